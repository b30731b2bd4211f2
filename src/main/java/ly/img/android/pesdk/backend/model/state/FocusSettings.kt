package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.FocusUILayer
import ly.img.android.pesdk.backend.layer.base.LayerI
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * The focus (tilt-shift) blur: its mode, the sharp area (center relative to the image, radius and
 * gradient relative to the shorter image side, angle in degrees) and the blur intensity. It is a
 * singleton layer (the focus handles) that puts itself into the layer list when it is created.
 */
open class FocusSettings @JvmOverloads constructor(parcel: Parcel? = null) : AbsLayerSettings(parcel) {

  object Event {
    private const val CLASS = "FocusSettings"
    const val MODE = "$CLASS.MODE"
    const val POSITION = "$CLASS.POSITION"
    const val GRADIENT_RADIUS = "$CLASS.GRADIENT_RADIUS"
    const val INTENSITY = "$CLASS.INTENSITY"
    const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
  }

  enum class MODE {
    NO_FOCUS,
    RADIAL,
    MIRRORED,
    LINEAR,
    GAUSSIAN
  }

  var mode: MODE by ValueImp(MODE.NO_FOCUS, MODE::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(Event.MODE), Feature.FOCUS)

  /** The blur intensity, 0..1. */
  var intensity: Float by ValueImp(0.5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.INTENSITY), Feature.FOCUS)

  var focusX: Float by focusValue(0.5f)
    private set
  var focusY: Float by focusValue(0.5f)
    private set
  var focusRadius: Float by focusValue(0.25f)
    private set
  var focusAngle: Float by focusValue(0f)
    private set
  var focusGradientRadius: Float by ValueImp(
    0.1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.GRADIENT_RADIUS), Feature.FOCUS
  )

  private fun focusValue(default: Float) =
    ValueImp(default, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), Feature.FOCUS)

  /**
   * Sets the sharp area: center ([x], [y] relative to the image), [radius] and [gradientRadius]
   * (relative to the shorter image side) and [angle] in degrees; dispatches POSITION.
   */
  fun setFocus(x: Float, y: Float, radius: Float, gradientRadius: Float, angle: Float) {
    focusX = x
    focusY = y
    focusRadius = radius
    focusAngle = angle
    focusGradientRadius = gradientRadius
    dispatchEvent(Event.POSITION)
  }

  override fun onCreate() {
    super.onCreate()
    if (hasStateHandler()) {
      layerListSettings.addLayer(this)
    }
  }

  override fun createLayer(): LayerI = FocusUILayer(settingsHandler)

  override fun getLayerToolId() = "imgly_tool_focus"

  override fun isSingleton() = true

  /** All touches go to the focus handles while they are in edit mode. */
  override fun layerCanvasMode(): Int? = 0

  final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.FOCUS)

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FocusSettings> = object : Parcelable.Creator<FocusSettings> {
      override fun createFromParcel(source: Parcel) = FocusSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<FocusSettings>(size)
    }
  }
}
