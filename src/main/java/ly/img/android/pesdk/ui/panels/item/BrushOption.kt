/*
 * Defines a brush tool option item built on OptionItem, with constructors for a string-resource or
 * plain name and an optional thumbnail. It renders with the shared option layout and reports a
 * static thumbnail. It adds no parcel fields, so parcel writing and reading cover only the
 * superclass state.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R

/**
 * Is a brush option item for the brush tool
 */
open class BrushOption : OptionItem {

    constructor(@IdRes id: Int) : super(id)

    constructor(@IdRes id: Int, name: String?) : super(id, name)


    constructor(@IdRes id: Int, name: String?, thumbnailSource: ImageSource?) : super(id, name, thumbnailSource)

    constructor(@IdRes id: Int, @StringRes name: Int) : super(id, name)

    constructor(@IdRes id: Int, @StringRes name: Int, thumbnailSource: ImageSource?) : super(id, name, thumbnailSource)

    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.imgly_list_item_option
    }

    /**
     * Every id is selectable except 6.
     */
    override fun isSelectable(): Boolean {
        return id != 6
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    /**
     * BrushColorOption, whose thumbnail changes with its color, overrides this to false.
     */
    override fun hasStaticThumbnail(): Boolean = true

    /**
     * Used by CREATOR and by BrushColorOption's parcel constructor.
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrushOption> = object : Parcelable.Creator<BrushOption> {
            override fun createFromParcel(source: Parcel): BrushOption = BrushOption(source)
            override fun newArray(size: Int): Array<BrushOption?> = arrayOfNulls(size)
        }
    }
}
