package ly.img.android.pesdk.backend.operator.rox.saver

import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.ui.activity.StateHandlerAware

/**
 * RoxSaverVideoTransformSettingsResolver is a helper to access [TransformSettings] model from the state
 */
class RoxSaverVideoTransformSettingsResolver(private val aware: StateHandlerAware) : () -> StateObservable<*> {
  override fun invoke(): StateObservable<*> =
    aware.stateHandler.getStateModel(TransformSettings::class.java)
}
