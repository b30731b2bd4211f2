/*
 * Represents a single audio track entry identified by a string id, with an optional preview image
 * and no name. It adds no fields of its own, so parcelling writes and reads only the superclass
 * state. Rendering is handed to AudioTrackViewHolder.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.audio_composition.R
import ly.img.android.pesdk.ui.viewholder.AudioTrackViewHolder

/**
 * One track in the AudioCompositionToolPanel
 */
open class AudioTrackItem : AbstractIdItem {

    @JvmOverloads
    constructor(id: String?, previewSource: ImageSource? = null) : super(id, null as String?, previewSource)


    @LayoutRes
    override fun getLayout() = R.layout.imgly_list_item_audio_track

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

    }

    protected constructor(parcel: Parcel) : super(parcel)

    /**
     * Tells the list which view holder class to create for this item instead of a default one.
     */
    override fun getViewHolderClass(): Class<AudioTrackViewHolder> =
        AudioTrackViewHolder::class.java

    override fun isSelectable(): Boolean =
        true

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioTrackItem> = object : Parcelable.Creator<AudioTrackItem> {
            override fun createFromParcel(source: Parcel): AudioTrackItem = AudioTrackItem(source)
            override fun newArray(size: Int): Array<AudioTrackItem?> = arrayOfNulls(size)
        }
    }
}
