/*
 * Draws one tinted image that fills a row of fixed width and height, with no text and dummy
 * attributes. The layout holds a single element spanning the text frame, and render paints the
 * image into that same frame.
 */
package ly.img.android.pesdk.backend.text_design.model.row.image

import android.graphics.Canvas
import android.graphics.Paint

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.R
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.TextDesignRow
import ly.img.android.pesdk.backend.text_design.type.Words
import ly.img.android.pesdk.kotlin_extension.drawImage
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode
import ly.img.android.pesdk.kotlin_extension.setTintColorFilter

open class TextDesignRowSingleImage(
  width: Float,
  height: Float,
  protected var image: ImageSource = decorative1,
  protected var drawingModeAspectFit: Boolean = false
) : TextDesignRow(Words(), width, TextDesignAttributes.DUMMY) {

  init {
    // Sets the row's height to the value passed to the constructor.
    size.height = height
  }

  override fun calculateLayoutElements(): MutableList<TextDesignElement> {
    return arrayListOf(
      TextDesignElement("", MultiRect.obtain(textFrame), attributes.font)
    )
  }

  override fun render(canvas: Canvas) {

    val image = image
    val paint = Paint()
    paint.isAntiAlias = true
    paint.isFilterBitmap = true
    paint.setTintColorFilter(attributes.textColor)
    // The tint comes from TextDesignAttributes.DUMMY because the row is built with those
    // attributes; drawingModeAspectFit true selects CENTER and false selects FIT.
    canvas.drawImage(image, textFrame, paint, if (drawingModeAspectFit) ImageDrawMode.CENTER else ImageDrawMode.FIT)

  }

  /**
   * Preset drawable sources that can be passed as image; JvmField makes them plain static fields
   * for Java callers.
   */
  companion object {
    @JvmField
    val decorative1 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_01)
    @JvmField
    val decorative2 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_02)
    @JvmField
    val decorative3 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_05)
    @JvmField
    val decorative4 = ImageSource.create(R.drawable.imgly_text_design_asset_decorative_06)

    @JvmField
    val celebrate1 = ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_03)
    @JvmField
    val celebrate2 = ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_04)
    @JvmField
    val celebrate3 = ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_05)
  }

}
