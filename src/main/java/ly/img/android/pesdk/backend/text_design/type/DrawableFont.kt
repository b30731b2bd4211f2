package ly.img.android.pesdk.backend.text_design.type

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FontAsset

/**
 * A typeface with the paint that draws it and the measurement of text in it.
 */
class DrawableFont(val font: Typeface) {

  constructor(fontAsset: FontAsset) : this(fontAsset.typeface ?: Typeface.DEFAULT)

  val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).also { it.typeface = font }

  /**
   * Sets the paint to [fontSize] and [align] and returns the bounds of [text] drawn at the origin.
   */
  @JvmOverloads
  fun boundsOf(text: String, fontSize: Float, align: Paint.Align = Paint.Align.LEFT): MultiRect {
    paint.typeface = font
    paint.textSize = fontSize
    paint.textAlign = align
    val bounds = Rect()
    paint.getTextBounds(text, 0, text.length, bounds)
    return MultiRect.obtain(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat())
  }

  @JvmOverloads
  fun boundsOf(char: Char, fontSize: Float, align: Paint.Align = Paint.Align.LEFT): MultiRect =
    boundsOf(char.toString(), fontSize, align)

  companion object {
    @JvmField
    val DEFAULT_FONT: FontAsset = FontAsset.SYSTEM_FONT
  }
}
