package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.exif.modes.ExifMode
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * Settings for exporting photos.
 */
open class PhotoEditorSaveSettings(parcel: Parcel? = null) : SaveSettings(parcel) {

  /** Which EXIF data of the source the exported photo gets; null for none. */
  var exifMode: ExifMode? by ValueImp(null, ExifMode::class.java, RevertStrategy.NONE, false)

  /** The JPEG quality of the export, 0..100. */
  var jpegQuality: Int by ValueImp(80, Int::class.javaObjectType, RevertStrategy.NONE, false)

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotoEditorSaveSettings> = object : Parcelable.Creator<PhotoEditorSaveSettings> {
      override fun createFromParcel(source: Parcel) = PhotoEditorSaveSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<PhotoEditorSaveSettings>(size)
    }
  }
}
