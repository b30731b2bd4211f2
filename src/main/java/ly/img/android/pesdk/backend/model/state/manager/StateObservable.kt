package ly.img.android.pesdk.backend.model.state.manager

import kotlin.reflect.KClass
import ly.img.android.Feature
import ly.img.android.IMGLYProduct

/**
 * Base class of every state and settings model. A model is bound to a holder: the [StateHandler]
 * of a running editor, or (settings only) a [SettingsList] before the editor starts. Events it
 * dispatches reach the listeners registered at its [StateHandler]; without one they are dropped.
 */
abstract class StateObservable<E> {

  private var boundStateHandler: StateHandler? = null
  private var holder: SettingsHolderInterface? = null

  /**
   * The [StateHandler] this model is bound to.
   * @throws StateUnboundedException if it is not bound to one.
   */
  val settingsHandler: StateHandler
    get() = boundStateHandler ?: throw StateUnboundedException()

  val product: IMGLYProduct
    get() = (holder ?: throw StateUnboundedException()).product

  fun hasStateHandler(): Boolean = boundStateHandler != null

  /** The licence check of the holder; an unbound model has no licence. */
  fun hasFeature(feature: Feature): Boolean = holder?.hasFeature(feature) ?: false

  /** Binds this model to a running editor. */
  open fun onBind(stateHandler: StateHandler) {
    boundStateHandler = stateHandler
    holder = stateHandler
  }

  /** Binds this model to a holder that is not a running editor (a [SettingsList]). */
  open fun onBind(holder: SettingsHolderInterface) {
    if (holder is StateHandler) {
      onBind(holder)
    } else {
      this.holder = holder
    }
  }

  /** Called once after the model is bound to its [StateHandler]. */
  open fun onCreate() {}

  protected fun dispatchEvent(event: String) = dispatchEvent(event, false)

  protected fun dispatchEvent(event: String, isRevert: Boolean) {
    boundStateHandler?.dispatchEvent(event, isRevert)
  }

  /** The model of [stateClass] from the [StateHandler], or, before the editor starts, from the [SettingsList]. */
  fun <T : StateObservable<*>> getStateModel(stateClass: Class<T>): T =
    boundStateHandler?.getStateModel(stateClass) ?: (holder as? SettingsList ?: throw StateUnboundedException()).getStateModel(stateClass)

  fun <T : StateObservable<*>> getStateModel(stateClass: KClass<T>): T = getStateModel(stateClass.java)

  inline fun <reified T : StateObservable<*>> getStateModel(): T = getStateModel(T::class.java)

  fun getStateModel(className: String): StateObservable<*> = settingsHandler.getStateModel(className)

  /** Resolves the model of [T] lazily, on first use (the model must be bound by then). */
  protected inline fun <reified T : StateObservable<*>> stateHandlerResolve() = lazy { getStateModel(T::class.java) }

  fun <T : Settings<*>> getSettingsModel(settingsClass: Class<T>): T =
    (holder ?: throw StateUnboundedException()).getSettingsModel(settingsClass)

  /**
   * Thrown when a model needs its holder but is not bound to one.
   */
  class StateUnboundedException : RuntimeException("The model is not bound to a StateHandler")
}
