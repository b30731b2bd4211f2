package ly.img.android.pesdk.backend.model

import ly.img.android.pesdk.backend.model.state.manager.StateObservable

/**
 * What an event call sees of the dispatcher: the state models, the events that already happened
 * and a debounced delay.
 */
interface EventSetInterface {
  /** True if [event] was dispatched before the listener was registered. */
  fun hasInitCall(event: String): Boolean

  fun <StateClass : StateObservable<*>> getStateModel(stateClass: Class<StateClass>): StateClass

  /**
   * Calls [callback] [milliseconds] after the last call for the same callback (a debounce).
   */
  fun setTimeOut(milliseconds: Int, rawObject: Any, callback: TimeOutCallback)

  fun interface TimeOutCallback {
    fun onTimeOut(caller: EventSetInterface, target: Any)
  }
}
