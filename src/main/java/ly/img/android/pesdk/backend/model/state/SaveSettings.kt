package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * Where and how the editor writes its result.
 */
open class SaveSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  /** When a result file is written. */
  var outputMode: OutputMode by ValueImp(OutputMode.EXPORT_ALWAYS, OutputMode::class.java, RevertStrategy.NONE, false)

  /** Where the result is written: a given Uri, the gallery or a temporary file. */
  var outputType: OutputType by ValueImp(OutputType.GALLERY_URI, OutputType::class.java, RevertStrategy.NONE, false)

  /** The Uri for [OutputType.USER_URI]. */
  var outputUri: Uri? by ValueImp(null, Uri::class.java, RevertStrategy.NONE, false)

  /** The gallery folder for [OutputType.GALLERY_URI]. */
  var outputFolder: String? by ValueImp(null, String::class.java, RevertStrategy.NONE, false)

  /** The file name (without extension) for [OutputType.GALLERY_URI]; null for the current time. */
  var outputName: String? by ValueImp(null, String::class.java, RevertStrategy.NONE, false)

  /** The format of the result; [ExportFormat.AUTO] takes the one of the source. */
  var exportFormat: ExportFormat by ValueImp(ExportFormat.AUTO, ExportFormat::class.java, RevertStrategy.NONE, false)

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SaveSettings> = object : Parcelable.Creator<SaveSettings> {
      override fun createFromParcel(source: Parcel) = SaveSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<SaveSettings>(size)
    }

    /**
     * @return the name with the characters that file names may not hold replaced by '_'.
     */
    @JvmStatic
    fun convertFileName(name: String): String = name.replace(Regex("[\\\\/:*?\"<>|\\s]"), "_")
  }
}
