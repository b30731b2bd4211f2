/*
 * Holds the overlay image, its blend mode and its intensity, each a revertible value tied to the
 * overlay feature and to one of the Event names, and draws them through an overlay GL layer. Once
 * created with a state handler, it adds itself to the layer list, where its singleton flag keeps
 * out a second instance.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.OverlayGlLayer
import ly.img.android.pesdk.backend.layer.base.LayerI
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.constant.BlendMode
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * The overlay image blended over the photo, with its blend mode and intensity. It is a singleton
 * layer that puts itself into the layer list when it is created.
 */
open class OverlaySettings @JvmOverloads constructor(parcel: Parcel? = null) : AbsLayerSettings(parcel) {

  object Event {
    private const val CLASS = "OverlaySettings"
    const val BACKDROP = "$CLASS.BACKDROP"
    const val BLEND_MODE = "$CLASS.BLEND_MODE"
    const val INTENSITY = "$CLASS.INTENSITY"
    const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
  }

  /** The overlay; [OverlayAsset.NONE_BACKDROP] for none. */
  var overlayAsset: OverlayAsset by ValueImp(
    OverlayAsset.NONE_BACKDROP, OverlayAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(Event.BACKDROP), Feature.OVERLAY
  )

  var blendMode: BlendMode by ValueImp(
    BlendMode.NORMAL, BlendMode::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(Event.BLEND_MODE), Feature.OVERLAY
  )

  /** The intensity of the overlay, 0..1. */
  var intensity: Float
    get() = intensityValue
    set(value) {
      // Out-of-range input is clamped, e.g. 1.4 is stored as 1 and -0.2 as 0.
      intensityValue = value.coerceIn(0f, 1f)
    }

  /**
   * Backing store for intensity. It starts at 1 and is written only through the clamping setter.
   */
  private var intensityValue: Float by ValueImp(
    1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.INTENSITY), Feature.OVERLAY
  )

  override fun onCreate() {
    super.onCreate()
    if (hasStateHandler()) {
      // Only with a state handler is there a layer list. addLayer skips this instance if it, or
      // another object of this exact class, is already listed.
      layerListSettings.addLayer(this)
    }
  }

  override fun createLayer(): LayerI = OverlayGlLayer(settingsHandler, this)

  override fun getLayerToolId() = "imgly_tool_overlay"

  /**
   * Makes LayerListSettings.addLayer refuse a second layer of this exact class.
   */
  override fun isSingleton() = true

  override fun layerCanvasMode(): Int? = null

  /**
   * Final, so subclasses keep this check on the overlay feature.
   */
  final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.OVERLAY)

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OverlaySettings> = object : Parcelable.Creator<OverlaySettings> {
      override fun createFromParcel(source: Parcel) = OverlaySettings(source)
      override fun newArray(size: Int) = arrayOfNulls<OverlaySettings>(size)
    }
  }
}
