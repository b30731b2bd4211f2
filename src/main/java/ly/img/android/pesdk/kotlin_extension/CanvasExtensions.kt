package ly.img.android.pesdk.kotlin_extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * How [drawImage] places an image in its frame.
 */
enum class ImageDrawMode {
    /** Stretched to fill the frame. */
    FIT,
    /** Scaled to fit inside the frame, keeping its aspect, and centered. */
    CENTER
}

/**
 * Draws [image] into [frame]. With [capInsets] (in image pixels) the image is stretched like a nine-patch: the
 * corners keep their aspect, the edges and the middle stretch.
 */
fun Canvas.drawImage(image: ImageSource, frame: RectF, paint: Paint, mode: ImageDrawMode, capInsets: Rect? = null) {
    val width = max(frame.width().roundToInt(), 1)
    val height = max(frame.height().roundToInt(), 1)
    val bitmap = (if (capInsets != null) image.bitmap else image.getBitmap(width, height, mode == ImageDrawMode.CENTER)) ?: return

    if (capInsets != null) {
        drawNinePatch(bitmap, frame, paint, capInsets)
        return
    }
    when (mode) {
        ImageDrawMode.FIT -> drawBitmap(bitmap, null, frame, paint)
        ImageDrawMode.CENTER -> {
            val scale = minOf(frame.width() / bitmap.width, frame.height() / bitmap.height)
            val drawWidth = bitmap.width * scale
            val drawHeight = bitmap.height * scale
            val left = frame.centerX() - drawWidth / 2f
            val top = frame.centerY() - drawHeight / 2f
            drawBitmap(bitmap, null, RectF(left, top, left + drawWidth, top + drawHeight), paint)
        }
    }
}

private fun Canvas.drawNinePatch(bitmap: Bitmap, frame: RectF, paint: Paint, caps: Rect) {
    var scale = frame.height() / bitmap.height
    if ((caps.left + caps.right) * scale > frame.width()) scale = frame.width() / (caps.left + caps.right)
    val srcX = intArrayOf(0, caps.left, bitmap.width - caps.right, bitmap.width)
    val srcY = intArrayOf(0, caps.top, bitmap.height - caps.bottom, bitmap.height)
    val dstX = floatArrayOf(frame.left, frame.left + caps.left * scale, frame.right - caps.right * scale, frame.right)
    val dstY = floatArrayOf(frame.top, frame.top + caps.top * scale, frame.bottom - caps.bottom * scale, frame.bottom)
    val src = Rect()
    val dst = RectF()
    for (y in 0..2) {
        for (x in 0..2) {
            src.set(srcX[x], srcY[y], srcX[x + 1], srcY[y + 1])
            dst.set(dstX[x], dstY[y], dstX[x + 1], dstY[y + 1])
            if (!src.isEmpty && !dst.isEmpty) drawBitmap(bitmap, src, dst, paint)
        }
    }
}

/**
 * Tints what the paint draws with [color], keeping the drawn alpha.
 */
fun Paint.setTintColorFilter(color: Int) {
    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}
