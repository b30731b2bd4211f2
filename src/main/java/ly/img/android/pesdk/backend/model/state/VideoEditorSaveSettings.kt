/*
 * Holds the video export options layered on the shared save settings. Each option is a ValueImp
 * delegate with its own default and type, and -1 or ImageSize.ZERO means that the value comes from
 * the source video. The Parcel constructor hands the parcel to SaveSettings, so an instance can be
 * rebuilt from a parcel, and the companion CREATOR uses that path.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.constant.VideoExportFormat

/**
 * Settings for exporting videos.
 */
open class VideoEditorSaveSettings(parcel: Parcel? = null) : SaveSettings(parcel) {

  /**
   * The constant bit rate of the export. `-1` takes the source file's bitrate.
   */
  var bitRate by ValueImp(TAKE_SOURCE_BIT_RATE, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * The bits per pixel of the export, `null` if not set.
   */
  var bitsPerPixel by ValueImp<Float?>(null, Float::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * The dimensions of the export. [TAKE_SOURCE_SIZE] takes the source file's size.
   */
  var exportSize by ValueImp(TAKE_SOURCE_SIZE, ImageSize::class.java, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null)


  /**
   * The time interval between key frames in seconds.
   */
  var iFrameIntervalInSeconds by ValueImp(DEFAULT_I_FRAME_INTERVAL, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * Defines which trim approach is used when trimming the video.
   */
  var allowFastTrim by ValueImp(false, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * Whether orientation matrix metadata may be added to the exported video.
   */
  var allowOrientationMatrixMetadata by ValueImp(false, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * The frame rate of the export.
   * `-1` takes the source file's frame rate.
   */
  var exportFrameRate by ValueImp(TAKE_SOURCE_FPS, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * Copy a [VideoEditorSaveSettings] object.
   */
  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  /**
   * Stores only the enum's exportFormat value in this object's exportFormat, so later reads return
   * that value rather than the enum itself.
   */
  fun setVideoExportFormat(exportFormat: VideoExportFormat) {
    this.exportFormat = exportFormat.exportFormat
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoEditorSaveSettings> =
        object : Parcelable.Creator<VideoEditorSaveSettings> {
          override fun newArray(size: Int): Array<VideoEditorSaveSettings?> =
              arrayOfNulls(size)

          // Passes the parcel to the constructor, which lets SaveSettings read back the stored
          // values.
          override fun createFromParcel(source: Parcel) = VideoEditorSaveSettings(source)
        }
    /**
     * The sentinels are compared by value, so any real bit rate or frame rate must differ from -1.
     */
    const val TAKE_SOURCE_BIT_RATE = -1
    const val TAKE_SOURCE_FPS = -1
    /**
     * ImageSize.ZERO acts as the size sentinel, so an export size of zero by zero means the source
     * size is kept.
     */
    @JvmField
    val TAKE_SOURCE_SIZE = ImageSize.ZERO
    /**
     * In seconds, as read by iFrameIntervalInSeconds, this default places a key frame every 2
     * seconds.
     */
    const val DEFAULT_I_FRAME_INTERVAL = 2
  }
}
