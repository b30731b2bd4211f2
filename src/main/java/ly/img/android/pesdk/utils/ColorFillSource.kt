/*
 * Builds the swatch on demand: the background is copied into a mutable ARGB_8888 bitmap, and the
 * fill is tinted with the color and stretched over it. The last result is kept with its color, so
 * repeated calls for one color return the same bitmap object. Only the two sources go into a
 * parcel, so a restored instance starts with no cached bitmap.
 */
package ly.img.android.pesdk.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.kotlin_extension.setTintColorFilter

/**
 * A color swatch icon: the [background] image with the [fill] image tinted in a color on top.
 */
class ColorFillSource(private val background: ImageSource, private val fill: ImageSource) : Parcelable {
    private var cachedColor = 0
    private var cachedBitmap: Bitmap? = null

    @Synchronized
    fun getColoredBitmap(color: Int): Bitmap {
        // A recycled cached bitmap is rebuilt; at start cachedBitmap is null, so the initial
        // cachedColor of 0 matches nothing.
        cachedBitmap?.takeIf { cachedColor == color && !it.isRecycled }?.let { return it }
        val base = background.bitmap
        val result = base.copy(Bitmap.Config.ARGB_8888, true)
        val fillBitmap = fill.bitmap
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { setTintColorFilter(color) }
        // A null source rect takes the whole fill bitmap, scaled to the copy's size.
        Canvas(result).drawBitmap(fillBitmap, null, Rect(0, 0, result.width, result.height), paint)
        cachedColor = color
        cachedBitmap = result
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(background, flags)
        dest.writeParcelable(fill, flags)
    }

    private constructor(parcel: Parcel) : this(
        parcel.readParcelable<ImageSource>(ImageSource::class.java.classLoader)!!,
        parcel.readParcelable<ImageSource>(ImageSource::class.java.classLoader)!!
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ColorFillSource> {
            override fun createFromParcel(parcel: Parcel) = ColorFillSource(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ColorFillSource>(size)
        }
    }
}
