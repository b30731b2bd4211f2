package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.acs.GPSLocationProvider
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * The data source of the smart stickers (stickers that show e.g. the place where the photo is
 * edited). The editor starts the provider while it is shown.
 */
open class SmartStickerConfig(parcel: Parcel? = null) : ImglySettings(parcel) {

  /** Gives the location for the smart stickers; null for none. Not parcelled. */
  var locationProvider: GPSLocationProvider? by ValueImp(null, null, RevertStrategy.NONE, false)

  /** Starts the provider (the editor is resumed). */
  fun startProvider() {
    locationProvider?.onStart()
  }

  /** Stops the provider (the editor is paused). */
  fun stopProvider() {
    locationProvider?.onStop()
  }

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SmartStickerConfig> = object : Parcelable.Creator<SmartStickerConfig> {
      override fun createFromParcel(source: Parcel) = SmartStickerConfig(source)
      override fun newArray(size: Int) = arrayOfNulls<SmartStickerConfig>(size)
    }
  }
}
