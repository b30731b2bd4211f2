/*
 * Keeps the chosen filter asset and its intensity as two delegated values tied to the FILTER
 * feature, each naming its own event. Intensity is reached through a clamping property over a
 * private backing value.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * The color filter of the image and its intensity.
 */
open class FilterSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  object Event {
    private const val CLASS = "FilterSettings"
    const val FILTER = "$CLASS.FILTER"
    const val INTENSITY = "$CLASS.INTENSITY"
    const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
  }

  /** The filter; [FilterAsset.NONE_FILER] for none. */
  var filter: FilterAsset by ValueImp(
    FilterAsset.NONE_FILER, FilterAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(Event.FILTER), Feature.FILTER
  )

  /** The intensity of the filter, 0..1. */
  var intensity: Float
    get() = intensityValue
    set(value) {
      // Clamps before storing, e.g. 1.5 becomes 1 and -0.2 becomes 0, so reads through intensity
      // stay in 0..1.
      intensityValue = value.coerceIn(0f, 1f)
    }

  /**
   * Defaults to 1f, the top of the range; only the intensity setter clamps, the backing delegate
   * stores whatever it gets.
   */
  private var intensityValue: Float by ValueImp(
    1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.INTENSITY), Feature.FILTER
  )

  final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.FILTER)

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FilterSettings> = object : Parcelable.Creator<FilterSettings> {
      override fun createFromParcel(source: Parcel) = FilterSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<FilterSettings>(size)
    }
  }
}
