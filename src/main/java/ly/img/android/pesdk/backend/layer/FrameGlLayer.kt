package ly.img.android.pesdk.backend.layer

import android.graphics.ColorMatrix
import android.graphics.Rect
import android.graphics.RectF
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.backend.programs.GlProgramFrameOpacity
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * The frame round the cropped image: the frame image of the [FrameSettings] stretched over the crop rect, drawn
 * with the frame opacity.
 */
class FrameGlLayer(stateHandler: StateHandler, private val settings: FrameSettings) : GlLayer(stateHandler) {

    private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
    private val texture by SetupInit { GlImageTexture() }
    private val shape by SetupInit { GlRect() }
    private val program by SetupInit { GlProgramFrameOpacity() }
    private val colorMatrix = ColorMatrix()

    @Volatile
    private var loadedSource: ImageSource? = null
    @Volatile
    private var loadingSource: ImageSource? = null

    override fun glSetup(): Boolean = true

    override fun isRelativeToCrop() = true

    override fun setImageRect(imageRect: Rect) {}

    override fun shouldDrawLayer() = settings.frameConfig.frameSource != null

    override fun onDrawLayer(requested: Requested) {
        val source = settings.frameConfig.frameSource ?: return
        val cropRect = transformSettings.obtainCropRect()
        val cropToImage = transformSettings.obtainImageTransformation().let { toCrop ->
            toCrop.obtainInverted().also { toCrop.recycle() }
        }
        if (source != loadedSource) {
            val width = (cropRect.width() * requested.sourceSampling).toInt().coerceAtLeast(1)
            val height = (cropRect.height() * requested.sourceSampling).toInt().coerceAtLeast(1)
            if (!requested.isPreviewMode) {
                source.getBitmap(width, height, false)?.let { texture.setBitmap(it) }
                loadedSource = source
            } else if (loadingSource != source) {
                loadingSource = source
                ThreadUtils.ReplaceRunnable("FrameGlLayer" + System.identityHashCode(this)) {
                    source.getBitmap(width, height, false)?.let {
                        texture.setBitmapFromWorker(it)
                        loadedSource = source
                        settings.callPreviewDirty()
                        render()
                    }
                }()
            }
        }
        if (loadedSource != source) {
            flagAsIncomplete()
        } else {
            shape.setShape(cropRect, cropToImage, requested.region)
            shape.setTexture(RectF(0f, 0f, texture.width.toFloat(), texture.height.toFloat()), texture.width, texture.height, 0f)
            colorMatrix.setScale(1f, 1f, 1f, settings.frameOpacity)
            shape.enable(program)
            program.setUniformImage(texture)
            program.setAndroidColorMatrix(colorMatrix)
            shape.draw()
            shape.disable()
        }
        cropToImage.recycle()
        cropRect.recycle()
    }

    /**
     * The frame or its scale changed (or an export ended): load the frame image again.
     */
    fun onSettingsChangeEvent() {
        loadedSource = null
        loadingSource = null
        settings.callPreviewDirty()
        render()
    }

    /**
     * The crop or the opacity changed: draw again.
     */
    fun onLayerDirty() {
        settings.callPreviewDirty()
        render()
    }
}
