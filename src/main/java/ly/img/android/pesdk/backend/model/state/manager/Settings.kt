package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings

/**
 * Base class of the settings models: the configurable, parcelable part of an editor session,
 * held in a [SettingsList] before the start and by the [StateHandler] while the editor runs.
 */
abstract class Settings<E : Enum<*>> : StateObservable<E>, Parcelable, Cloneable {

  /** The state saved by [saveInitState], to tell [hasChanges]. */
  private var initState: SaveState? = null

  constructor() : super()

  @Suppress("UNUSED_PARAMETER")
  constructor(parcel: Parcel?) : super()

  @Suppress("UNUSED_PARAMETER")
  constructor(eventClass: Class<E>) : super()

  override fun writeToParcel(dest: Parcel, flags: Int) {}

  override fun describeContents() = 0

  /** True if a value differs from its default. */
  open fun hasNonDefaults(): Boolean = false

  /** True if the settings differ from the state saved by [saveInitState], else [hasNonDefaults]. */
  open fun hasChanges(): Boolean = initState?.let { it != createSaveState() } ?: hasNonDefaults()

  /** Resets the settings; subclasses reset their own values. */
  open fun reset() {}

  public override fun clone(): Any = super.clone()

  /** Saves the current state as the initial one, see [hasChanges]. */
  fun saveInitState() {
    initState = createSaveState()
  }

  /** Captures the current values for the history. */
  fun createSaveState() = SaveState(this)

  /**
   * Restores a state captured by [createSaveState] and, if it changed something,
   * dispatches `<Class>.STATE_REVERTED` as a revert.
   */
  fun revertState(saveState: SaveState) {
    if (saveState.revert()) {
      dispatchEvent(javaClass.simpleName + ".STATE_REVERTED", true)
    }
  }

  /**
   * A snapshot of the values of one [Settings] model (values of [ImglySettings] only).
   */
  class SaveState(val settings: Settings<*>) {
    private val dump: Array<Any?>? = (settings as? ImglySettings)?.createValueDump()

    internal fun revert(): Boolean = dump != null && (settings as ImglySettings).restoreValueDump(dump)

    override fun equals(other: Any?) =
      other is SaveState && other.settings === settings && dump.contentDeepEquals(other.dump)

    override fun hashCode() = dump.contentDeepHashCode()

    /**
     * The history item of one layer of a list held with [RevertStrategy.SETTINGS_LIST_REVERT]:
     * the layer and a dump of its values.
     */
    class SettingsListHistoryItem(val layerSettings: AbsLayerSettings) {
      private val dump: Array<Any?>? = if (layerSettings.canDumpValue()) layerSettings.createValueDump() else null

      fun revertState() {
        dump?.let { layerSettings.restoreValueDump(it) }
      }

      override fun equals(other: Any?) =
        other is SettingsListHistoryItem && other.layerSettings === layerSettings && dump.contentDeepEquals(other.dump)

      override fun hashCode() = System.identityHashCode(layerSettings)
    }

    companion object {
      /** Creates the history form of [value] for [strategy]. */
      @JvmStatic
      fun createDumpByStrategy(value: Any?, strategy: RevertStrategy): Any? = when (strategy) {
        RevertStrategy.NONE -> null
        RevertStrategy.PRIMITIVE -> value
        RevertStrategy.CLONE_REVERT -> copy(value)
        RevertStrategy.REVERTIBLE_INTERFACE -> (value as? Revertible)?.createRevertState()
        RevertStrategy.SETTINGS_LIST_REVERT -> (value as List<*>).map { SettingsListHistoryItem(it as AbsLayerSettings) }
      }

      /** Turns a dump of [createDumpByStrategy] back into a value, leaving the dump itself unchanged. */
      @JvmStatic
      fun unwrapDumpByStrategy(value: Any?, strategy: RevertStrategy): Any? = when (strategy) {
        RevertStrategy.CLONE_REVERT -> copy(value)
        else -> value
      }

      /** A deep copy of a parcelable value by a parcel round trip; other values are shared. */
      private fun copy(value: Any?): Any? {
        if (value !is Parcelable) return value
        val parcel = Parcel.obtain()
        return try {
          parcel.writeParcelable(value, 0)
          parcel.setDataPosition(0)
          parcel.readParcelable(value.javaClass.classLoader)
        } finally {
          parcel.recycle()
        }
      }
    }
  }
}
