package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.acs.GPSLocationProvider
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Where the camera writes a picture, and what happens after it was taken.
 */
open class CameraSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  /** Where the picture is written: a given Uri, the gallery or a temporary file. */
  var outputType: OutputType by ValueImp(OutputType.GALLERY_URI, OutputType::class.java, RevertStrategy.NONE, false)

  /** The Uri for [OutputType.USER_URI]. */
  var outputUri: Uri? by ValueImp(null, Uri::class.java, RevertStrategy.NONE, false)

  /** The gallery folder for [OutputType.GALLERY_URI]. */
  var outputFolder: String? by ValueImp(null, String::class.java, RevertStrategy.NONE, false)

  /** The file name (without extension) for [OutputType.GALLERY_URI]; null for the current time. */
  var outputName: String? by ValueImp(null, String::class.java, RevertStrategy.NONE, false)

  /** True: the editor opens with the picture after it was taken. */
  var doOpenEditorAfterCapture: Boolean by ValueImp(true, Boolean::class.javaObjectType, RevertStrategy.NONE, false)

  /** Gives the location that is written into the picture; null for none. Not parcelled. */
  var locationProvider: GPSLocationProvider? by ValueImp(null, null, RevertStrategy.NONE, false)

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CameraSettings> = object : Parcelable.Creator<CameraSettings> {
      override fun createFromParcel(source: Parcel) = CameraSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<CameraSettings>(size)
    }
  }
}
