package ly.img.android.pesdk.backend.model.state

import android.graphics.Color
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/**
 * The color pipette: its position on the image (relative, 0..1) and the color under it. The
 * pipette layer sets the color while it moves (SMOOTH_COLOR) and when it stops (COLOR).
 */
open class ColorPipetteState : ImglyState() {

  object Event {
    private const val CLASS = "ColorPipetteState"
    const val COLOR = "$CLASS.COLOR"
    const val SMOOTH_COLOR = "$CLASS.SMOOTH_COLOR"
    const val POSITION = "$CLASS.POSITION"
  }

  /** The picked color; setting it dispatches COLOR. */
  @Volatile
  var color: Int = Color.WHITE
    set(value) {
      field = value
      dispatchEvent(Event.COLOR)
    }

  /** The x position relative to the image width. */
  @Volatile
  var x: Float = 0.5f
    private set

  /** The y position relative to the image height. */
  @Volatile
  var y: Float = 0.5f
    private set

  /** Moves the pipette; dispatches POSITION. */
  fun setPosition(x: Float, y: Float) {
    this.x = x
    this.y = y
    dispatchEvent(Event.POSITION)
  }

  /** The color under the moving pipette; dispatches SMOOTH_COLOR. */
  @Volatile
  var smoothColor: Int = Color.WHITE
    set(value) {
      field = value
      dispatchEvent(Event.SMOOTH_COLOR)
    }
}
