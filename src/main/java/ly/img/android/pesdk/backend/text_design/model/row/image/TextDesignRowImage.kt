/*
 * Lays out and draws one text row with one or two tinted images beside it. imageSize fits the
 * image and the first character's glyph into the row width, textFrame narrows the text area to
 * make room, and calculateLayoutElements adds the image elements after the text elements. render
 * relies on that order: text at index 0, the first image at 1 and, when a right image exists, a
 * second image at 2.
 */
package ly.img.android.pesdk.backend.text_design.model.row.image

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.kotlin_extension.drawTextAccurateInFrame
import ly.img.android.pesdk.backend.text_design.model.SizeValue
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement
import ly.img.android.pesdk.backend.text_design.model.TextDesignUtils
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.TextDesignRowSingle
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.backend.text_design.type.Words
import ly.img.android.pesdk.kotlin_extension.drawImage
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode
import ly.img.android.pesdk.kotlin_extension.setTintColorFilter

/**
 * imagePosition matters only when rightImage is null; when both images are set, one sits on each
 * side whatever its value.
 */
open class TextDesignRowImage(
  words: Words, width: Float, attributes: TextDesignAttributes,
  var leftImage: ImageSource? = null,
  var rightImage: ImageSource? = null,
  var imagePosition: ImagePosition = ImagePosition.left
) : TextDesignRowSingle(words, width, attributes) {

  enum class ImagePosition {
    left, right
  }

  /**
   * Only the left image's size is used, and its width is doubled when a right image exists, so
   * fitTwoInWidth splits the row between the images and the first character's bounds at size 1000;
   * the fitted width is then halved per image, e.g. 80 becomes 40. With no character, the left
   * image's raw size is returned.
   */
  val imageSize: SizeValue
    get() {

      val leftImageSize = leftImage?.size ?: ImageSize.ZERO
      val char = words.joined(1).firstOrNull()
      if (char != null) {

        val drawableFont = DrawableFont(attributes.font)
        val imagesCount = if (rightImage == null) 1 else 2

        val charBounds = drawableFont.boundsOf(char, 1000f)

        val fit = TextDesignUtils.fitTwoInWidth(
          frame.width,
          leftImageSize.width * imagesCount.toFloat(), leftImageSize.height.toFloat(),
          charBounds.width, charBounds.height
        )

        return SizeValue((fit[0] / imagesCount), fit[1])
      }
      return SizeValue(leftImageSize)
    }

  override fun getTextFrame(): MultiRect {
      // Copied so the parent's frame stays unchanged; for a 0–300 frame and 40-wide images, two
      // images give 40–260, a single left image gives 40–300, and a single right image gives
      // 0–260.
      val rect = MultiRect.obtain(super.getTextFrame())
      val size = imageSize
      if (rightImage == null) {
        if (imagePosition == ImagePosition.left) {
          rect.left += size.width
        } else {
          rect.right -= size.width
        }
      } else {
        rect.left += size.width
        rect.right -= size.width
      }

      return rect
    }

  override fun calculateLayoutElements(): MutableList<TextDesignElement> {
    val list = super.calculateLayoutElements()

    val imageBounds = MultiRect.obtain().apply {
      with(imageSize) {
        top = frame.top
        left = frame.left
        right = left + width
        bottom = top + height
      }
    }
    // A lone right image sits right of the text frame.
    if (rightImage == null && imagePosition == ImagePosition.right) {
      imageBounds.offset(textFrame.width, 0f)
    }

    list.add(
      TextDesignElement(
        "stickerClock",
        imageBounds,
        attributes.font
      )
    )

    // The second image starts from a copy of the first image's bounds; render later sets its
    // horizontal place at the text element's right edge.
    if (rightImage != null) {
      list.firstOrNull()?.let {
        val rightImageBounds = MultiRect.obtain(imageBounds)
        rightImageBounds.offset(it.frame.width - rightImageBounds.width, rightImageBounds.top)
        list.add(
          TextDesignElement(
            "stickerClock",
            rightImageBounds,
            attributes.font
          )
        )
      }
    }
    return list
  }

  override fun render(canvas: Canvas) {
    val textElement = elements[0]
    val imageElement = elements[1]

    // Draw Word
    canvas.save()
    val textString = textElement.text
    val drawableFont = DrawableFont(textElement.font)
    val textPaint = TextPaint()
    textPaint.typeface = drawableFont.font
    textPaint.isAntiAlias = true
    textPaint.isFilterBitmap = true
    textPaint.textAlign = Paint.Align.LEFT

    textPaint.textAlign = attributes.alignment
    textPaint.textSize = 1000f
    textPaint.color = attributes.textColor
    canvas.drawTextAccurateInFrame(
      textString,
      textPaint,
      textFrame(textElement, 1000f),
      true
    )
    canvas.restore()

    // Draw Icon
    val imagePaint = Paint()
    imagePaint.isAntiAlias = true
    imagePaint.isFilterBitmap = true
    imagePaint.setTintColorFilter(attributes.textColor)

    // Left image
    leftImage?.let {
      val leftImageFrame = MultiRect.obtain(imageElement.frame)
      canvas.drawImage(it, leftImageFrame, imagePaint, ImageDrawMode.FIT)
      leftImageFrame.recycle()
    }

    // Right image, placed right after the text element
    if (elements.size > 2) {
      // offsetTo moves the stored element frame, not a copy; because the position is absolute,
      // repeated renders give the same result.
      val rightElementFrame = elements[2].frame
      rightElementFrame.offsetTo(elements[0].frame.right, rightElementFrame.top)

      rightImage?.let {
        val rightImageFrame = MultiRect.obtain(rightElementFrame)
        canvas.drawImage(it, rightImageFrame, imagePaint, ImageDrawMode.FIT)
        rightImageFrame.recycle()
      }
    }
  }
}
