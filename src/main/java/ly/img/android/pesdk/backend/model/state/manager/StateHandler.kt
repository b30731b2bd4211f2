package ly.img.android.pesdk.backend.model.state.manager

import android.content.Context
import android.content.ContextWrapper
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KClass
import ly.img.android.Feature
import ly.img.android.IMGLY
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.activity.StateHandlerAware
import ly.img.android.sdk.IMGLYEventAccessors

/**
 * The state of one running editor: it creates every state and settings model on first use (or
 * takes it from the [SettingsList] it was started with), binds it, and delivers the events the
 * models dispatch to the registered listeners.
 */
class StateHandler(context: Context, settingsList: SettingsList) : SettingsHolderInterface {

  /** Identifies this editor session, e.g. for the headless render service. */
  val id: String = UUID.randomUUID().toString()

  override val product: IMGLYProduct = settingsList.product

  private val eventDispatcher: ImglyEventDispatcher
  private val eventCallbacks = EventCallbackHolder()

  private val modelLock = ReentrantLock(true)
  private val models = ConcurrentHashMap<Class<*>, StateObservable<*>>()

  /** Settings of the [SettingsList], bound on first use. */
  private val pendingSettings = LinkedHashMap<Class<*>, Settings<*>>()

  /** Models being bound; visible only to the binding thread, which holds [modelLock]. */
  private val binding = HashMap<Class<*>, StateObservable<*>>()

  /** Models (and listeners they register while they bind) not yet registered for their events, see [registerBoundModels]. */
  private val unregistered = ArrayList<Any>()

  init {
    IMGLY.initSDK(context)
    IMGLYEventAccessors.initUiStatePanels()
    eventDispatcher = ImglyEventDispatcher(this)
    pendingSettings.putAll(settingsList.settingsModels)
    liveStateHandlers[id] = WeakReference(this)
  }

  /**
   * Returns the model of [stateClass] (or of a subclass already present), creating and binding it
   * on first use. A new model is cached before it is bound, so models may ask for each other while
   * they bind; other threads see it once it is bound. It is registered for its events afterwards.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T : StateObservable<*>> getStateModel(stateClass: Class<T>): T {
    models[stateClass]?.let { return it as T }
    val model = modelLock.withLock {
      models[stateClass] ?: binding.values.firstOrNull { stateClass.isInstance(it) }
        ?: models.values.firstOrNull { stateClass.isInstance(it) }?.also { models[stateClass] = it }
        ?: pendingSettings.keys.firstOrNull { stateClass.isAssignableFrom(it) }?.let { bind(it, pendingSettings.remove(it)!!) }
        ?: bind(stateClass, stateClass.getDeclaredConstructor().newInstance())
    }
    registerBoundModels()
    return model as T
  }

  /**
   * Registers the models bound meanwhile, outside [modelLock]: their init calls may ask for models
   * while the dispatcher holds its own lock, so taking both locks here could deadlock with another thread.
   */
  private fun registerBoundModels() {
    if (modelLock.isHeldByCurrentThread) return
    while (true) {
      val model = modelLock.withLock { unregistered.removeFirstOrNull() } ?: return
      eventDispatcher.register(model)
    }
  }

  private fun bind(modelClass: Class<*>, model: StateObservable<*>): StateObservable<*> {
    binding[modelClass] = model
    try {
      model.onBind(this)
      model.onCreate()
      unregistered += model
    } finally {
      binding.remove(modelClass)
    }
    models[modelClass] = model
    return model
  }

  fun <T : StateObservable<*>> getStateModel(stateClass: KClass<T>): T = getStateModel(stateClass.java)

  @Suppress("UNCHECKED_CAST")
  fun getStateModel(className: String): StateObservable<*> =
    getStateModel(Class.forName(className) as Class<StateObservable<*>>)

  override fun <StateClass : Settings<*>> getSettingsModel(stateClass: Class<StateClass>): StateClass = getStateModel(stateClass)

  override fun <StateClass : Settings<*>> getSettingsModel(stateClass: KClass<StateClass>): StateClass = getStateModel(stateClass.java)

  operator fun <T : StateObservable<*>> get(stateClass: Class<T>): T = getStateModel(stateClass)

  operator fun <T : StateObservable<*>> get(stateClass: KClass<T>): T = getStateModel(stateClass.java)

  inline fun <reified T : StateObservable<*>> get(): T = getStateModel(T::class.java)

  /**
   * Creates a new layer settings model of [layerClass] with the constructor that takes [args], bound to this editor.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T : Settings<*>> createLayerSettingsModel(layerClass: Class<T>, vararg args: Any?): T {
    val constructor = layerClass.constructors.first { constructor ->
      constructor.parameterTypes.size == args.size &&
        constructor.parameterTypes.indices.all { args[it] == null || boxed(constructor.parameterTypes[it]).isInstance(args[it]) }
    }
    return (constructor.newInstance(*args) as T).also {
      it.onBind(this)
      it.onCreate()
      registerSettingsEventListener(it)
    }
  }

  private fun boxed(type: Class<*>): Class<*> = if (type.isPrimitive) type.kotlin.javaObjectType else type

  override fun hasFeature(feature: Feature): Boolean = product.hasFeature(feature)

  /** True if the history of [level] holds a change that can be undone. */
  fun hasChanges(level: Int): Boolean = getStateModel(HistoryState::class.java).hasUndoState(level)

  override fun reset(settingsClass: Class<out Settings<*>>) {
    getStateModel(settingsClass).reset()
  }

  override fun acquireReference(): SettingsHolderInterface = this

  /** Registers [listener] for the events its `$Class_EventAccessor` names. */
  fun registerSettingsEventListener(listener: Any) {
    if (modelLock.isHeldByCurrentThread) unregistered += listener else eventDispatcher.register(listener)
  }

  fun unregisterSettingsEventListener(listener: Any) {
    modelLock.withLock { unregistered.remove(listener) }
    eventDispatcher.unregister(listener)
  }

  /** Calls [callback] for [events], or for every event if none is given. */
  fun addCallback(callback: EventCallback, vararg events: String) = eventCallbacks.addCallback(callback, arrayOf(*events))

  fun removeCallback(callback: EventCallback) = eventCallbacks.removeCallback(callback)

  /** Delivers [event] to the registered listeners and callbacks. */
  fun dispatchEvent(event: String, isRevert: Boolean) {
    eventDispatcher.triggerEventCall(event, isRevert)
    eventCallbacks.triggerEventCall(event, isRevert)
  }

  /** A [SettingsList] of the current settings models, e.g. for the result of the editor. */
  fun createSettingsListDump(): SettingsList = modelLock.withLock {
    SettingsList(product, pendingSettings.values + models.values.filterIsInstance<Settings<*>>().distinct())
  }

  /** Ends the session: unregisters the models and drops them. */
  fun release() = modelLock.withLock {
    liveStateHandlers.remove(id)
    models.values.forEach { eventDispatcher.unregister(it) }
    models.clear()
    pendingSettings.clear()
    unregistered.clear()
  }

  fun interface EventCallback {
    fun onStateChanged(event: String, isRevert: Boolean)
  }

  /** Thrown if no [StateHandler] is found in a context. */
  class StateHandlerNotFoundException : RuntimeException("No StateHandler found in this context")

  companion object {
    private val liveStateHandlers = ConcurrentHashMap<String, WeakReference<StateHandler>>()

    /** The [StateHandler] of a running (not released) editor session by its [id], e.g. for the render service. */
    @JvmStatic
    fun findById(id: String): StateHandler? = liveStateHandlers[id]?.get()

    /**
     * Finds the [StateHandler] of the editor that [context] (or a context it wraps) belongs to.
     * @throws StateHandlerNotFoundException if there is none.
     */
    @JvmStatic
    fun findInViewContext(context: Context?): StateHandler {
      var current = context
      while (current != null) {
        if (current is StateHandlerAware) return current.stateHandler
        if (current is StateHandlerContext) return current.stateHandler
        current = (current as? ContextWrapper)?.baseContext
      }
      throw StateHandlerNotFoundException()
    }
  }
}
