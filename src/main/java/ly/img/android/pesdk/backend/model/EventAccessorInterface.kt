package ly.img.android.pesdk.backend.model

/**
 * The generated accessor of a listener class (`$Class_EventAccessor`): for each event name the call
 * that runs the listener's method, split by the thread it runs on, and the init call that runs once
 * when the listener is registered.
 */
interface EventAccessorInterface {
  /** Calls run on the dispatching thread. */
  val synchronyCalls: Map<String, Call>

  /** Calls posted to the main thread. */
  val mainThreadCalls: Map<String, Call>

  /** Calls run on the sequenced worker thread. */
  val workerThreadCalls: Map<String, Call>

  /** Runs once at registration, for the events that already happened (see [EventSetInterface.hasInitCall]). */
  val initCall: Call

  fun interface Call {
    fun call(caller: EventSetInterface, target: Any, isRevert: Boolean)
  }
}
