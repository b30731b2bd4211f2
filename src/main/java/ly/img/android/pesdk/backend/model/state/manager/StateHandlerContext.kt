package ly.img.android.pesdk.backend.model.state.manager

/**
 * A view or object that reaches the editor's [StateHandler] (see [stateHandlerResolve]).
 */
interface StateHandlerContext {
  val stateHandler: StateHandler
}
