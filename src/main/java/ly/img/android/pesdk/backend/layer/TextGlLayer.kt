/*
 * Lays out the text as a StaticLayout at a fixed reference text size. The line width comes from
 * the ratio of the sticker width to the text size, or from the widest line when no width is set.
 * The aspect and the sprite width are derived from that layout, and the bitmap scales the layout
 * onto the requested pixel size. Because line breaks depend only on that ratio, the content key
 * changes only when the wrapping or the look changes.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import kotlin.math.ceil
import kotlin.math.min
import ly.img.android.pesdk.backend.layer.base.SpriteGlLayer
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * A text on the image: the text of the [TextLayerSettings] in its font, color, alignment and background color,
 * broken into lines at the sticker width (or as wide as its longest line). It stays readable when the image is
 * flipped.
 */
open class TextGlLayer(stateHandler: StateHandler, protected val settings: TextLayerSettings) : SpriteGlLayer(stateHandler, settings) {

    override val relativeSize: Double get() = settings.stickerTextSize

    /** The text laid out at [REFERENCE_TEXT_SIZE]. */
    private fun layoutText(): StaticLayout {
        val config = settings.stickerConfig
        // The layout is measured at 100 px. Real sizes come from scaling, so line breaks do not
        // depend on the output resolution.
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            typeface = config.typeface
            textSize = REFERENCE_TEXT_SIZE
            color = config.color
        }
        // The widest single line. Empty text measures 0, which the layout later raises to 1.
        val naturalWidth = config.text.lines().maxOfOrNull { paint.measureText(it) } ?: 0f
        // Converts the relative width to reference pixels. A width of 0.5 with a text size of 0.1
        // gives 500.
        val width = if (settings.stickerWidth > 0) {
            settings.stickerWidth / settings.stickerTextSize * REFERENCE_TEXT_SIZE
        } else {
            naturalWidth.toDouble()
        }
        // Left maps to normal and right to opposite. Any other alignment is centered.
        val alignment = when (config.align) {
            android.graphics.Paint.Align.LEFT -> Layout.Alignment.ALIGN_NORMAL
            android.graphics.Paint.Align.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_CENTER
        }
        // The width is rounded up and is at least 1 pixel. Spacing is unscaled and adds nothing
        // extra.
        @Suppress("DEPRECATION")
        return StaticLayout(config.text, paint, ceil(width).toInt().coerceAtLeast(1), alignment, 1f, 0f, false)
    }

    override fun spriteAspect(): Float = layoutText().let { it.width / it.height.coerceAtLeast(1).toFloat() }

    /**
     * For example, a text size of 0.1 on a 2000 x 1000 image is 100 px, a factor of 1 to the
     * reference, so a 500-wide layout gives 500 image pixels.
     */
    override fun spriteWidth(imageWidth: Float, imageHeight: Float): Float {
        val textSize = (settings.stickerTextSize * min(imageWidth, imageHeight)).toFloat()
        return layoutText().width * textSize / REFERENCE_TEXT_SIZE
    }

    /**
     * The width-to-size ratio decides where lines break. A change of text size alone only rescales
     * the bitmap.
     */
    override fun contentKey(): Any = listOf(settings.stickerConfig.text, settings.stickerConfig.color, settings.stickerConfig.backgroundColor,
        settings.stickerConfig.align, settings.stickerConfig.font, settings.stickerWidth / settings.stickerTextSize)

    override fun createBitmap(width: Int, height: Int): Bitmap? {
        val layout = layoutText()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The background color fills the entire bitmap before the text is drawn.
        canvas.drawColor(settings.stickerConfig.backgroundColor)
        // Scales each axis separately, so the layout fills whatever size SpriteGlLayer requests
        // from the aspect.
        canvas.scale(width / layout.width.coerceAtLeast(1).toFloat(), height / layout.height.coerceAtLeast(1).toFloat())
        layout.draw(canvas)
        return bitmap
    }

    /**
     * Settings events that trigger a preview redraw.
     */
    override val redrawEvents: Array<String> = arrayOf(
        TextLayerSettings.Event.CONFIG,
        TextLayerSettings.Event.BOUNDING_BOX,
        TextLayerSettings.Event.TEXT_SIZE,
        TextLayerSettings.Event.STATE_REVERTED,
        settings.getSpriteEventName(SpriteLayerSettings.Event.POSITION),
        settings.getSpriteEventName(SpriteLayerSettings.Event.FLIP_HORIZONTAL),
        settings.getSpriteEventName(SpriteLayerSettings.Event.FLIP_VERTICAL),
        settings.getSpriteEventName(SpriteLayerSettings.Event.COLOR_FILTER)
    )

    /**
     * The image was flipped: the text is mirrored back, so that it stays readable.
     */
    fun onFlipImage(transformSettings: TransformSettings) {
        // SpriteGlLayer compares this flag with the text's own horizontal flip, so a flipped image
        // cancels out for the text.
        isMirroredBack = transformSettings.horizontalFlipped
        settings.callPreviewDirty()
        render()
    }

    companion object {
        /**
         * The text size in pixels that every layout is made at.
         */
        private const val REFERENCE_TEXT_SIZE = 100f
    }
}
