package ly.img.android.pesdk.ui.widgets.buttons

import android.view.View
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu

/**
 * What the action bar's buttons share: they find the editor's StateHandler and register for its events
 * while attached; on the ground tool the accept button saves and the cancel button closes the editor.
 */
internal class TitleBarButtonHelper(private val view: View) {
  var stateHandler: StateHandler? = null
    private set

  val menuState: UiStateMenu?
    get() = stateHandler?.get(UiStateMenu::class.java)

  fun attach() {
    stateHandler = try {
      StateHandler.findInViewContext(view.context).also { it.registerSettingsEventListener(view) }
    } catch (e: StateHandler.StateHandlerNotFoundException) {
      null
    }
  }

  fun detach() {
    stateHandler?.unregisterSettingsEventListener(view)
    stateHandler = null
  }

  fun isOnGround(menuState: UiStateMenu) = menuState.currentPanelData.id == menuState.groundToolId

  fun accept() {
    val menuState = menuState ?: return
    if (isOnGround(menuState)) menuState.notifySaveClicked() else menuState.notifyAcceptClicked()
  }

  fun cancel() {
    val menuState = menuState ?: return
    if (isOnGround(menuState)) menuState.notifyCloseClicked() else menuState.notifyCancelClicked()
  }
}
