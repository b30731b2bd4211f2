package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings

/**
 * Base class of the sprite layers (image stickers, texts, text designs): a position relative to
 * the image (0..1), a rotation in degrees, flips, a solid or colorize color, and for videos the
 * time span in which the sprite is shown. Events are dispatched under the names of
 * [getSpriteEventName] (e.g. "ImageStickerLayerSettings.SpriteLayer.POSITION").
 */
abstract class SpriteLayerSettings(parcel: Parcel? = null) : AbsLayerSettings(parcel) {

  object Event {
    const val POSITION = "SpriteLayer.POSITION"
    const val PLACEMENT_INVALID = "SpriteLayer.PLACEMENT_INVALID"
    const val FLIP_HORIZONTAL = "SpriteLayer.FLIP_HORIZONTAL"
    const val FLIP_VERTICAL = "SpriteLayer.FLIP_VERTICAL"
    const val COLOR_FILTER = "SpriteLayer.COLOR_FILTER"
    const val SOLID_COLOR = "SpriteLayer.SOLID_COLOR"
    const val COLORIZE_COLOR = "SpriteLayer.COLORIZE_COLOR"
    const val START_TIME = "SpriteLayer.START_TIME"
    const val END_TIME = "SpriteLayer.END_TIME"
  }

  /** The x position of the sprite center relative to the image width. */
  var normalizedXValue: Double by ValueImp(0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true)

  /** The y position of the sprite center relative to the image height. */
  var normalizedYValue: Double by ValueImp(0.5, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, true)

  /** The rotation in degrees. */
  var rotationValue: Float by ValueImp(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true)

  /** False until the sprite was placed; the layer then places it in the visible area. */
  var hasInitialPosition: Boolean by ValueImp(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, false)

  private var horizontalFlippedValue: Boolean by ValueImp(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true)
  private var verticalFlippedValue: Boolean by ValueImp(false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true)
  private var solidColorValue: Int by ValueImp(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true)
  private var colorizeColorValue: Int by ValueImp(0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true)
  private var opacityValue: Float by ValueImp(1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true)
  private var startTimeValue: Long by ValueImp(0L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true)
  private var endTimeValue: Long by ValueImp(-1L, Long::class.javaObjectType, RevertStrategy.PRIMITIVE, true)

  /**
   * Places the sprite.
   *
   * @param x     the x position relative to the image width
   * @param y     the y position relative to the image height
   * @param angle the rotation in degrees
   * @param size  the size relative to the image
   */
  abstract fun setPosition(x: Double, y: Double, angle: Float, size: Double): SpriteLayerSettings

  /**
   * @return the name under which this layer dispatches the sprite event [event].
   */
  open fun getSpriteEventName(event: String): String = event

  val isHorizontalFlipped: Boolean
    get() = horizontalFlippedValue

  val isVerticalFlipped: Boolean
    get() = verticalFlippedValue

  fun flipHorizontal() {
    horizontalFlippedValue = !horizontalFlippedValue
    dispatchEvent(getSpriteEventName(Event.FLIP_HORIZONTAL))
    dispatchEvent(getSpriteEventName(Event.PLACEMENT_INVALID))
  }

  fun flipVertical() {
    verticalFlippedValue = !verticalFlippedValue
    dispatchEvent(getSpriteEventName(Event.FLIP_VERTICAL))
    dispatchEvent(getSpriteEventName(Event.PLACEMENT_INVALID))
  }

  /** The color that fills the sprite (its alpha kept); 0 for none. */
  var stickerSolidColor: Int
    get() = solidColorValue
    set(value) {
      solidColorValue = value
      dispatchEvent(getSpriteEventName(Event.SOLID_COLOR))
      dispatchEvent(getSpriteEventName(Event.COLOR_FILTER))
    }

  /** The color that colorizes the sprite (its brightness kept); 0 for none. */
  var stickerColorizeColor: Int
    get() = colorizeColorValue
    set(value) {
      colorizeColorValue = value
      dispatchEvent(getSpriteEventName(Event.COLORIZE_COLOR))
      dispatchEvent(getSpriteEventName(Event.COLOR_FILTER))
    }

  /** The opacity of the sprite, 0..1. */
  var opacity: Float
    get() = opacityValue
    set(value) {
      opacityValue = value.coerceIn(0f, 1f)
      dispatchEvent(getSpriteEventName(Event.COLOR_FILTER))
    }

  /** The time (ns) of a video from which on the sprite is shown. */
  var startTimeInNano: Long
    get() = startTimeValue
    set(value) {
      startTimeValue = value
      dispatchEvent(Event.START_TIME)
      dispatchEvent(getSpriteEventName(Event.START_TIME))
    }

  /** The time (ns) of a video until which the sprite is shown; -1 for the end. */
  var endTimeInNano: Long
    get() = endTimeValue
    set(value) {
      endTimeValue = value
      dispatchEvent(Event.END_TIME)
      dispatchEvent(getSpriteEventName(Event.END_TIME))
    }
}
