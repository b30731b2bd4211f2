package ly.img.android.pesdk.backend.model.state.manager

/**
 * Registers event listeners and delivers events to them.
 */
interface EventHandlerInterface {
  fun register(obj: Any)

  fun unregister(obj: Any)

  fun triggerEventCall(event: String, isRevert: Boolean)
}
