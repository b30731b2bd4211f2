package ly.img.android.pesdk.backend.layer.base

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TransformedMotionEvent

/**
 * A layer showing a bitmap (an image sticker, a text, a text design) on the image: placed by its center
 * (relative to the image), its rotation and its size, optionally flipped, drawn through a color matrix
 * (tint, opacity). The bitmap is made by the subclass at the resolution that the request needs; for the preview
 * on a worker, for the export at once. Touches move, scale (pinch) and rotate (two fingers) it.
 */
abstract class SpriteGlLayer(stateHandler: StateHandler, private val settings: SpriteLayerSettings) : GlLayer(stateHandler) {

    private val texture by SetupInit { GlImageTexture() }
    private val shape by SetupInit { GlRect() }
    private val program by SetupInit { GlProgramStickerDraw() }
    private val colorMatrix = ColorMatrix()

    /** The content key and the scale (texture pixels per image pixel) of the bitmap in the texture. */
    @Volatile
    private var textureContent: Any? = null
    @Volatile
    private var textureScale = 0f
    @Volatile
    private var loadingScale = 0f

    private val uiPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFFFFFFFF.toInt()
        strokeWidth = 2 * uiDensity
    }

    private val redrawCallback = StateHandler.EventCallback { _, _ ->
        settings.callPreviewDirty()
        render()
    }

    /** Set for content that must stay readable: it is mirrored back while the image is flipped horizontally. */
    protected var isMirroredBack = false

    init {
        willDrawUi = true
    }

    /** The size of the sprite relative to the image (the size passed to [SpriteLayerSettings.setPosition]). */
    protected abstract val relativeSize: Double

    /** The sprite's width / height. */
    protected abstract fun spriteAspect(): Float

    /** The sprite's width in image pixels for an image of [imageWidth] x [imageHeight]. */
    protected open fun spriteWidth(imageWidth: Float, imageHeight: Float): Float {
        val size = (relativeSize * min(imageWidth, imageHeight)).toFloat()
        val aspect = spriteAspect()
        return if (aspect >= 1f) size else size * aspect
    }

    /** A value that changes whenever the bitmap must be made again (the content, not the placement). */
    protected abstract fun contentKey(): Any

    /** Makes the bitmap of the content at about [width] x [height] pixels. */
    protected abstract fun createBitmap(width: Int, height: Int): Bitmap?

    /** A texture drawn instead of the content's bitmap (made ready on the GL thread for [requested]), or null. */
    protected open fun contentTexture(requested: ly.img.android.pesdk.backend.operator.rox.models.Requested): GlTexture? = null

    /** The events of the settings after which the layer is drawn again. */
    protected abstract val redrawEvents: Array<String>

    /** Sets the color matrix (tint and opacity) that the sprite is drawn through. */
    protected open fun setupColorMatrix(matrix: ColorMatrix) {
        matrix.reset()
        val solid = settings.stickerSolidColor
        val colorize = settings.stickerColorizeColor
        if (solid != 0) {
            matrix.set(floatArrayOf(
                0f, 0f, 0f, 0f, android.graphics.Color.red(solid).toFloat(),
                0f, 0f, 0f, 0f, android.graphics.Color.green(solid).toFloat(),
                0f, 0f, 0f, 0f, android.graphics.Color.blue(solid).toFloat(),
                0f, 0f, 0f, android.graphics.Color.alpha(solid) / 255f, 0f
            ))
        } else if (colorize != 0) {
            matrix.setScale(
                android.graphics.Color.red(colorize) / 255f, android.graphics.Color.green(colorize) / 255f,
                android.graphics.Color.blue(colorize) / 255f, android.graphics.Color.alpha(colorize) / 255f
            )
        }
        matrix.postConcat(ColorMatrix().apply { setScale(1f, 1f, 1f, settings.opacity) })
    }

    private val imageWidth get() = showState.imageRect.width().toFloat()
    private val imageHeight get() = showState.imageRect.height().toFloat()

    /**
     * The sprite rect (unrotated, image coordinates) and its rotation round the center.
     */
    fun obtainSpriteRect(out: RectF): RectF {
        val width = spriteWidth(imageWidth, imageHeight)
        val height = width / spriteAspect().coerceAtLeast(0.0001f)
        val centerX = (settings.normalizedXValue * imageWidth).toFloat()
        val centerY = (settings.normalizedYValue * imageHeight).toFloat()
        out.set(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f)
        return out
    }

    private fun obtainRotation(rect: RectF): Transformation = Transformation.obtain().apply {
        setRotate(settings.rotationValue, rect.centerX(), rect.centerY())
    }

    override fun glSetup(): Boolean = true

    override fun isRelativeToCrop() = false

    override fun setImageRect(imageRect: android.graphics.Rect) {}

    override fun onAttachedToUI(stateHandler: StateHandler) {
        super.onAttachedToUI(stateHandler)
        if (redrawEvents.isNotEmpty()) stateHandler.addCallback(redrawCallback, *redrawEvents)
    }

    override fun onDetachedFromUI(stateHandler: StateHandler) {
        super.onDetachedFromUI(stateHandler)
        stateHandler.removeCallback(redrawCallback)
    }

    override fun onDrawLayer(requested: ly.img.android.pesdk.backend.operator.rox.models.Requested) {
        val rect = obtainSpriteRect(RectF())
        val scale = min(requested.sourceSampling, MAX_TEXTURE_SIZE / max(rect.width(), rect.height()).coerceAtLeast(1f))
        val key = contentKey()
        val contentTexture = contentTexture(requested)
        val needsBitmap = contentTexture == null && (key != textureContent || scale > textureScale * 1.5f || scale < textureScale / 3f)
        if (needsBitmap) {
            val width = ceil(rect.width() * scale).toInt().coerceAtLeast(1)
            val height = ceil(rect.height() * scale).toInt().coerceAtLeast(1)
            if (!requested.isPreviewMode) {
                createBitmap(width, height)?.let {
                    texture.setBitmap(it)
                    textureContent = key
                    textureScale = scale
                }
            } else if (loadingScale != scale) {
                loadingScale = scale
                ThreadUtils.ReplaceRunnable("SpriteGlLayer" + System.identityHashCode(this)) {
                    createBitmap(width, height).also { if (it == null) loadingScale = 0f }?.let {
                        texture.setBitmapFromWorker(it)
                        textureContent = key
                        textureScale = scale
                        loadingScale = 0f
                        settings.callPreviewDirty()
                        render()
                    }
                }()
            }
        }
        if (contentTexture == null && textureContent == null) {
            flagAsIncomplete()
            return
        }
        val rotation = obtainRotation(rect)
        shape.setShape(rect, rotation, requested.region)
        rotation.recycle()
        val texture = contentTexture ?: texture
        val textureWidth = texture.width.toFloat()
        val textureHeight = texture.height.toFloat()
        val horizontalFlip = settings.isHorizontalFlipped != isMirroredBack
        shape.setTexture(
            RectF(
                if (horizontalFlip) textureWidth else 0f, if (settings.isVerticalFlipped) textureHeight else 0f,
                if (horizontalFlip) 0f else textureWidth, if (settings.isVerticalFlipped) 0f else textureHeight
            ),
            texture.width, texture.height, 0f
        )
        setupColorMatrix(colorMatrix)
        shape.enable(program)
        program.setUniformImage(texture)
        program.setAndroidColorMatrix(colorMatrix)
        shape.draw()
        shape.disable()
    }

    override fun doRespondOnClick(event: TransformedMotionEvent): Boolean {
        val rect = obtainSpriteRect(RectF())
        val point = event.getPosition(0)
        val toSprite = Transformation.obtain().apply { setRotate(-settings.rotationValue, rect.centerX(), rect.centerY()) }
        toSprite.mapPoints(point)
        toSprite.recycle()
        return rect.contains(point[0], point[1])
    }

    private var startX = 0.0
    private var startY = 0.0
    private var startAngle = 0f
    private var startPointerAngle = 0f
    private var startSize = 0.0

    override fun onMotionEvent(event: TransformedMotionEvent) {
        if (!isEnabled && !settings.isInTempMoveMode) return
        if (event.isCheckpoint) {
            startX = settings.normalizedXValue
            startY = settings.normalizedYValue
            startAngle = settings.rotationValue
            startSize = relativeSize
            startPointerAngle = pointerAngle(event)
        } else if (!event.isRelease) {
            val diff = event.obtainTransformDifference()
            val angle = if (event.pointerCount >= 2) startAngle + pointerAngle(event) - startPointerAngle else startAngle
            settings.setPosition(
                startX + diff.xDiff / imageWidth, startY + diff.yDiff / imageHeight,
                angle, startSize * diff.scale
            )
            diff.recycle()
        }
        settings.callPreviewDirty()
        render()
    }

    private fun pointerAngle(event: TransformedMotionEvent): Float {
        if (event.pointerCount < 2) return 0f
        val first = event.getPosition(0)
        val second = event.getPosition(1)
        return Math.toDegrees(atan2((second[1] - first[1]).toDouble(), (second[0] - first[0]).toDouble())).toFloat()
    }

    /**
     * Draws the frame of the selected sprite on the preview.
     */
    override fun onDrawUI(canvas: Canvas) {
        if (!isEnabled) return
        val rect = obtainSpriteRect(RectF())
        val corners = floatArrayOf(rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom)
        val rotation = obtainRotation(rect)
        rotation.mapPoints(corners)
        rotation.recycle()
        imageToScreenUITransformation.mapPoints(corners)
        val path = Path().apply {
            moveTo(corners[0], corners[1])
            lineTo(corners[2], corners[3])
            lineTo(corners[4], corners[5])
            lineTo(corners[6], corners[7])
            close()
        }
        canvas.drawPath(path, uiPaint)
    }

    override fun onWorldTransformationChanged(showState: ly.img.android.pesdk.backend.model.state.EditorShowState) {
        super.onWorldTransformationChanged(showState)
        if (isEnabled) postInvalidateUi()
    }

    companion object {
        /** The largest side of a sprite's bitmap in pixels. */
        const val MAX_TEXTURE_SIZE = 2048f
    }
}
