/*
 * Holds the frame tool's settings: the frames to offer, the panel's option entries and its quick
 * options. The frame list is a private ValueImp-backed value exposed only through a getter without
 * a setter, so the setFrameList overloads change its contents rather than replace it. The option
 * entries take string resources from the frame module's R and drawables from the ui module's R.
 * CREATOR rebuilds an instance from a Parcel via the constructor.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.frame.R
import ly.img.android.pesdk.ui.panels.item.FrameItem
import ly.img.android.pesdk.ui.panels.item.FrameOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

open class UiConfigFrame(parcel: Parcel? = null) : ImglySettings(parcel) {
    override fun hasChanges() = false

    private val frameListValue: DataSourceIdItemList<FrameItem> by ValueImp(DataSourceIdItemList())

    /**
     * Exposes frameListValue without a setter, so callers can edit its contents but cannot swap
     * the list for another.
     */
    val frameList: DataSourceIdItemList<FrameItem>
        get() = frameListValue

    var optionList: DataSourceArrayList<OptionItem> by ValueImp(
        DataSourceArrayList<OptionItem>().apply {
            // Default order is replace (id 5), width (id 3), opacity (id 4); position in the list
            // follows insertion order, not id.
            add(FrameOption(5, R.string.pesdk_frame_button_replace, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_replace)))
            add(FrameOption(3, R.string.pesdk_frame_button_width, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_option_align_resize)))
            add(FrameOption(4, R.string.pesdk_frame_button_opacity, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_option_opacity)))
        }
    )
    var quickOptionsList: DataSourceArrayList<OptionItem> by ValueImp(
        DataSourceArrayList<OptionItem>().apply {
            // A SpaceFillItem sits on each side of the bring-to-front ToggleOption with id 0.
            add(SpaceFillItem(1))
            add(ToggleOption(0, R.string.pesdk_frame_button_bringToFront, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_to_front)))
            add(SpaceFillItem(1))
        }
    )

    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone()

    /**
     * Sets the FrameList of [ly.img.android.pesdk.ui.panels.FrameOptionToolPanel]
     */
    fun setFrameList(frameList: List<FrameItem>) {
        this.frameList.set(frameList)
    }

    /**
     * Sets the FrameList of [ly.img.android.pesdk.ui.panels.FrameOptionToolPanel]
     */
    fun setFrameList(vararg frameLists: List<FrameItem>) {
        // Clears first, then appends each list in turn, so duplicates across lists are kept and
        // calling with no arguments leaves the frame list empty.
        frameList.clear()
        frameLists.forEach { frameList.addAll(it) }
    }

    /**
     * Sets the FrameList of [ly.img.android.pesdk.ui.panels.FrameOptionToolPanel]
     */
    fun setFrameList(vararg frameList: FrameItem) {
        // Resolves to the single-List overload, which passes the items to set on the frame list.
        setFrameList(frameList.toList())
    }

    companion object {
        /** @suppress */
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigFrame> = object : Parcelable.Creator<UiConfigFrame> {
            override fun newArray(size: Int) = arrayOfNulls<UiConfigFrame>(size)
            override fun createFromParcel(source: Parcel) = UiConfigFrame(source)
        }
    }
}
