package ly.img.android.pesdk.backend.text

import android.graphics.Canvas
import android.text.InputFilter
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * Lays a text out in lines and draws it. [searchAndSetAspectFit] breaks the lines so that the text block comes
 * close to a wanted aspect ratio; [getRealBounds] gives the size of the block, [draw] draws it at the origin.
 */
class TextInBoundsDrawer @JvmOverloads constructor(val paint: TextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)) {

    /** False: the lines are centered; true: they follow the paint's text align. */
    var isAlignable = true

    /** True: the line breaks are balanced, so that the lines have similar lengths. */
    var isBalancingAvailable = false

    /** The text size the text is laid out with, at least. */
    var minimalTextSize = 0f

    private var text: String = ""
    private var layoutWidth = 0
    private var layout: StaticLayout? = null

    /**
     * The height of one line of the paint (without the spacing of a layout).
     */
    fun getUnsafeLineHeight(): Float = paint.fontMetrics.let { it.descent - it.ascent }

    /**
     * Sets the text; with [singleLine] it is laid out in one line until [searchAndSetAspectFit] breaks it.
     * [textPaint] gives the style (typeface, size, color) that the drawer's paint takes over.
     */
    fun setText(text: String, singleLine: Boolean, textPaint: TextPaint) {
        paint.set(textPaint)
        if (paint.textSize < minimalTextSize) paint.textSize = minimalTextSize
        this.text = text
        layoutWidth = if (singleLine) singleLineWidth() else max(layoutWidth, longestWordWidth())
        layout = null
    }

    private fun singleLineWidth() = ceil(text.lines().maxOfOrNull { paint.measureText(it) } ?: 0f).toInt().coerceAtLeast(1)

    private fun longestWordWidth() =
        ceil(text.split(' ', '\n').maxOfOrNull { paint.measureText(it) } ?: 0f).toInt().coerceAtLeast(1)

    private fun createLayout(width: Int): StaticLayout {
        val alignment = if (isAlignable) {
            when (paint.textAlign) {
                android.graphics.Paint.Align.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
                android.graphics.Paint.Align.LEFT -> Layout.Alignment.ALIGN_NORMAL
                else -> Layout.Alignment.ALIGN_CENTER
            }
        } else {
            Layout.Alignment.ALIGN_CENTER
        }
        val layoutPaint = TextPaint(paint).apply { textAlign = android.graphics.Paint.Align.LEFT }
        @Suppress("DEPRECATION")
        return StaticLayout(text, layoutPaint, width, alignment, 1f, 0f, false)
    }

    private fun obtainLayout(): StaticLayout = layout ?: createLayout(layoutWidth).also { layout = it }

    private fun aspectOf(layout: StaticLayout): Float = realWidth(layout) / layout.height.coerceAtLeast(1)

    private fun realWidth(layout: StaticLayout): Float =
        (0 until layout.lineCount).maxOfOrNull { layout.getLineWidth(it) }?.coerceAtLeast(1f) ?: 1f

    /**
     * Breaks the lines so that the text block's width / height comes as close to [aspect] as possible.
     */
    fun searchAndSetAspectFit(aspect: Float) {
        var low = longestWordWidth()
        var high = max(singleLineWidth(), low)
        var best = high
        var bestDistance = Float.MAX_VALUE
        while (low <= high) {
            val width = (low + high) / 2
            val candidateAspect = aspectOf(createLayout(width))
            val distance = abs(candidateAspect - aspect)
            if (distance < bestDistance) {
                bestDistance = distance
                best = width
            }
            if (candidateAspect > aspect) high = width - 1 else low = width + 1
        }
        if (isBalancingAvailable) best = balancedWidth(best)
        layoutWidth = best
        layout = null
    }

    /**
     * The smallest width that keeps the number of lines of [width], so that the lines get similar lengths.
     */
    private fun balancedWidth(width: Int): Int {
        val lineCount = createLayout(width).lineCount
        var low = longestWordWidth()
        var high = width
        while (low < high) {
            val candidate = (low + high) / 2
            if (createLayout(candidate).lineCount > lineCount) low = candidate + 1 else high = candidate
        }
        return high
    }

    /**
     * @return [bounds] set to the text block: (0, 0, width of the longest line, height of all lines).
     */
    fun getRealBounds(bounds: MultiRect): MultiRect {
        val layout = obtainLayout()
        bounds.set(0f, 0f, realWidth(layout), layout.height.toFloat())
        return bounds
    }

    /**
     * Draws the text block with its top left corner at the origin.
     */
    fun draw(canvas: Canvas) {
        val layout = obtainLayout()
        val lineLeft = (0 until layout.lineCount).minOfOrNull { layout.getLineLeft(it) } ?: 0f
        canvas.save()
        canvas.translate(-lineLeft, 0f)
        layout.draw(canvas)
        canvas.restore()
    }

    companion object {
        /**
         * An input filter that drops emoji and other symbols that the text fonts can't draw.
         */
        @JvmStatic
        fun getEditTextFilterEmoji(): InputFilter = InputFilter { source, start, end, _, _, _ ->
            val kept = StringBuilder()
            var changed = false
            var index = start
            while (index < end) {
                val codePoint = Character.codePointAt(source, index)
                val type = Character.getType(codePoint)
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt() || Character.charCount(codePoint) > 1) {
                    changed = true
                } else {
                    kept.appendCodePoint(codePoint)
                }
                index += Character.charCount(codePoint)
            }
            if (changed) kept else null
        }
    }
}
