package ly.img.android.pesdk.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import java.io.IOException
import java.io.InputStream

object BitmapFactoryUtils {

    /** A 1×1 transparent bitmap that stands for "no image". */
    @JvmField
    val NOTHING_BITMAP: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /** The [width, height] of a bitmap resource, without decoding its pixels. */
    @JvmStatic
    fun decodeSize(resources: Resources, resourceId: Int): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(resources, resourceId, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }

    /** The [width, height] of an encoded image, without decoding its pixels. */
    @JvmStatic
    fun decodeSize(inputStream: InputStream): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeStream(inputStream, null, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the image's EXIF orientation asks for.
     */
    @JvmStatic
    fun getImageRotation(inputStream: InputStream): Int = try {
        when (ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
            ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
            ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
            else -> 0
        }
    } catch (e: IOException) {
        0
    }
}
