package ly.img.android.pesdk.backend.text_design.model.config

import android.graphics.Color
import android.graphics.Paint
import ly.img.android.pesdk.backend.model.config.FontAsset

/**
 * How the text of a row is drawn.
 */
class TextDesignAttributes @JvmOverloads constructor(
  val font: FontAsset,
  var alignment: Paint.Align = Paint.Align.LEFT,
  var textColor: Int = Color.WHITE
) {
  companion object {
    /** Attributes of rows that draw no text. */
    @JvmField
    val DUMMY = TextDesignAttributes(FontAsset.SYSTEM_FONT)
  }
}
