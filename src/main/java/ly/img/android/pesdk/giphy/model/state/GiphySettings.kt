package ly.img.android.pesdk.giphy.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Settings of the GIF sticker feed.
 */
open class GiphySettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  /** The key of the GIF service; without it the feed shows nothing. */
  var apiKey: String? by value(null)

  /** The content rating of the results (e.g. "g"); null for the service's default. */
  var rating: String? by value(null)

  /** The language of search queries (e.g. "en"); null for the service's default. */
  var language: String? by value(null)

  /** Height of a grid cell relative to its width. */
  var gridCellRatio: Float by value(1f)

  var gridColumnCount: Int by value(5)

  /** The last search, kept while the sticker panel is open. */
  var searchText: String by value("")

  override fun hasChanges() = false

  @Throws(CloneNotSupportedException::class)
  public override fun clone() = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<GiphySettings> = object : Parcelable.Creator<GiphySettings> {
      override fun newArray(size: Int) = arrayOfNulls<GiphySettings>(size)
      override fun createFromParcel(source: Parcel) = GiphySettings(source)
    }
  }
}
