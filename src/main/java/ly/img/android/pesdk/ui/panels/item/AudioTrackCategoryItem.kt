package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.audio_composition.R
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Is a category in the music panel represented by a list of Tracks
 */
open class AudioTrackCategoryItem : AbstractIdItem {


    protected val data: DataSourceArrayList<AudioTrackItem>
    private val layoutRes: Int

    /**
     * @param id the category ID
     * @param name the name of the category
     * @param data the tracks for this category
     * @param previewSource the icon for this category
     */
    constructor(
        id: String, @StringRes name: Int, previewSource: ImageSource?, data: List<AudioTrackItem>
    ) : super(id, name, previewSource) {
        this.data = DataSourceArrayList()
        this.data.set(data)
        this.layoutRes = R.layout.imgly_list_item_audio_category
    }

    /**
     * @param id the category ID
     * @param name the name of the category
     * @param data the track for this category
     * @param previewSource the icon for this category
     */
    constructor(
        id: String, @StringRes name: Int, previewSource: ImageSource?, vararg data: AudioTrackItem
    ) : super(id, name, previewSource) {
        this.data = DataSourceArrayList()
        this.data.set(data.toList())
        this.layoutRes = R.layout.imgly_list_item_audio_category
    }

    /**
     * @param id the category ID
     * @param name the name of the category
     * @param data the tracks for this category
     * @param previewSource the icon for this category
     */
    constructor(
        id: String, name: String, previewSource: ImageSource?, data: List<AudioTrackItem>
    ) : super(id, name, previewSource) {
        this.data = DataSourceArrayList()
        this.data.set(data)
        this.layoutRes = R.layout.imgly_list_item_audio_category
    }

    /**
     * @param id the category ID
     * @param name the name of the category
     * @param data the track for this category
     * @param previewSource the icon for this category
     */
    constructor(
        id: String, name: String, previewSource: ImageSource?, vararg data: AudioTrackItem
    ) : super(id, name, previewSource) {
        this.data = DataSourceArrayList()
        this.data.set(data.toList())
        this.layoutRes = R.layout.imgly_list_item_audio_category
    }

    /**
     * @param id the category ID
     * @param name the name of the category
     * @param data the tracks for this category
     */
    constructor(
        id: String, @StringRes name: Int, data: List<AudioTrackItem>
    ) : super(id, name, ImageSource.create(R.drawable.imgly_icon_audio_category)) {

        this.data = DataSourceArrayList()
        this.data.set(data)
        this.layoutRes = R.layout.imgly_list_item_audio_category_icon
    }

    /**
     * @param id the category ID
     * @param name the name of the category
     * @param data the tracks for this category
     */
    constructor(
        id: String, @StringRes name: Int, vararg data: AudioTrackItem
    ) : super(id, name, ImageSource.create(R.drawable.imgly_icon_audio_category)) {
        this.data = DataSourceArrayList()
        this.data.set(data.toList())
        this.layoutRes = R.layout.imgly_list_item_audio_category_icon
    }

    /**
     * @param id the category ID
     * @param name the name of the category
     * @param data the tracks for this category
     */
    constructor(
        id: String, name: String, data: List<AudioTrackItem>
    ) : super(id, name, ImageSource.create(R.drawable.imgly_icon_audio_category)) {
        this.data = DataSourceArrayList()
        this.data.set(data)
        this.layoutRes = R.layout.imgly_list_item_audio_category_icon
    }

    /**
     * @param id the category ID
     * @param name the name of the category
     * @param data the tracks for this category
     */
    constructor(
        id: String, name: String, vararg data: AudioTrackItem
    ) : super(id, name, ImageSource.create(R.drawable.imgly_icon_audio_category)) {
        this.data = DataSourceArrayList()
        this.data.set(data.toList())
        this.layoutRes = R.layout.imgly_list_item_audio_category_icon
    }



    fun getAudioTrackList(): ArrayList<AudioTrackItem> = data as ArrayList<AudioTrackItem>

    override fun equals(other: Any?): Boolean =
        other is AudioTrackCategoryItem && id == other.id && data == other.data


    override fun hashCode(): Int =
        data.hashCode()

    @LayoutRes
    override fun getLayout(): Int = layoutRes

    override fun isSelectable(): Boolean =
        true

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
        dest.writeInt(layoutRes)
    }



    override fun <T : AbstractAsset> getData(configMap: ConfigMap<T>): T {
        return super.getData(configMap)
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        data = parcel.readParcelable<DataSourceArrayList<AudioTrackItem>>(AudioTrackItem::class.java.classLoader)!!
        layoutRes = parcel.readInt()

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioTrackCategoryItem> = object : Parcelable.Creator<AudioTrackCategoryItem> {
            override fun createFromParcel(source: Parcel): AudioTrackCategoryItem = AudioTrackCategoryItem(source)
            override fun newArray(size: Int): Array<AudioTrackCategoryItem?> = arrayOfNulls(size)
        }
    }

}
