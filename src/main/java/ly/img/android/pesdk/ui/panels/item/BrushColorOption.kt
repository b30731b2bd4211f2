/*
 * Shows the current brush color as a thumbnail by tinting a pair of drawables through
 * ColorFillSource. The color is given at construction, can be replaced with setColor, and is saved
 * after the superclass fields when parcelled. Because the thumbnail depends on that color, the
 * option reports that its thumbnail is not static.
 */
package ly.img.android.pesdk.ui.panels.item

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.utils.ColorFillSource

/**
 * A color picker brush option with a thumbnail.
 */
class BrushColorOption : BrushOption {

    private val colorFillSource = ColorFillSource(
        ImageSource.create(R.drawable.imgly_icon_option_selected_brush_color_bg),
        ImageSource.create(R.drawable.imgly_icon_option_selected_brush_color_fill)
    )

    private var color: Int = 0

    constructor(id: Int, color: Int) : super(id, ly.img.android.pesdk.ui.brush.R.string.pesdk_brush_button_color) {
        this.color = color
    }


    /**
     * maxWidth is ignored; both overloads return the same bitmap built from the current color.
     */
    override fun getThumbnailBitmap(maxWidth: Int): Bitmap {


        // Constant results
        return getThumbnailBitmap()
    }

    override fun getThumbnailBitmap(): Bitmap =
        colorFillSource.getColoredBitmap(color)

    /**
     * False because the bitmap changes whenever setColor is called.
     */
    override fun hasStaticThumbnail(): Boolean =
        false


    fun setColor(color: Int) {
        this.color = color
    }

    /**
     * Overrides BrushOption's rule: this option is never selectable, whatever its id.
     */
    override fun isSelectable(): Boolean =
        false

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(color)
    }

    /**
     * Reads color last, matching the write order in writeToParcel.
     */
    constructor(parcel: Parcel):super(parcel) {
        color = parcel.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrushColorOption> = object : Parcelable.Creator<BrushColorOption> {
            override fun newArray(size: Int): Array<BrushColorOption?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): BrushColorOption = BrushColorOption(source)
        }
    }
}
