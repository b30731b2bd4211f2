/*
 * A RelativeLayout base that subscribes itself to the StateHandler found in its context while it
 * is attached to a window, and drops that subscription when detached.
 */
package ly.img.android.pesdk.backend.views.abstracts

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Base of the editor's view containers: registers the container for the editor's events while it is attached.
 */
abstract class ImgLyUIRelativeContainer @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

  private var stateHandler: StateHandler? = null

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // When no StateHandler is found, the container stays unregistered and the field is null, so a
    // later detach unregisters nothing.
    stateHandler = try {
      StateHandler.findInViewContext(context).also { it.registerSettingsEventListener(this) }
    } catch (e: StateHandler.StateHandlerNotFoundException) {
      null
    }
  }

  override fun onDetachedFromWindow() {
    stateHandler?.unregisterSettingsEventListener(this)
    stateHandler = null
    super.onDetachedFromWindow()
  }
}
