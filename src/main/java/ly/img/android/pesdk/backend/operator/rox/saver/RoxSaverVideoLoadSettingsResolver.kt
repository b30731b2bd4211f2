package ly.img.android.pesdk.backend.operator.rox.saver

import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.ui.activity.StateHandlerAware

/**
 * RoxSaverVideoLoadSettingsResolver is a helper to access [LoadSettings] model from the state
 */
class RoxSaverVideoLoadSettingsResolver(private val aware: StateHandlerAware) : () -> StateObservable<*> {
  override fun invoke(): StateObservable<*> =
    aware.stateHandler.getStateModel(LoadSettings::class.java)
}
