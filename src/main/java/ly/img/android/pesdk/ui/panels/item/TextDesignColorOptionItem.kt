/*
 * Holds a color for a text design option and draws its thumbnail from that color instead of from a
 * fixed image. The color comes from the constructor, a parcel or setColor, and each thumbnail
 * request passes it to the item's ColorFillSource. The item is never selectable.
 */
package ly.img.android.pesdk.ui.panels.item

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorInt

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.text_design.R
import ly.img.android.pesdk.utils.ColorFillSource

/**
 * Contains an identifier, a color fill source and a color.
 *
 * @param id    the item id.
 * @param color the color.
 */
class TextDesignColorOptionItem : OptionItem {
    /**
     * Built from two drawable sources when the item is created; it is not written to the parcel,
     * so a parceled copy builds its own.
     */
    private val colorFillSource: ColorFillSource = ColorFillSource(ImageSource.create(R.drawable.imgly_icon_option_selected_text_design_color_bg), ImageSource.create(R.drawable.imgly_icon_option_selected_text_design_color_fill))

    @ColorInt
    private var color: Int = 0

    /**
     * Only stores the value; the next thumbnail request uses it.
     */
    fun setColor(@ColorInt color: Int) {
        this.color = color
    }

    override fun isSelectable(): Boolean {
        return false
    }

    /**
     * Creates a new TextDesignColorOptionItem with a given [id] and [color].
     *
     * @param id    the ID.
     * @param color the color.
     */
    constructor(id: Int, color: Int) : super(id, R.string.pesdk_textDesign_button_color) {
        this.color = color
    }

    /* Creator */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextDesignColorOptionItem> {
            override fun createFromParcel(parcel: Parcel): TextDesignColorOptionItem? {
                return TextDesignColorOptionItem(parcel)
            }

            override fun newArray(size: Int): Array<TextDesignColorOptionItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* Parcel */
    constructor(parcel: Parcel) : super(parcel) {
        // Read after the super state, in the same order writeToParcel writes it.
        color = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(color)
    }

    override fun hasStaticThumbnail(): Boolean {
        return false
    }

    override fun getThumbnailBitmap(): Bitmap? = getThumbnailBitmap(1)

    /**
     * maxWidth is ignored: the bitmap depends only on color, and the no-argument overload above
     * just passes 1.
     */
    override fun getThumbnailBitmap(maxWidth: Int): Bitmap {
        return colorFillSource.getColoredBitmap(color)
    }
}
