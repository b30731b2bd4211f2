package ly.img.android.pesdk.backend.model.state.manager

import ly.img.android.pesdk.ui.activity.StateHandlerAware

interface StateHandlerBindable : StateHandlerAware {
  /**
   * Sets the reference of the [StateHandler].
   * Do not call unless you know exactly what you are doing.
   */
  fun bindStateHandler(stateHandler: StateHandler) {
    this.stateHandler = stateHandler
  }

  /**
   * The reference of the [StateHandler]
   */
  override var stateHandler: StateHandler
}
