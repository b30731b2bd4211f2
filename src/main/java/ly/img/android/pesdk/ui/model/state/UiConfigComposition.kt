/*
 * Holds the composition panel's settings: whether video clips may be added, the intent used to
 * pick them, and two option lists, one for the main panel and one for the trim view. Each value is
 * backed by a ValueImp delegate from ImglySettings. The two lists are refilled only through the
 * setQuickOption methods, which keep the same list instance. CREATOR rebuilds an instance by
 * handing a Parcel to the constructor.
 */
package ly.img.android.pesdk.ui.model.state

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Configuration for the [ly.img.android.pesdk.ui.panels.CompositionOptionToolPanel]
 */

open class UiConfigComposition(parcel: Parcel? = null) : ImglySettings(parcel) {
    /**
     * Both always return false whatever the properties hold, so this config never reports changes
     * or non-default values.
     */
    override fun hasChanges() = false
    override fun hasNonDefaults() = false
    var allowAddVideoClips: Boolean by ValueImp(true)

    var addVideoIntent: Intent by ValueImp(
        Intent(Intent.ACTION_PICK).apply {
            setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*"))
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
    )

    /**
     * Default: three groups with only the middle one filled, holding a play/pause ToggleOption
     * with id 0.
     */
    var quickOptionList: DataSourceArrayList<OptionItem> by ValueImp(
        DataSourceArrayList<OptionItem>().apply {
            SpaceItem.fillListSpacedByGroups(
                list = this,
                groups = listOf(
                    listOf(),
                    listOf(ToggleOption(0, R.string.pesdk_editor_title_name, ImageSource.create(R.drawable.imgly_icon_play_pause_option))),
                    listOf()
                )
            )
        },
        RevertStrategy.PRIMITIVE)
        private set

    /**
     * Default: a delete QuickOptionItem with id 3, then a play/pause ToggleOption with id 2, with
     * the last group empty.
     */
    var quickOptionListTrimView: DataSourceArrayList<OptionItem> by ValueImp(
        DataSourceArrayList<OptionItem>().apply {
            SpaceItem.fillListSpacedByGroups(
                list = this,
                groups = listOf(
                    listOf(QuickOptionItem(3, R.string.pesdk_editor_title_name, ImageSource.create(R.drawable.imgly_icon_delete))),
                    listOf(ToggleOption(2, R.string.pesdk_editor_title_name, ImageSource.create(R.drawable.imgly_icon_play_pause_option))),
                    listOf()
                )
            )
        },
        RevertStrategy.PRIMITIVE)
        private set

    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone()

    /**
     * Event names of this config.
     */
    object Event {
        private const val CLASS = "UiConfigComposition"

        const val CONFIG_DIRTY = "$CLASS.CONFIG_DIRTY"
    }

    /**
     * Sets the options for the [ly.img.android.pesdk.ui.panels.CompositionOptionToolPanel].
     */
    fun setQuickOptionList(quickOptionList: List<OptionItem>) {
        // The property setter is private, so the list object stays the same and set is called on
        // it instead.
        this.quickOptionList.set(quickOptionList)
    }

    /**
     * Sets the options for the [ly.img.android.pesdk.ui.panels.CompositionOptionToolPanel].
     */
    fun setQuickOptionList(vararg quickOptions: OptionItem) {
        setQuickOptionList(quickOptions.toList())
    }


    fun setQuickOptionListTrimView(quickOptionList: List<OptionItem>) {
        this.quickOptionListTrimView.set(quickOptionList)
    }

    /**
     * Sets the options for the [ly.img.android.pesdk.ui.panels.CompositionOptionToolPanel].
     */
    fun setQuickOptionListTrimView(vararg quickOptions: OptionItem) {
        // Copies the array into a List and delegates; calling with no arguments passes an empty
        // list.
        setQuickOptionListTrimView(quickOptions.toList())
    }

    companion object {
        /** @suppress */
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigComposition> = object : Parcelable.Creator<UiConfigComposition> {
            override fun newArray(size: Int) = arrayOfNulls<UiConfigComposition>(size)
            override fun createFromParcel(source: Parcel) = UiConfigComposition(source)
        }
    }
}
