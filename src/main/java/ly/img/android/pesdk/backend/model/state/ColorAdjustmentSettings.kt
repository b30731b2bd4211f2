/*
 * Holds twelve float color adjustments as delegated values of the settings base and exposes them
 * through plain get/set function pairs. Each value is built by one helper with its own event
 * names. The event constants are the names those values carry, and the parcel constructor with
 * CREATOR rebuilds the whole model from a Parcel.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * The color adjustments of the image. Each value is 0 for no change (gamma: 1) and is usually
 * in -1..1; exposure is in stops.
 */
open class ColorAdjustmentSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  /**
   * Each event name is the class name, a dot and the value name, e.g. BRIGHTNESS is
   * "ColorAdjustmentSettings.BRIGHTNESS", so it stays distinct from same-named events of other
   * settings classes.
   */
  object Event {
    private const val CLASS = "ColorAdjustmentSettings"
    const val BRIGHTNESS = "$CLASS.BRIGHTNESS"
    const val CONTRAST = "$CLASS.CONTRAST"
    const val SATURATION = "$CLASS.SATURATION"
    const val CLARITY = "$CLASS.CLARITY"
    const val SHADOW = "$CLASS.SHADOW"
    const val HIGHLIGHT = "$CLASS.HIGHLIGHT"
    const val EXPOSURE = "$CLASS.EXPOSURE"
    const val GAMMA = "$CLASS.GAMMA"
    const val BLACKS = "$CLASS.BLACKS"
    const val WHITES = "$CLASS.WHITES"
    const val TEMPERATURE = "$CLASS.TEMPERATURE"
    const val SHARPNESS = "$CLASS.SHARPNESS"
    const val PREVIEW_DIRTY = "$CLASS.PREVIEW_DIRTY"
    const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
  }

  /**
   * Builds the delegate for one adjustment with the boxed Float type, the PRIMITIVE revert
   * strategy, the true flag and the ADJUSTMENTS feature fixed, so the values differ only in
   * default and event names.
   */
  private fun adjustment(default: Float, vararg events: String) =
    ValueImp(default, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, events, Feature.ADJUSTMENTS)

  private var brightnessValue: Float by adjustment(0f, Event.BRIGHTNESS, Event.PREVIEW_DIRTY)
  private var contrastValue: Float by adjustment(0f, Event.CONTRAST, Event.PREVIEW_DIRTY)
  private var saturationValue: Float by adjustment(0f, Event.SATURATION, Event.PREVIEW_DIRTY)
  /**
   * Clarity and sharpness pass only their own event, while the other ten values also pass
   * PREVIEW_DIRTY.
   */
  private var clarityValue: Float by adjustment(0f, Event.CLARITY)
  private var shadowValue: Float by adjustment(0f, Event.SHADOW, Event.PREVIEW_DIRTY)
  private var highlightValue: Float by adjustment(0f, Event.HIGHLIGHT, Event.PREVIEW_DIRTY)
  private var exposureValue: Float by adjustment(0f, Event.EXPOSURE, Event.PREVIEW_DIRTY)
  /**
   * Gamma alone defaults to 1f, its no-change value; all others default to 0f.
   */
  private var gammaValue: Float by adjustment(1f, Event.GAMMA, Event.PREVIEW_DIRTY)
  private var blacksValue: Float by adjustment(0f, Event.BLACKS, Event.PREVIEW_DIRTY)
  private var whitesValue: Float by adjustment(0f, Event.WHITES, Event.PREVIEW_DIRTY)
  private var temperatureValue: Float by adjustment(0f, Event.TEMPERATURE, Event.PREVIEW_DIRTY)
  private var sharpnessValue: Float by adjustment(0f, Event.SHARPNESS)

  /**
   * The accessors pass values straight to the private delegates without checks, so any Float, even
   * one outside -1..1, is stored as given.
   */
  fun getBrightness() = brightnessValue
  fun setBrightness(value: Float) { brightnessValue = value }
  fun getContrast() = contrastValue
  fun setContrast(value: Float) { contrastValue = value }
  fun getSaturation() = saturationValue
  fun setSaturation(value: Float) { saturationValue = value }
  fun getClarity() = clarityValue
  fun setClarity(value: Float) { clarityValue = value }
  fun getShadow() = shadowValue
  fun setShadow(value: Float) { shadowValue = value }
  fun getHighlight() = highlightValue
  fun setHighlight(value: Float) { highlightValue = value }
  fun getExposure() = exposureValue
  fun setExposure(value: Float) { exposureValue = value }
  fun getGamma() = gammaValue
  fun setGamma(value: Float) { gammaValue = value }
  fun getBlacks() = blacksValue
  fun setBlacks(value: Float) { blacksValue = value }
  fun getWhites() = whitesValue
  fun setWhites(value: Float) { whitesValue = value }
  fun getTemperature() = temperatureValue
  fun setTemperature(value: Float) { temperatureValue = value }
  fun getSharpness() = sharpnessValue
  fun setSharpness(value: Float) { sharpnessValue = value }

  /**
   * Final, so subclasses cannot override it; the result is exactly whether the ADJUSTMENTS feature
   * is present.
   */
  final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.ADJUSTMENTS)

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ColorAdjustmentSettings> = object : Parcelable.Creator<ColorAdjustmentSettings> {
      override fun createFromParcel(source: Parcel) = ColorAdjustmentSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<ColorAdjustmentSettings>(size)
    }
  }
}
