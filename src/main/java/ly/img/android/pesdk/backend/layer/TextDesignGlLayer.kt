/*
 * Lays out a text design once at a fixed reference width and caches the layout until the content
 * key changes. The cached layout yields the sprite's aspect from its stacked row heights, spacing
 * and insets. It also yields the bitmap, drawn by scaling the reference layout onto the requested
 * size. Flipping the image sets isMirroredBack so the design stays readable.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import ly.img.android.pesdk.backend.layer.base.SpriteGlLayer
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.random.PseudoRandom
import ly.img.android.pesdk.backend.text_design.model.SizeValue
import ly.img.android.pesdk.backend.text_design.model.TextDesignLayoutData

/**
 * A text design on the image: the rows that the settings' TextDesign lays out for the text (stacked, with the
 * design's insets and line spacing) over the design's background, in the settings' color (inverted: the color
 * fills the background). It stays readable when the image is flipped.
 */
open class TextDesignGlLayer(stateHandler: StateHandler, protected val settings: TextDesignLayerSettings) : SpriteGlLayer(stateHandler, settings) {

    override val relativeSize: Double get() = settings.stickerWidth

    /**
     * The content key that layoutData was made for.
     */
    private var layoutKey: Any? = null
    private var layoutData: TextDesignLayoutData? = null

    /**
     * Synchronized because both the GL thread and the preview worker (through createBitmap) ask
     * for the layout. The state handler and the seed are set before generating, so the same seed
     * gives the same layout.
     */
    @Synchronized
    private fun obtainLayout(): TextDesignLayoutData {
        val key = contentKey()
        return layoutData?.takeIf { key == layoutKey } ?: settings.stickerConfig.let {
            it.bindStateHandler(stateHandler)
            it.setSeed(settings.seed)
            it.generateLayoutData(settings.text, REFERENCE_WIDTH)
        }.also {
            layoutData = it
            layoutKey = key
        }
    }

    /**
     * All terms are in layout units, where spacing and insets are fractions of the width. For
     * example, rows of 200 and 150, spacing 0.05 and insets of 0.1 top and 0.1 bottom at width
     * 1000 give 350 + 50 + 200 = 600.
     */
    private fun heightOf(data: TextDesignLayoutData): Float =
        data.rows.sumOf { it.size.height.toDouble() }.toFloat() +
            data.relativeLineSpacing * data.width * (data.rows.size - 1).coerceAtLeast(0) +
            (data.relativeInsets.top + data.relativeInsets.bottom) * data.width

    /**
     * The height is at least 1, so an empty layout cannot divide by zero. The example layout gives
     * 1000 / 600, about 1.67.
     */
    override fun spriteAspect(): Float = obtainLayout().let { it.width / heightOf(it).coerceAtLeast(1f) }

    /**
     * Unlike the base version, the width is stickerWidth times the shorter image side regardless
     * of the aspect.
     */
    override fun spriteWidth(imageWidth: Float, imageHeight: Float): Float =
        (settings.stickerWidth * minOf(imageWidth, imageHeight)).toFloat()

    override fun contentKey(): Any = listOf(settings.stickerConfig, settings.text, settings.seed, settings.color, settings.isInverted)

    override fun createBitmap(width: Int, height: Int): Bitmap? {
        val data = obtainLayout()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Maps the 1000-unit layout onto the bitmap width. The background then gets the bitmap
        // height converted back into layout units.
        val scale = width / data.width
        canvas.scale(scale, scale)
        val textColor = if (settings.isInverted) contrastColor(settings.color) else settings.color
        val backgroundColor = if (settings.isInverted) settings.color else Color.TRANSPARENT
        data.background?.render(canvas, SizeValue(data.width, height / scale), data.relativeInsets, backgroundColor, PseudoRandom(settings.seed))
            ?: if (settings.isInverted) canvas.drawColor(backgroundColor) else Unit
        canvas.translate(data.relativeInsets.left * data.width, data.relativeInsets.top * data.width)
        for (row in data.rows) {
            // Each row's text color is overwritten before rendering, so the inverted choice
            // applies to all rows.
            row.attributes.textColor = textColor
            row.willRender(canvas)
            row.render(canvas)
            row.didRender(canvas)
            // Advances by the row height plus the line spacing, matching how heightOf adds them
            // up.
            canvas.translate(0f, row.size.height + data.relativeLineSpacing * data.width)
        }
        return bitmap
    }

    /**
     * Picks black or white by weighted brightness. Yellow (255,255,0) scores about 227, so its
     * text is black.
     */
    private fun contrastColor(color: Int): Int =
        if (Color.red(color) * 0.3 + Color.green(color) * 0.59 + Color.blue(color) * 0.11 > 128) Color.BLACK else Color.WHITE

    override val redrawEvents: Array<String> = arrayOf(
        TextDesignLayerSettings.Event.CONFIG,
        TextDesignLayerSettings.Event.COLOR,
        settings.getSpriteEventName(SpriteLayerSettings.Event.POSITION),
        settings.getSpriteEventName(SpriteLayerSettings.Event.FLIP_HORIZONTAL),
        settings.getSpriteEventName(SpriteLayerSettings.Event.FLIP_VERTICAL),
        settings.getSpriteEventName(SpriteLayerSettings.Event.COLOR_FILTER)
    )

    /**
     * The image was flipped: the design is mirrored back, so that it stays readable.
     */
    fun onFlipImage(transformSettings: TransformSettings) {
        // SpriteGlLayer compares this flag with the sprite's own horizontal flip, so a flipped
        // image cancels out for the text.
        isMirroredBack = transformSettings.horizontalFlipped
        settings.callPreviewDirty()
        render()
    }

    companion object {
        /**
         * Layout width in layout units. Row sizes, spacing and insets are measured against it.
         */
        private const val REFERENCE_WIDTH = 1000f
    }
}
