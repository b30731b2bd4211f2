/*
 * Draws a font preview: rather than normal text rendering, the view converts its filtered text
 * into a vector path and draws that path centred. Each draw takes colour, typeface and size from
 * the TextView state, runs the text through the cached stripText, and uses a localized preview
 * string when nothing non-blank remains.
 */
package ly.img.android.pesdk.ui.model

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import java.util.regex.Pattern

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.ui.text.R

open class FontStyleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {
    val drawBounds: MultiRect = MultiRect.obtain()
    val defaultText: String = resources.getText(R.string.pesdk_text_button_fontPreview).toString()
    /**
     * Matches any character that is not a letter, number, punctuation or separator, so symbols and
     * emoji are removed; for example "Ab€1" becomes "Ab1".
     */
    val textRegex: String = "[^\\p{L}\\p{N}\\p{P}\\p{Z}]"

    val drawPaint = TextPaint().also{
        it.style = Paint.Style.FILL
    }

    val drawPath = Path()

    /**
     * Last stripText input and its result; cachedText starts null, so the first call always
     * computes.
     */
    var cachedResult: String = ""
    var cachedText: CharSequence? = null

    init {
        includeFontPadding = false
        if (Build.VERSION.SDK_INT < 28) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        } else {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    /**
     * Final, so the calls in init can never reach a subclass override before that subclass is
     * constructed.
     */
    final override fun setLayerType(layerType: Int, paint: Paint?) {
        super.setLayerType(layerType, paint)
    }

    override fun draw(canvas: Canvas) {
        drawPaint.color = textColors.getColorForState(drawableState, textColors.defaultColor)
        drawPaint.typeface = typeface
        // The path is built at ten times the text size and the canvas is scaled by 0.1 below, so
        // it appears at the normal size.
        drawPaint.textSize = 10 * textSize

        val innerText = this.text

        val text = stripText(innerText).takeIf {
            it.isNotBlank()
        } ?: defaultText

        drawPaint.getTextPath(text, 0, text.length, 0f, 0f, drawPath)

        drawPath.computeBounds(drawBounds, false)
        canvas.scale(0.1f, 0.1f, width / 2f, height / 2f)

        // Shifts the path so its bounds centre on the view centre, which is the scale pivot: width
        // 200, bounds left 5 and bounds width 100 give 45, placing the path at 50..150 around 100.
        canvas.translate(
                -drawBounds.left + (width - drawBounds.width) / 2f,
                -drawBounds.top + (height - drawBounds.height) / 2f)
        canvas.drawPath(drawPath, drawPaint)
    }

    fun stripText(text: CharSequence): String {
        if (text == cachedText) {
            return cachedResult
        }
        val le = Pattern.compile(textRegex).matcher(text).replaceAll("")
        cachedText = text
        cachedResult = le
        return le
    }


    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("ly.img.android", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val aspectRatio = false
        if (aspectRatio) {
            setMeasuredDimension(0, 0)
            return
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
