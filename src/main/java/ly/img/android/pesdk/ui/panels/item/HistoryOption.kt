package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

/**
 * Toggle item that represents a history option.
 *
 * @param id       the option id
 * @param drawable the drawable to display as image
 * @param enabled  whether the item should be active
 */
open class HistoryOption : ToggleOption {
    override fun describeContents(): Int {
        return 0
    }

    constructor(id: Int, @DrawableRes drawable: Int, enabled: Boolean) : super(id, drawable, enabled) {
        isEnabled = enabled
    }

    /* Parcel */
    protected constructor(parcel: Parcel) : super(parcel)

    /* Creator */
    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<HistoryOption> {
            override fun createFromParcel(parcel: Parcel): HistoryOption? {
                return HistoryOption(parcel)
            }

            override fun newArray(size: Int): Array<HistoryOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
