/*
 * Holds a float range, min and max, for an adjustment option item. Both bounds default to -1 and 1
 * and can be set through either the string-resource or the plain-name constructor. They are
 * written to a parcel after the superclass fields and read back in the same order by the protected
 * parcel constructor.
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
 * An option item with a min and max value range.
 *
 * The range -1 to 1 is used as default if not provided.
 */
open class AdjustOption : OptionItem {
    /**
     * Nothing here checks that min is below max; the bounds are stored exactly as given.
     */
    var min = DEFAULT_MIN
    var max = DEFAULT_MAX


    @JvmOverloads
    constructor(
        @IdRes id: Int,
        @StringRes name: Int,
        iconSource: ImageSource?,
        min: Float = DEFAULT_MIN,
        max: Float = DEFAULT_MAX
    ) : super(id, name, iconSource) {

        this.min = min
        this.max = max
    }

    @JvmOverloads
    constructor(
        @IdRes id: Int,
        name: String?,
        iconSource: ImageSource?,
        min: Float = DEFAULT_MIN,
        max: Float = DEFAULT_MAX
    ) : super(id, name, iconSource) {
        this.min = min
        this.max = max
    }

    @LayoutRes
    override fun getLayout(): Int = R.layout.imgly_list_item_option

    override fun isSelectable(): Boolean =
        true


    override fun describeContents(): Int =
        0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // min then max must stay in this order to match the reads in the parcel constructor.
        parcel.writeFloat(min)
        parcel.writeFloat(max)
    }

    companion object {
        const val DEFAULT_MIN = -1f
        const val DEFAULT_MAX = 1f
        @JvmField
        val CREATOR: Parcelable.Creator<AdjustOption> = object : Parcelable.Creator<AdjustOption> {
            override fun newArray(size: Int): Array<AdjustOption?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): AdjustOption = AdjustOption(source)
        }
    }

    /**
     * Called through CREATOR; reading the superclass state first keeps the parcel position aligned
     * with writeToParcel.
     */
    protected constructor(parcel: Parcel) : super(parcel) {
        min = parcel.readFloat()
        max = parcel.readFloat()
    }
}
