/*
 * Holds the video library configuration as a parcelable settings object. A single clip list is
 * stored through the ImglySettings Value delegate, exposed read-only, refilled through the two set
 * overloads and searched by id. Its use depends on the VIDEO_LIBRARY license feature. It always
 * reports no non-defaults and no changes.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

open class UiConfigVideoLibrary(parcel: Parcel? = null) : ImglySettings(parcel) {

    /**
     * The getter below returns this stored instance, so callers edit it in place instead of
     * reassigning the property.
     */
    private var videoClipListsValue: DataSourceIdItemList<AbstractIdItem> by Value(
        DataSourceIdItemList<AbstractIdItem>(),
        DataSourceIdItemList::class.java,
        RevertStrategy.PRIMITIVE,
        true
    )

    val videoClipLists: DataSourceIdItemList<AbstractIdItem>
        get() = videoClipListsValue

    /**
     * Hands the items to the list's own set rather than swapping the list object held by the
     * delegate.
     */
    fun setVideoClipLists(value: List<AbstractIdItem>) {
        videoClipLists.set(value)
    }

    /**
     * Copies the varargs into a List so both overloads go through the same set call.
     */
    fun setVideoClipLists(vararg value: AbstractIdItem) {
        videoClipLists.set(value.toList())
    }

    /**
     * A null id is passed to findById unchanged.
     */
    fun getVideoClipList(id: String?): AbstractIdItem? {
        return videoClipLists.findById(id)
    }

    /**
     * Declared final so subclasses cannot drop the license check.
     */
    final override fun isAllowedWithLicensed(): Boolean {
        return hasFeature(Feature.VIDEO_LIBRARY)
    }

    override fun hasNonDefaults(): Boolean {
        return false
    }

    override fun hasChanges(): Boolean {
        return false
    }

    public override fun clone(): Any {
        return super.clone()
    }

    object Event {
        private const val CLASS = "UiConfigVideoLibrary"

        /**
         * Is triggered by editing the [ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary].
         *
         * @see ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary.videoClipLists
         * @see ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary.getVideoClipList
         * @see ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary.setVideoClipLists
         */
        const val CONFIG_DIRTY = "$CLASS.CONFIG_DIRTY"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UiConfigVideoLibrary> {
            override fun newArray(size: Int): Array<UiConfigVideoLibrary?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): UiConfigVideoLibrary {
                return UiConfigVideoLibrary(source)
            }
        }
    }
}
