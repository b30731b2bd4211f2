package ly.img.android.pesdk.backend.text_design.kotlin_extension

import android.graphics.Canvas
import android.graphics.Paint

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.DrawableFont

private const val RENDER_FONT_SIZE = 1000f

/**
 * Draws a accurate text to the canvas position represented by the frame.
 */
fun Canvas.drawTextAccurateInFrame(text: String, paint: Paint, frame: MultiRect, fixOffset: Boolean = false) {
  save()
  val typeface = paint.typeface
  val font = DrawableFont(typeface)
  val align = paint.textAlign
  val bounds = font.boundsOf(
    text,
    RENDER_FONT_SIZE,
    align = align)

  val scaleFactor = frame.width / bounds.width

  translate(frame.left, frame.top)
  scale(scaleFactor, scaleFactor)

  // Moves the text so that its measured bounds start at the frame origin.
  if (fixOffset) {
    translate(-bounds.left, -bounds.top)
  }

  drawText(text, 0f, 0f, Paint(paint).apply { textSize = RENDER_FONT_SIZE })
  restore()
}
