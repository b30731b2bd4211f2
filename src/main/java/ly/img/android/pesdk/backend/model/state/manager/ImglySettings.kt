package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import kotlin.reflect.KProperty
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.kotlin_extension.KParcelable
import ly.img.android.pesdk.kotlin_extension.getInstantiableClass
import ly.img.android.pesdk.kotlin_extension.readSomething
import ly.img.android.pesdk.kotlin_extension.writeSomething

/**
 * Base class for settings models. The data of a model is held by [Value] delegates, which are
 * registered in [values] and used for change detection, history dumps and licence locking.
 *
 * * These models are also parcelable; the persistent values are written and read in the order
 * in which they are registered.
 */
abstract class ImglySettings : Settings<Enum<*>> {

  /**
   * Determines if there are any history-enabled values
   */
  var hasRevertibleValues = false
    private set

  @Suppress("unused")
  protected constructor(parcel: Parcel?) : super(parcel) {
    parcel?.also { parcelIn ->
      val classLoader = ParcelValue::class.java.classLoader
      val count = parcelIn.readInt()
      repeat(count) {
        parcelCache.add(parcelIn.readParcelable(classLoader))
      }

      for ((index, value) in values.withIndex()) {
        val parcel = parcelCache[index]

        value.readFrom(parcel!!)

        parcelCache[index] = null
      }
    }
  }

  constructor()

  /**
   * Map a bool for each value in the config object and marks them if something has changed
   */
  val changeMarkerList: Array<Boolean> by lazy {
    createChangeMarkerList(this)
  }

  /**
   * Holds all [Value]s registered in this [Settings] model
   */
  internal val values = ArrayList<Value<*>>()

  private var parcelCache = ArrayList<ParcelValue?>()

  protected open fun isAllowedWithLicensed(feature: Feature?): Boolean = isAllowedWithLicensed()
  protected open fun isAllowedWithLicensed(): Boolean = true

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeInt(values.size)
    for (value in values) {
      dest.writeParcelable(ParcelValue(value), 0)
    }
  }

  /**
   * Creates a dump of all values; non persistent values are wrapped in [NonPersistentWrapper.Value]
   */
  fun createValueDump(): Array<Any?> {
    return Array(values.size) { index ->
      val value = values[index]
      if (value.persistentClass == null) {
        NonPersistentWrapper.Value(value.createDump())
      } else {
        value.createDump()
      }
    }
  }

  /**
   * Restores all values from a dump created by [createValueDump], skipping [NonPersistentWrapper.Empty] entries
   */
  fun restoreValueDump(dump: Array<Any?>): Boolean {
    var hasChanges = false
    for ((index, value) in values.withIndex()) {
      when (val dumpValue = dump[index]) {
        is NonPersistentWrapper.Empty -> {
        }
        is NonPersistentWrapper.Value -> hasChanges = value.restoreDump(dumpValue.value) || hasChanges
        else -> hasChanges = value.restoreDump(dumpValue) || hasChanges
      }
    }
    return hasChanges
  }

  override fun onCreate() {
    super.onCreate()
    for (value in values) {
      value.init()
    }
  }

  override fun hasNonDefaults(): Boolean {
    for (index in 0 until values.size) {
      if (values[index].isDirty()) {
        return true
      }
    }
    return false
  }

  protected inline fun <reified T> value(
    default: T,
    persistent: Boolean = true,
    revertStrategy: RevertStrategy = RevertStrategy.PRIMITIVE,
    isHasChangesMarker: Boolean = true,
    vararg callOnChange: String,
    feature: Feature? = null,
    noinline beforeDump: (() -> Unit)? = null,
    noinline afterDump: (() -> Unit)? = null,
    noinline beforeRevert: (() -> Unit)? = null,
    noinline afterRevert: (() -> Unit)? = null
  ): Value<T> {
    return ValueImp(
      default,
      if (persistent) T::class.java else null,
      revertStrategy,
      isHasChangesMarker,
      callOnChange,
      feature,
      beforeDump,
      afterDump,
      beforeRevert,
      afterRevert
    )
  }

  protected inline fun <reified T> value(
    initial: T,
    persistent: Boolean = true,
    revertStrategy: RevertStrategy = RevertStrategy.PRIMITIVE,
    isHasChangesMarker: Boolean = true,
    key: String? = null,
    feature: Feature? = null,
    noinline beforeDump: (() -> Unit)? = null,
    noinline afterDump: (() -> Unit)? = null,
    noinline beforeRevert: (() -> Unit)? = null,
    noinline afterRevert: (() -> Unit)? = null
  ): Value<T> {
    return ValueImp(
      initial,
      if (persistent) T::class.java else null,
      revertStrategy,
      isHasChangesMarker,
      if (key == null) arrayOf<String>() else arrayOf(key),
      feature,
      beforeDump,
      afterDump,
      beforeRevert,
      afterRevert
    )
  }

  /**
   * A value with the events that [event] names, persistent unless [needNonPersistence].
   */
  protected inline fun <reified T> valueOf(
    default: T,
    event: String? = null,
    revertStrategy: RevertStrategy = RevertStrategy.PRIMITIVE,
    needNonPersistence: Boolean = false,
    feature: Feature? = null
  ): Value<T> = ValueImp(
    default,
    if (needNonPersistence) null else T::class.java,
    revertStrategy,
    true,
    if (event == null) arrayOf() else arrayOf(event),
    feature
  )

  /** A value of [persistentClass] with the events [callOnChange]. */
  protected fun <T> Value(value: T, persistentClass: Class<*>?, vararg callOnChange: String): Value<T> =
    ValueImp(value, persistentClass, callOnChange = callOnChange)

  protected fun <T> Value(
    value: T,
    persistentClass: Class<*>?,
    revertStrategy: RevertStrategy,
    isHasChangesMarker: Boolean = true,
    callOnChange: Array<out String> = arrayOf()
  ): Value<T> = ValueImp(value, persistentClass, revertStrategy, isHasChangesMarker, callOnChange)

  /** A persistent value; [doSnapshot] marks whether its changes count as changes. */
  protected inline fun <reified T> Value(
    value: T,
    revertStrategy: RevertStrategy = RevertStrategy.PRIMITIVE,
    doSnapshot: Boolean = true
  ): Value<T> = ValueImp(value, T::class.java, revertStrategy, doSnapshot)

  private enum class LockState {
    UNLOCKED,
    LOCKED,
    UNINITIALIZED
  }

  class ParcelValue : KParcelable {
    private val persistentClass: Class<*>?
    val value: Any?

    constructor(value: Value<*>) {
      this.persistentClass = value.persistentClass
      this.value = if (this.persistentClass == null) {
        null // Non persistence value
      } else {
        @Suppress("UNCHECKED_CAST")
        value.value
      }
    }

    constructor(parcel: Parcel) {
      this.persistentClass = parcel.readSerializable() as? Class<out Any?>
      this.value = readSomething(parcel, this.persistentClass)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeSerializable(this.persistentClass)

      dest.writeSomething(value, persistentClass)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<ParcelValue> = object : Parcelable.Creator<ParcelValue> {
        override fun newArray(size: Int): Array<ParcelValue?> {
          return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): ParcelValue? {
          return ParcelValue(source)
        }
      }
    }
  }


  interface Value<T> {
    /**
     * Called if the getter for any delegate is invoked
     */
    operator fun getValue(thisRef: Settings<*>, property: KProperty<*>): T

    /**
     * Called if a value of any delegate is set
     */
    operator fun setValue(thisRef: Settings<*>, property: KProperty<*>, value: T)

    /**
     * Called through our history mechanism, to get the current state of this value
     * @see [ly.img.android.pesdk.backend.model.state.manager.ImglySettings.ValueImp.restoreDump]
     */
    fun createDump(): Any?

    /**
     * Called through our history mechanism, to restore a state created by [createDump]
     * @see [ly.img.android.pesdk.backend.model.state.manager.ImglySettings.ValueImp.createDump]
     */
    fun restoreDump(value: Any?): Boolean

    /**
     * Returns true if the current value differs from the default
     */
    fun isDirty(): Boolean

    /**
     * Internal initialization method
     */
    fun init()

    /**
     * Internal deserialization method
     */
    fun readFrom(parcelCache: ParcelValue)

    /**
     * Returns the value hold my a Value-Holder
     * @see [ly.img.android.pesdk.backend.model.state.manager.ImglySettings.ValueImp.value]
     */
    val value: T

    /**
     * Returns true if the value should be marked as changed
     */
    val isHasChangesMarker: Boolean
    /**
     * @see [ly.img.android.pesdk.backend.model.state.manager.ImglySettings.ValueImp.persistentClass]
     */
    val persistentClass: Class<*>?
  }

  /**
   * The main class to handle any objects and their dispatch events. It holds information
   * of type, how it is reverted by the history and which events are sent on change.
   * @property value internal variable of any object, which should be handled
   * @property persistentClass information about the type of the object. This will be used for
   * deep-copy and serialization, so it can be also just a parent class of this value
   * @property revertStrategy how the value is dumped and restored by the history mechanism
   * @property callOnChange events dispatched when the value is set while unlocked
   * @property feature optional license feature, which is required to edit this value
   * @property defaultValue reference and original setting information, returned while the value is locked
   * @property state the current lock state of this value (this will be updated through
   * [ly.img.android.pesdk.backend.model.state.manager.ImglySettings.ValueImp.init])
   */
  inner class ValueImp<T>(
    override var value: T,
    override val persistentClass: Class<*>?,
    val revertStrategy: RevertStrategy = RevertStrategy.PRIMITIVE,
    override val isHasChangesMarker: Boolean = true,
    val callOnChange: Array<out String> = arrayOf(),
    val feature: Feature? = null,
    val beforeDump: (() -> Unit)? = null,
    val afterDump: (() -> Unit)? = null,
    val beforeRevert: (() -> Unit)? = null,
    val afterRevert: (() -> Unit)? = null
  ) : Value<T> {

    /** A persistent value of the class of [value]. */
    constructor(value: T, revertStrategy: RevertStrategy = RevertStrategy.PRIMITIVE) :
      this(value, value?.let { it::class.java }, revertStrategy)

    var defaultValue = value
    private var state = LockState.UNINITIALIZED

    init {
      parcelCache.getOrNull(values.size)?.let {
        this.readFrom(it)
        parcelCache[values.size] = null
      }

      values += this

      this@ImglySettings.hasRevertibleValues =
        this@ImglySettings.hasRevertibleValues || revertStrategy != RevertStrategy.NONE
    }

    override fun isDirty(): Boolean {
      return when (state) {
        LockState.UNLOCKED -> isHasChangesMarker && defaultValue != value
        else -> false
      }
    }

    override operator fun getValue(thisRef: Settings<*>, property: KProperty<*>): T = get()

    /** The value, or its default while it is locked by the licence (for Java models). */
    fun get(): T {
      return when (state) {
        LockState.UNLOCKED,
        LockState.UNINITIALIZED -> value
        else -> defaultValue
      }
    }

    override fun createDump(): Any? {
      beforeDump?.invoke()
      try {
        return Settings.SaveState.createDumpByStrategy(value, revertStrategy)
      } finally {
        afterDump?.invoke()
      }
    }

    override fun restoreDump(value: Any?): Boolean {
      beforeRevert?.invoke()
      @Suppress("UNCHECKED_CAST")
      try {
        val unpackedValue = Settings.SaveState.unwrapDumpByStrategy(value, revertStrategy)
        when (revertStrategy) {
          RevertStrategy.SETTINGS_LIST_REVERT -> {
            val mutableList = this.value as MutableList<Settings<*>>
            mutableList.clear()
            (value as List<Any?>).forEach {
              if (it is Settings.SaveState.SettingsListHistoryItem) {
                it.revertState()
                val layerSettings: AbsLayerSettings = it.layerSettings
                mutableList.add(layerSettings)
              }
            }

          }
          RevertStrategy.REVERTIBLE_INTERFACE -> (this.value as? Revertible)?.revertState(unpackedValue)
          RevertStrategy.NONE -> {
          }
          else -> this.value = unpackedValue as T
        }
      } finally {
        afterRevert?.invoke()
      }
      return true
    }

    override operator fun setValue(thisRef: Settings<*>, property: KProperty<*>, value: T) = set(value)

    /** Sets the value and dispatches its events; ignored while it is locked by the licence (for Java models). */
    fun set(value: T) {
      when (state) {
        LockState.UNLOCKED -> {
          this.value = value
          for (call in callOnChange) {
            this@ImglySettings.dispatchEvent(call)
          }
        }
        LockState.UNINITIALIZED -> {
          this.value = value
        }
        LockState.LOCKED -> {
          Log.i("IMGLY", "INFO: Your current licence, doesn't allow editing ${this@ImglySettings.javaClass.simpleName}. " +
            "Your changes are ignored")
        }
      }
    }

    override fun init() {
      if (this@ImglySettings.isAllowedWithLicensed(feature)) {
        state = LockState.UNLOCKED
      } else {
        @Suppress("UNCHECKED_CAST")
        value = null as T
        state = LockState.LOCKED
      }
    }

    override fun readFrom(parcelCache: ParcelValue) {
      if (persistentClass != null) {
        if (Collection::class.java.isAssignableFrom(persistentClass)) {
          val newList = getInstantiableClass(persistentClass).newInstance()
          (newList as MutableCollection<Any?>).addAll(parcelCache.value as? Collection<Any?> ?: emptyList())

          // unchecked cast -> Collection
          value = newList as T
        } else {
          value = parcelCache.value as T
        }
      }
    }
  }
}
