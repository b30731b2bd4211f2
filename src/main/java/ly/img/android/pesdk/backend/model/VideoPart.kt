/*
 * Describes one video to put into a composition, with its trim range, and carries it between
 * components as a Parcelable. The URI constructor first resolves a VideoSource.
 */
package ly.img.android.pesdk.backend.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.VideoSource

/**
 * A video to add to a composition, with an optional trim range in nanoseconds (-1: to the end).
 */
open class VideoPart @JvmOverloads constructor(
  val videoSource: VideoSource,
  val trimStartInNanoseconds: Long = 0,
  val trimEndInNanoseconds: Long = -1
) : Parcelable {

  @JvmOverloads
  constructor(uri: Uri, trimStartInNanoseconds: Long = 0, trimEndInNanoseconds: Long = -1) :
    this(VideoSource.create(uri), trimStartInNanoseconds, trimEndInNanoseconds)

  /**
   * Reads the source and then start and end, in the order writeToParcel writes them; a null source
   * throws here.
   */
  protected constructor(parcel: Parcel) : this(
    parcel.readParcelable<VideoSource>(VideoSource::class.java.classLoader)!!,
    parcel.readLong(),
    parcel.readLong()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(videoSource, flags)
    dest.writeLong(trimStartInNanoseconds)
    dest.writeLong(trimEndInNanoseconds)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<VideoPart> {
      override fun createFromParcel(source: Parcel) = VideoPart(source)
      override fun newArray(size: Int) = arrayOfNulls<VideoPart>(size)
    }
  }
}
