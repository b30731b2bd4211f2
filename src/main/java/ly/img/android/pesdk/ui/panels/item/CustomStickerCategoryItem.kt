package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.sticker.R
import ly.img.android.pesdk.ui.sticker.custom.CustomStickersFragment

/**
 * Item of a sticker category, responsible for a given [fragmentClass].
 *
 * @param id The category's ID.
 * @param fragmentClass The category's [CustomStickersFragment]
 * @param name The category's title.
 * @param previewSource The category's preview [ImageSource].
 * @property fragmentClass The category's [CustomStickersFragment]
 */
open class CustomStickerCategoryItem : AbstractIdItem {

    val fragmentClass: Class<out CustomStickersFragment>

    /**
     * Creates a new CustomStickerCategoryItem with a given title and [fragmentClass].
     *
     * @param id the category's ID.
     * @param fragmentClass the Fragment class.
     * @param name the category's title.
     * @param previewSource the category's preview image.
     */
    constructor(id: String, fragmentClass: Class<out CustomStickersFragment>, @StringRes name: Int,
                previewSource: ImageSource?) : super(id, name, previewSource) {
        this.fragmentClass = fragmentClass
    }

    /**
     * Creates a new CustomStickerCategoryItem with a given title and [fragmentClass].
     *
     * @param id the category's ID.
     * @param fragmentClass the Fragment class.
     * @param name the category's title.
     * @param previewSource the category's preview image.
     */
    constructor(id: String, fragmentClass: Class<out CustomStickersFragment>, name: String,
                previewSource: ImageSource?) : super(id, name, previewSource) {
        this.fragmentClass = fragmentClass
    }

    /* Parcel */
    constructor(parcel: Parcel) : super(parcel) {
        fragmentClass = parcel.readSerializable() as Class<out CustomStickersFragment>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSerializable(fragmentClass)
    }

    /* Item */
    override fun isSelectable(): Boolean = true

    override fun getLayout(): Int = R.layout.imgly_list_item_sticker_category

    /* Creator */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomStickerCategoryItem> {
            override fun createFromParcel(parcel: Parcel): CustomStickerCategoryItem? {
                return CustomStickerCategoryItem(parcel)
            }

            override fun newArray(size: Int): Array<CustomStickerCategoryItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
