/*
 * Holds the focus tool's option list as a ValueImp-backed setting, filled by default with five
 * FocusOption entries, and always answers false from hasChanges. CREATOR restores an instance by
 * passing a Parcel to the constructor.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.FocusOption
import ly.img.android.pesdk.utils.DataSourceArrayList

open class UiConfigFocus(parcel: Parcel? = null) : ImglySettings(parcel) {
    override fun hasChanges() = false

    // One option for each focus type id
    var optionList: DataSourceArrayList<FocusOption> by ValueImp(
        DataSourceArrayList<FocusOption>().also {
            // Ids 0 through 4 are added in ascending order, so each default entry's index equals
            // its id.
            it.add(FocusOption(0))
            it.add(FocusOption(1))
            it.add(FocusOption(2))
            it.add(FocusOption(3))
            it.add(FocusOption(4))
        }
    )

    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone()

    companion object {
        /** @suppress */
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigFocus> = object : Parcelable.Creator<UiConfigFocus> {
            override fun newArray(size: Int) = arrayOfNulls<UiConfigFocus>(size)
            override fun createFromParcel(source: Parcel) = UiConfigFocus(source)
        }
    }
}
