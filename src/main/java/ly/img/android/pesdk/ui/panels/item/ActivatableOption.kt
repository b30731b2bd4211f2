/*
 * Carries an on/off activation flag alongside a ToggleOption and mirrors it onto the bound list
 * view. The flag is set at construction, copied to the view's activated state on each bind, and
 * saved as one int after the superclass fields when parcelled.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.R

/**
 * A ToggleOption with a settable activation state
 */
open class ActivatableOption : ToggleOption {

    /**
     * Read in onBind, so a change reaches the view only when the item is bound again.
     */
    var activated: Boolean = false

    @JvmOverloads
    constructor(
        id: Int,
        @StringRes name: Int,
        @DrawableRes drawable: Int,
        activated: Boolean = false,
        @LayoutRes layoutRes: Int = R.layout.imgly_list_item_activatable_option
    ) : super(id, name, ImageSource.create(drawable), true, layoutRes) {
        this.activated = activated
    }

    override fun onBind(item: View) {
        super.onBind(item)
        item.isActivated = activated
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Stored as 1 or 0 after the superclass fields; the parcel constructor reads it back in
        // this same order.
        dest.writeInt(if (activated) 1 else 0)
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        activated = parcel.readInt() == 1
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivatableOption> = object : Parcelable.Creator<ActivatableOption> {
            override fun createFromParcel(source: Parcel): ActivatableOption = ActivatableOption(source)
            override fun newArray(size: Int): Array<ActivatableOption?> = arrayOfNulls(size)
        }
    }
}
