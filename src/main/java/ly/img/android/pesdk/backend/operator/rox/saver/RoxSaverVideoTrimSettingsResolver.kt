package ly.img.android.pesdk.backend.operator.rox.saver

import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.ui.activity.StateHandlerAware

/**
 * RoxSaverVideoTrimSettingsResolver is a helper to access [TrimSettings] model from the state
 */
class RoxSaverVideoTrimSettingsResolver(private val aware: StateHandlerAware) : () -> StateObservable<*> {
  override fun invoke(): StateObservable<*> =
    aware.stateHandler.getStateModel(TrimSettings::class.java)
}
