package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.audio_composition.R
import ly.img.android.pesdk.ui.custom.CustomAudioFragment

/**
 * Represents the ItemOption for a CustomAudioFragment
 */
open class CustomAudioTrackCategoryItem : AbstractIdItem {
    val fragmentClass: Class<out CustomAudioFragment>

    /**
     * @param id the category ID
     * @param fragmentClass the CustomAudioFragment class
     * @param name the name of the category
     * @param previewSource the icon for this category
     */
    @JvmOverloads
    constructor(
        id: String,
        fragmentClass: Class<out CustomAudioFragment>,
        @StringRes name: Int,
        previewSource: ImageSource? = ImageSource.create(R.drawable.imgly_icon_audio_category)
    ) : super(id, name, previewSource) {
        this.fragmentClass = fragmentClass
    }


    /**
     * @param id the category ID
     * @param fragmentClass the CustomAudioFragment class
     * @param name the name of the category
     * @param previewSource the icon for this category
     */
    @JvmOverloads
    constructor(
        id: String,
        fragmentClass: Class<out CustomAudioFragment>,
        name: String,
        previewSource: ImageSource? = ImageSource.create(R.drawable.imgly_icon_audio_category)
    ) : super(id, name, previewSource) {
        this.fragmentClass = fragmentClass
    }



      override fun getLayout() = R.layout.imgly_list_item_audio_category_icon

    override fun isSelectable(): Boolean = true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSerializable(fragmentClass)
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        fragmentClass = parcel.readSerializable() as Class<out CustomAudioFragment>
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomAudioTrackCategoryItem> =
            object : Parcelable.Creator<CustomAudioTrackCategoryItem> {
                override fun createFromParcel(source: Parcel): CustomAudioTrackCategoryItem =
                    CustomAudioTrackCategoryItem(source)

                override fun newArray(size: Int): Array<CustomAudioTrackCategoryItem?> =
                    arrayOfNulls(size)
            }
    }
}
