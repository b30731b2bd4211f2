package ly.img.android.pesdk.backend.text_design.model.row.masked

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.TextDesignRowSingle
import ly.img.android.pesdk.backend.text_design.type.Words
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode
import ly.img.android.pesdk.kotlin_extension.drawImage
import ly.img.android.pesdk.kotlin_extension.setTintColorFilter

/**
 * A [TextDesignRowSingle] which is "masked" by a image
 * such that the texts background color,
 * the texts color and the image can be freely chosen
 *
 * @param words
 * A [Words] object. The [Words] shall contain a Key and a Stickers
 * @param width
 * The width of the text design row
 * @param attributes
 * The style attributes that specify height, base color, and font of the text
 * @param image
 * The image that masks the text
 * @param imageInsets
 * The offset from the top left corner
 *                      whereas the top of the text frame is to be placed
 * @param capInsets
 * A [Rect] of insets for stretchable images.
 * Ignored if value is set to `null`.
 * @param backgroundColor
 * The color of the image
 */
public open class TextDesignRowMasked(
  words: Words,
  width: Float,
  attributes: TextDesignAttributes,
  protected val image: ImageSource?,
  imageInsets: MultiRect,
  protected val capInsets: Rect? = null,
  public var backgroundColor: Int
) : TextDesignRowSingle(words, width, attributes) {

  init {
    this.imageInsets.set(imageInsets)
  }

  /**
   * Determines if the text on transparent background
   * automatically adjusts so that it is always dark on white
   */
  public var autoAdjustTextColor: Boolean = true

  private var usedInInvertedLayout = false

  private var masked = true

  /**
   * A offset from top left
   * whereas the top off the text frame is to place
   */
  override fun getTextFrame(): MultiRect {

    val rect = MultiRect.obtain(frame)

    rect.top += imageInsets.top
    rect.left += imageInsets.left

    rect.right -= imageInsets.right
    rect.bottom -= imageInsets.bottom

    return rect
  }

  /**
   * Whether or not it is masked.
   * Inner call sets masked
   *
   * @param isMasked The mask flag
   */
  public fun setMasked(isMasked: Boolean) {
    this.masked = isMasked
  }

  /**
   * Whether or not it is masked.
   * Is masked when the irs rendered as inverted
   */
  public fun isMasked(): Boolean = masked || usedInInvertedLayout

  /**
   * True if this Text is used in invert mode
   * So the background color get ignored and only the text color get rendered.
   */
  public fun isUsedInInvertedLayout(): Boolean = usedInInvertedLayout

  /**
   * Tho show that the its shall be rendered wuth a mask
   * read more about it in [isUsedInInvertedLayout]
   *
   * @param isUsedInInvertedLayout True to use this text within an inverted layout
   */
  public fun setUsedInInvertedLayout(isUsedInInvertedLayout: Boolean) {
    this.usedInInvertedLayout = isUsedInInvertedLayout
  }

  /**
   * Returns a copy of the text frame of the element,
   * shifted up by the top image inset when masked
   *
   * @param element  [TextDesignElement] to get the bound by
   * @param fontSize The font size value
   */
  public override fun textFrame(element: TextDesignElement, fontSize: Float): MultiRect {
    val textFrame = MultiRect.obtain(super.textFrame(element, fontSize))
    if (isMasked()) {
      // Correct y for masked images
      textFrame.offset(0f, -imageInsets.top)
    }

    return textFrame
  }

  override fun willRender(canvas: Canvas) {
    if (autoAdjustTextColor && !isMasked()) {
      val backgroundFrontColor =
        Color.red(backgroundColor) + Color.green(backgroundColor) + Color.blue(backgroundColor)
      if (backgroundFrontColor == 255 * 3) {
        // Set dark text color for bright background
        attributes.textColor = Color.BLACK
      } else {
        // Set bright text color for black background
        attributes.textColor = Color.WHITE
      }
    }
    if (!isMasked() && !usedInInvertedLayout && this.image != null) {
      val paint = Paint()

      paint.isAntiAlias = true
      paint.isFilterBitmap = true
      paint.setTintColorFilter(backgroundColor)

      canvas.drawImage(
        this.image,
        frame,
        paint,
        ImageDrawMode.FIT,
        capInsets
      )
    }
  }

  override fun didRender(canvas: Canvas) {
    super.didRender(canvas)

    if ((isMasked() || usedInInvertedLayout) && this.image != null) {
      val paint = Paint()

      paint.isAntiAlias = true
      paint.isFilterBitmap = true
      paint.setTintColorFilter(backgroundColor)
      paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

      canvas.drawImage(
        this.image,
        frame,
        paint,
        ImageDrawMode.FIT,
        capInsets
      )
    }
  }
}
