/*
 * Keeps the watermark image, size, inset and alignment as ValueImp-delegated values on the
 * ImglySettings base, each with a default and its own event name. Size and inset are public
 * wrappers that clamp input before storing it in private backing values, while CREATOR rebuilds an
 * instance from a Parcel.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.clamp

/**
 * Holds the watermark image together with its size, inset and alignment.
 */
class WatermarkSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  /**
   * Each name joins the CLASS prefix with a suffix, e.g. "WatermarkSettings.SIZE", and is passed
   * only to the matching property's ValueImp.
   */
  object Event {
    private const val CLASS = "WatermarkSettings"
    const val IMAGE = "$CLASS.IMAGE"
    const val SIZE = "$CLASS.SIZE"
    const val INSET = "$CLASS.INSET"
    const val ALIGNMENT = "$CLASS.ALIGNMENT"
  }

  enum class Alignment {
    CENTER, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
  }

  var image: ImageSource? by ValueImp<ImageSource?>(null, ImageSource::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(Event.IMAGE), null, null, null, null, null)
  /**
   * Private backing value, so outside code only writes it through the clamping size setter; the
   * default 0.20 is already inside 0..1.
   */
  private var sizeValue: Float by ValueImp(0.20f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.SIZE), null, null, null, null, null)
  private var insetValue: Float by ValueImp(0.05f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.INSET), null, null, null, null, null)
  var alignment: Alignment by ValueImp(Alignment.TOP_RIGHT, Alignment::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(Event.ALIGNMENT), null, null, null, null, null)

  /** Watermark size, clamped to 0..1. */
  var size: Float
    get() = sizeValue
    set(value) {
      // For example, 1.4f stores 1.0f and -0.2f stores 0.0f.
      sizeValue = clamp(value, 0.0f, 1.0f)
    }

  /** Watermark inset, clamped to 0..0.5. */
  var inset: Float
    get() = insetValue
    set(value) {
      // For example, 0.8f stores 0.5f; the default 0.05 passes unchanged.
      insetValue = clamp(value, 0.0f, 0.5f)
    }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WatermarkSettings> = object : Parcelable.Creator<WatermarkSettings> {
      // The parcel goes to the constructor, which hands it to ImglySettings.
      override fun createFromParcel(source: Parcel): WatermarkSettings = WatermarkSettings(source)
      override fun newArray(size: Int): Array<WatermarkSettings?> = arrayOfNulls(size)
    }
  }

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()
}
