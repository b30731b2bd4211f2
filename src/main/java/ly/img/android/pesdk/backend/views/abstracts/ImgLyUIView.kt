package ly.img.android.pesdk.backend.views.abstracts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerContext

/**
 * Base of the editor's drawn widgets: it finds the editor's [StateHandler] in its context and
 * registers itself for the editor's events while it is attached.
 */
abstract class ImgLyUIView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), StateHandlerContext {

  @JvmField
  protected val uiDensity: Float = context.resources.displayMetrics.density

  /** True while the view is attached to the editor's UI. */
  var isAttached = false

  private var stateHandlerOrNull: StateHandler? = null

  override val stateHandler: StateHandler
    get() = stateHandlerOrNull ?: StateHandler.findInViewContext(context).also { stateHandlerOrNull = it }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val handler = try {
      stateHandler
    } catch (e: StateHandler.StateHandlerNotFoundException) {
      null
    }
    isAttached = true
    if (handler != null) {
      onAttachedToUI(handler)
      handler.registerSettingsEventListener(this)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    val handler = stateHandlerOrNull
    handler?.unregisterSettingsEventListener(this)
    onDetachedFromUI(handler)
    isAttached = false
  }

  /** Called when the view is attached to an editor's UI. */
  protected open fun onAttachedToUI(stateHandler: StateHandler) {}

  /** Called when the view is detached from the UI. */
  protected open fun onDetachedFromUI(stateHandler: StateHandler?) {}
}
