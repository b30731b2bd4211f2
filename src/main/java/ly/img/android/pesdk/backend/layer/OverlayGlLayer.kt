package ly.img.android.pesdk.backend.layer

import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLES20
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramLayerDraw
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * The overlay: an image stretched over the whole image and blended into it with the blend mode and intensity of
 * the [OverlaySettings]. The blend reads the image below from a copy of the current frame buffer.
 */
class OverlayGlLayer(stateHandler: StateHandler, private val settings: OverlaySettings) : GlLayer(stateHandler) {

    private val overlayTexture by SetupInit { GlImageTexture() }
    private val backgroundTexture by SetupInit { GlFrameBufferTexture() }
    private val shape by SetupInit { GlRect() }
    private val program by SetupInit { GlProgramLayerDraw() }

    @Volatile
    private var loadedSource: ImageSource? = null
    @Volatile
    private var loadingSource: ImageSource? = null

    override fun glSetup(): Boolean = true

    override fun isRelativeToCrop() = false

    override fun isSelectable() = false

    override fun setImageRect(imageRect: Rect) {}

    override fun shouldDrawLayer() = settings.overlayAsset.overlaySource != null

    override fun onDrawLayer(requested: Requested) {
        val source = settings.overlayAsset.overlaySource ?: return
        val imageRect = RectF(showState.imageRect)
        if (source != loadedSource) {
            val width = (imageRect.width() * requested.sourceSampling).toInt().coerceAtLeast(1)
            val height = (imageRect.height() * requested.sourceSampling).toInt().coerceAtLeast(1)
            if (!requested.isPreviewMode) {
                source.getBitmap(width, height, false)?.let { overlayTexture.setBitmap(it) }
                loadedSource = source
            } else if (loadingSource != source) {
                loadingSource = source
                ThreadUtils.ReplaceRunnable("OverlayGlLayer" + System.identityHashCode(this)) {
                    source.getBitmap(width, height, false)?.let {
                        overlayTexture.setBitmapFromWorker(it)
                        loadedSource = source
                        settings.callPreviewDirty()
                        render()
                    }
                }()
            }
        }
        if (loadedSource != source) {
            flagAsIncomplete()
            return
        }
        // Copy what is drawn so far (the current frame buffer, at the view port) as background of the blend.
        val viewport = IntArray(4)
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0)
        backgroundTexture.changeSize(viewport[2], viewport[3])
        backgroundTexture.bindTexture(GLES20.GL_TEXTURE1)
        GLES20.glCopyTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, viewport[0], viewport[1], viewport[2], viewport[3])

        shape.setShape(imageRect, null, requested.region)
        shape.setTexture(RectF(0f, 0f, overlayTexture.width.toFloat(), overlayTexture.height.toFloat()), overlayTexture.width, overlayTexture.height, 0f)
        GLES20.glDisable(GLES20.GL_BLEND)
        shape.enable(program)
        program.setUniformImage(overlayTexture)
        program.setUniformBackgroundImage(backgroundTexture)
        program.setUniformIntensity(settings.intensity)
        program.setUniformBlendmode(settings.blendMode)
        shape.draw()
        shape.disable()
        GLES20.glEnable(GLES20.GL_BLEND)
    }

    /**
     * The overlay image changed (or the settings were reverted, or an export ended): load it again.
     */
    fun onCacheInvalidEvent() {
        loadedSource = null
        loadingSource = null
        settings.callPreviewDirty()
        render()
    }

    /**
     * The blend mode or the intensity changed: draw again.
     */
    fun onRenderNeededEvent() {
        settings.callPreviewDirty()
        render()
    }
}
