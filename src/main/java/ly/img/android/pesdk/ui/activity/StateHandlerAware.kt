package ly.img.android.pesdk.ui.activity

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Something that holds the editor's [StateHandler]: the editor activity, layers, operations.
 */
interface StateHandlerAware {
  val stateHandler: StateHandler
}
