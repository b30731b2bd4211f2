/*
 * Keeps the audio tool's UI configuration: the quick option bar and the lists of audio tracks,
 * each stored as an ImglySettings value. Both lists are exposed read-only as properties and are
 * changed through setters that call set on the existing list object rather than swapping it.
 * Tracks are looked up by id in the track lists, the settings count as allowed only when the AUDIO
 * feature is licensed, and the class never reports changes or non-default values.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.Feature
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

open class UiConfigAudio constructor(parcel: Parcel? = null) : ImglySettings(parcel) {

    /**
     * The default bar is built from three groups: a delete option with id 1, a play/pause toggle
     * with id 0, and an empty group, which fillListSpacedByGroups fills into the list.
     */
    var quickOptionList: DataSourceArrayList<OptionItem> by
        ValueImp(
            DataSourceArrayList<OptionItem>().also {
                SpaceItem.fillListSpacedByGroups(
                    list = it,
                    groups = listOf(
                        listOf(
                            QuickOptionItem(
                                1,
                                R.string.pesdk_editor_title_name,
                                ImageSource.create(R.drawable.imgly_icon_delete)
                            )
                        ),
                        listOf(
                            ToggleOption(
                                0,
                                R.string.pesdk_editor_title_name,
                                ImageSource.create(R.drawable.imgly_icon_play_pause_option)
                            )
                        ),
                        emptyList()
                    )
                )
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf<String>(),
            null,
            null,
            null,
            null,
            null
        )
        /**
         * Callers cannot assign a new list; the setQuickOptionList overloads work on its contents
         * instead.
         */
        private set

    fun setQuickOptionList(quickOptionList: List<OptionItem>) {
        this.quickOptionList.set(quickOptionList)
    }

    /**
     * Vararg form, wrapped with listOf before the same set call.
     */
    fun setQuickOptionList(vararg quickOptions: OptionItem) {
        quickOptionList.set(listOf(*quickOptions))
    }

    /**
     * Public getter over the private delegated value, so outside code can read the list but not
     * replace it.
     */
    val audioTrackLists: DataSourceIdItemList<AbstractIdItem>
        get() = audioTrackListsValue
    private var audioTrackListsValue: DataSourceIdItemList<AbstractIdItem> by
        ValueImp(
            DataSourceIdItemList<AbstractIdItem>(),
            DataSourceIdItemList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf<String>(),
            null,
            null,
            null,
            null,
            null
        )

    fun setAudioTrackLists(value: List<AbstractIdItem>) {
        audioTrackLists.set(value)
    }

    fun setAudioTrackLists(vararg value: AbstractIdItem) {
        audioTrackLists.set(listOf(*value))
    }

    /**
     * Delegates to findById on the track lists; id may be null.
     */
    fun getAudioTrackList(id: String?) = audioTrackLists.findById(id)


    final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.AUDIO)

    /**
     * Both this and hasChanges return false whatever the lists contain.
     */
    override fun hasNonDefaults(): Boolean = false

    override fun hasChanges(): Boolean = false

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigAudio> = object : Parcelable.Creator<UiConfigAudio> {
            // Declared nullable, but always returns a new instance built from the parcel.
            override fun createFromParcel(source: Parcel): UiConfigAudio? {
                return UiConfigAudio(source)
            }

            override fun newArray(size: Int): Array<UiConfigAudio?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Event {
        /**
         * Gives CONFIG_DIRTY the value "UiConfigAudioComposition.CONFIG_DIRTY".
         */
        private const val CLASS = "UiConfigAudioComposition"

        /**
         * Fired when the configuration changes.
         */
        const val CONFIG_DIRTY = "$CLASS.CONFIG_DIRTY"
    }
}
