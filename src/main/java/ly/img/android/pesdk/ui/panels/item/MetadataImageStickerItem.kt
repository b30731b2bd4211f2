package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * Image sticker item that is linked to a [DialogFragment] class.
 *
 * @param id the sticker's ID.
 * @param fragmentClass the [DialogFragment] class.
 * @param name the sticker's title.
 * @param previewSource the sticker's preview image.
 * @property fragmentClass the [DialogFragment] class.
 */
open class MetadataImageStickerItem : ImageStickerItem {

    val fragmentClass: Class<out DialogFragment>

    constructor(id: String, fragmentClass: Class<out DialogFragment>, @StringRes name: Int,
                previewSource: ImageSource?) : super(id, name, previewSource) {

        this.fragmentClass = fragmentClass
    }

    constructor(id: String, fragmentClass: Class<out DialogFragment>, name: String,
                previewSource: ImageSource?) : super(id, name, previewSource) {

        this.fragmentClass = fragmentClass
    }

    /* Parcel */

    constructor(parcel: Parcel) : super(parcel) {
        this.fragmentClass = parcel.readSerializable() as Class<out DialogFragment>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeSerializable(fragmentClass)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MetadataImageStickerItem> {

            override fun createFromParcel(source: Parcel): MetadataImageStickerItem {
                return MetadataImageStickerItem(source)
            }

            override fun newArray(size: Int): Array<MetadataImageStickerItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
