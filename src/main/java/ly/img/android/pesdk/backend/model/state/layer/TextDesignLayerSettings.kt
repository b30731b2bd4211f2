/*
 * Holds the text, layout, seed, colour, inversion and placement of one text design layer.
 * setPosition writes the centre, rotation and width together, then announces them under names
 * prefixed with the class name through getSpriteEventName. createLayer builds the GL layer from
 * settingsHandler, so that handler must be set before the call; the !! throws otherwise.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.Feature
import ly.img.android.pesdk.backend.layer.TextDesignGlLayer
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.text_design.layout.TextDesign
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksLight

/**
 * A text design on the image: its text, layout (the TextDesign asset), seed, colour and inversion.
 * Changes of the text, layout, seed or inversion dispatch [Event.CONFIG], changes of the colour [Event.COLOR].
 */
open class TextDesignLayerSettings @JvmOverloads constructor(parcel: Parcel? = null) : SpriteLayerSettings(parcel) {

  var stickerConfig: TextDesign by ValueImp<TextDesign>(
    TextDesignBlocksLight(), TextDesign::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(Event.CONFIG),
    null, null, null, null, null
  )

  var text: String by ValueImp<String>(
    "", String::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(Event.CONFIG),
    null, null, null, null, null
  )

  /** The seed of the layout's random choices; a new seed gives a new arrangement. */
  var seed: Long by ValueImp<Long>(
    0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.CONFIG),
    null, null, null, null, null
  )

  var color: Int by ValueImp<Int>(
    Color.WHITE, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.COLOR),
    null, null, null, null, null
  )

  var isInverted: Boolean by ValueImp<Boolean>(
    false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(Event.CONFIG),
    null, null, null, null, null
  )

  /**
   * The event array is empty, so a size change is announced only by the POSITION and
   * PLACEMENT_INVALID events that setPosition sends.
   */
  private var stickerSizeValue: Double by ValueImp<Double>(
    0.75, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(),
    null, null, null, null, null
  )

  /** The width of the design relative to the image. */
  val stickerWidth: Double
    get() = stickerSizeValue

  constructor(textDesign: TextDesign) : this() {
    stickerConfig = textDesign
    // Each design made from an asset gets its own seed, so two designs from the same asset get
    // different arrangements.
    seed = System.nanoTime()
  }

  override fun setPosition(x: Double, y: Double, angle: Float, size: Double): TextDesignLayerSettings {
    normalizedXValue = x
    normalizedYValue = y
    rotationValue = angle
    stickerSizeValue = size
    // Marks the sprite as placed, so the layer does not move it into the visible area again.
    hasInitialPosition = true
    dispatchEvent(getSpriteEventName(SpriteLayerSettings.Event.POSITION))
    dispatchEvent(getSpriteEventName(SpriteLayerSettings.Event.PLACEMENT_INVALID))
    return this
  }

  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any = super.clone()

  override fun layerCanvasMode(): Int? = 12

  override fun isSingleton(): Boolean = false

  /**
   * Always true, so Settings.hasChanges reports a change for every text design layer when no
   * initial state was saved.
   */
  override fun hasNonDefaults(): Boolean = true

  override fun createLayer(): TextDesignGlLayer = TextDesignGlLayer(settingsHandler!!, this)

  /**
   * For example, SpriteLayer.POSITION becomes TextDesignLayerSettings.SpriteLayer.POSITION.
   */
  override fun getSpriteEventName(event: String): String = Event.CLASS + "." + event

  override fun getLayerToolId(): String = "imgly_tool_text_design_options"

  /**
   * Because this is final, every subclass is allowed only with the TEXT_DESIGN feature.
   */
  final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.TEXT_DESIGN)

  object Event {
    const val CLASS = "TextDesignLayerSettings"
    // CONFIG and COLOR already carry the class prefix, so they are dispatched as they are and not
    // passed through getSpriteEventName.
    const val CONFIG = "$CLASS.CONFIG"
    const val COLOR = "$CLASS.COLOR"
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TextDesignLayerSettings> = object : Parcelable.Creator<TextDesignLayerSettings> {
      // Uses the primary constructor, so a restored layer keeps its parcelled seed instead of
      // getting a new one.
      override fun createFromParcel(source: Parcel) = TextDesignLayerSettings(source)
      override fun newArray(size: Int) = arrayOfNulls<TextDesignLayerSettings>(size)
    }
  }
}
