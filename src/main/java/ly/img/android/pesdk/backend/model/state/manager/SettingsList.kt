package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import kotlin.reflect.KClass
import ly.img.android.Feature
import ly.img.android.IMGLYProduct

/**
 * The settings an app configures before it starts the editor (see [configure]); the editor's
 * [StateHandler] is made from it, and it travels in Intents as a Parcelable.
 * A new list holds the SDK's defaults (fonts, theme, ...) registered by `SDK_INIT`.
 */
class SettingsList private constructor(
  override val product: IMGLYProduct,
  settings: Collection<Settings<*>>,
  initDefaults: Boolean
) : SettingsHolderInterface, Parcelable {

  private val settingsMap = LinkedHashMap<Class<*>, Settings<*>>()

  /** State models that settings ask for before the start; they stay with this list, the editor makes its own. */
  private val stateModels = HashMap<Class<*>, StateObservable<*>>()

  @JvmOverloads
  constructor(product: IMGLYProduct = IMGLYProduct.PESDK) : this(product, emptyList(), true)

  /** A list of existing settings models, e.g. the dump of a [StateHandler]; they keep their holder. */
  internal constructor(product: IMGLYProduct, settings: Collection<Settings<*>>) : this(product, settings, false)

  init {
    settings.forEach { settingsMap[it.javaClass] = it }
    if (initDefaults) ImglyEventDispatcher.init(this)
  }

  /** The settings models of this list, by class. */
  val settingsModels: Map<Class<*>, Settings<*>>
    get() = synchronized(settingsMap) { LinkedHashMap(settingsMap) }

  /**
   * Returns the settings model of [stateClass] (or of a subclass in this list), creating it on first use.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <StateClass : Settings<*>> getSettingsModel(stateClass: Class<StateClass>): StateClass = synchronized(settingsMap) {
    (settingsMap[stateClass] ?: settingsMap.values.firstOrNull { stateClass.isInstance(it) }
      ?: stateClass.getDeclaredConstructor().newInstance().also {
        settingsMap[stateClass] = it
        it.onBind(this)
      }) as StateClass
  }

  override fun <StateClass : Settings<*>> getSettingsModel(stateClass: KClass<StateClass>): StateClass = getSettingsModel(stateClass.java)

  /** The settings model of [stateClass], or a state model of this list, made on first use. */
  @Suppress("UNCHECKED_CAST")
  fun <T : StateObservable<*>> getStateModel(stateClass: Class<T>): T =
    if (Settings::class.java.isAssignableFrom(stateClass)) getSettingsModel(stateClass as Class<Settings<*>>) as T
    else synchronized(stateModels) {
      stateModels.getOrPut(stateClass) { stateClass.getDeclaredConstructor().newInstance().also { it.onBind(this) } } as T
    }

  override fun hasFeature(feature: Feature): Boolean = product.hasFeature(feature)

  override fun reset(settingsClass: Class<out Settings<*>>) {
    getSettingsModel(settingsClass).reset()
  }

  override fun acquireReference(): SettingsHolderInterface = this

  override fun writeToParcel(dest: Parcel, flags: Int) {
    val settings = settingsModels.values
    dest.writeString(product.name)
    dest.writeInt(settings.size)
    settings.forEach { dest.writeParcelable(it, flags) }
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<SettingsList> {
      override fun createFromParcel(source: Parcel): SettingsList {
        val product = IMGLYProduct.valueOf(source.readString()!!)
        val settings = List(source.readInt()) {
          source.readParcelable<Settings<*>>(SettingsList::class.java.classLoader)!!
        }
        return SettingsList(product, settings, false).also { list -> settings.forEach { it.onBind(list) } }
      }

      override fun newArray(size: Int) = arrayOfNulls<SettingsList>(size)
    }
  }
}
