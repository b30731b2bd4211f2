package ly.img.android.pesdk.backend.text_design.model.row.masked

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint

import kotlin.math.min

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.text.TextInBoundsDrawer
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.backend.text_design.type.Words
import ly.img.android.pesdk.kotlin_extension.butMin

/**
 * A [TextDesignRowMasked] with multi-line support
 *
 * @param words       A [Words] object. The [Words] shall contains a Key and a Stickers
 * @param width       The width of the text design row
 * @param attributes  The style attributes that specify height, base color, and font of the text
 * @param image       The image that masks the text
 * @param imageInsets The offset from the top left corner
 *                    whereas the top of the text frame is to be placed
 * @param capInsets   A rect of insets for stretchable images
 * @param backgroundColor
 *                    The color of the image
 * @param centerOffset
 *                    Defines the vertical base offset as a factor of the text height.
 *                    0f == top alignment of the text,
 *                    negative values create space above the first line
 *                    positive values create space below the last line
 * @param sizeToFitContent
 *                    Set this to `true` to force the content to by resized to the exact height
 *                    the text needs to render without clipping or wrapping
 * @param textScaleFactor
 *                    Text scale factor used when fit to element
 * @param minimumHeight
 *                    The minimal height
 * @param centeredVertically
 *                    True if the text should be centered vertically
 */
@Suppress("LongParameterList")
public open class TextDesignRowMultiline(
  words: Words,
  width: Float,
  attributes: TextDesignAttributes,
  image: ImageSource?,
  imageInsets: MultiRect,
  capInsets: Rect? = null,
  backgroundColor: Int,
  public var centerOffset: Float = 0f,
  public var sizeToFitContent: Boolean = false,
  public var textScaleFactor: Float = 0.95f,
  public var minimumHeight: Float = 0f,
  public var centeredVertically: Boolean = false
) : TextDesignRowMasked(
  words,
  width,
  attributes,
  image,
  imageInsets,
  capInsets,
  backgroundColor
) {

  /**
   * Lays out and draws the text within given bounds.
   */
  private val textInBoundsDrawer: TextInBoundsDrawer by lazy {
    TextInBoundsDrawer(textStyleForFont(DrawableFont.DEFAULT_FONT)).apply {
      isAlignable = false
      isBalancingAvailable = true
      minimalTextSize = 10f
    }
  }

  /**
   * Calculate the list of elements that will form the final text layout
   */
  override fun calculateLayoutElements(): List<TextDesignElement> {
    val text = words[0] as String

    val textFrame = textFrame

    val layoutElement = TextDesignElement(text, textFrame, attributes.font)

    layoutElement.frame.set(textFrame(layoutElement, 1000f))

    if (sizeToFitContent || size.height <= 1f) {
      size.height = imageInsets.top + layoutElement.frame.height + imageInsets.bottom
    }

    size.height = size.height butMin minimumHeight

    return arrayListOf(layoutElement)
  }

  override fun textFrame(element: TextDesignElement, fontSize: Float): MultiRect {

    val textFrame = MultiRect.obtain(frame)

    textFrame.left += imageInsets.left
    textFrame.right -= imageInsets.right
    val bounds = textBoundsOfElement(element)
    val realHeight = if (sizeToFitContent) {
      imageInsets.top + bounds[1] + imageInsets.bottom
    } else {
      bounds[1]
    }

    if (centeredVertically) {
      textFrame.top = (frame.height - realHeight) / 2 + imageInsets.top
    } else {
      when (attributes.alignment) {
        Paint.Align.LEFT -> {
          textFrame.top = frame.height - realHeight - imageInsets.bottom
        }
        Paint.Align.CENTER -> {
          textFrame.top = (frame.height - realHeight) / 2 + centerOffset * realHeight
          textFrame.left += (textFrame.width - bounds[0]) / 2
        }
        Paint.Align.RIGHT -> {
          textFrame.top = imageInsets.top
          textFrame.left = textFrame.right - bounds[0]
        }
        else -> throw RuntimeException("Unsupported alignment mode")
      }
    }

    textFrame.width = bounds[0]
    textFrame.height = bounds[1]

    return textFrame
  }

  /**
   * Get the real bounds of the layout element as drawn by the text drawer at 1000f text size,
   * scaled to the inset frame width and the [textScaleFactor].
   * Returns it as [FloatArray]. Where the index `0` is the width,
   * `1` is the height and `2` is the text size factor.
   *
   * @param layoutElement The [TextDesignElement] to measure
   * @return The [FloatArray] holding [width, height, textSizeFactor]
   * @see textInBoundsDrawer
   */
  protected fun textBoundsOfElement(layoutElement: TextDesignElement): FloatArray {
    val targetBounds = MultiRect.obtain(frame)
    targetBounds.top += imageInsets.top
    targetBounds.left += imageInsets.left
    targetBounds.right -= imageInsets.right
    targetBounds.bottom -= imageInsets.bottom

    textInBoundsDrawer.setText(layoutElement.text, true, textStyleForFont(layoutElement.font))
    if (targetBounds.height > 1f && !sizeToFitContent) {
      textInBoundsDrawer.searchAndSetAspectFit(targetBounds.aspect.toFloat())
    }
    val realBounds = textInBoundsDrawer.getRealBounds(MultiRect.obtain())
    val factor: Float = targetBounds.width / realBounds.width * textScaleFactor
    targetBounds.recycle()
    val floatArray =
      floatArrayOf(realBounds.width * factor, realBounds.height * factor, factor)
    realBounds.recycle()
    return floatArray
  }

  /**
   * Return the text style of a [TextPaint] as used by the [textInBoundsDrawer] for a specific [FontAsset]
   *
   * @param font The [FontAsset] to use for the [TextPaint]
   * @return The [TextPaint] used by the [textInBoundsDrawer] to draw its content
   * @see textInBoundsDrawer
   */
  public fun textStyleForFont(font: FontAsset): TextPaint {
    val drawableFont = DrawableFont(font)
    return TextPaint().apply {
      setTypeface(drawableFont.font)
      isAntiAlias = true
      isFilterBitmap = true
      textAlign = Paint.Align.LEFT

      textAlign = attributes.alignment
      textSize = 1000f
      color = attributes.textColor
    }
  }

  /**
   * Render the main text onto the [canvas]
   *
   * @param canvas Where to render the content of this [TextDesignRowSingle]
   */
  override fun render(canvas: Canvas) {
    for (element in elements) {
      val textFrame = textFrame(element, 1000f)

      val realBounds = textInBoundsDrawer.getRealBounds(MultiRect.obtain())
      val factor: Float =
        min(textFrame.width / realBounds.width, textFrame.height / realBounds.height)
      canvas.save()
      canvas.translate(textFrame.left, textFrame.top)
      canvas.scale(factor, factor)
      canvas.translate(-realBounds.left, -realBounds.top)
      textInBoundsDrawer.draw(canvas)
      canvas.restore()
      realBounds.recycle()
    }
  }
}
