package ly.img.android.pesdk.backend.operator.rox.saver

import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.ui.activity.StateHandlerAware

/**
 * RoxSaverVideoProgressStateResolver is a helper to access [ProgressState] model from the state
 */
class RoxSaverVideoProgressStateResolver(private val aware: StateHandlerAware) : () -> StateObservable<*> {
  override fun invoke(): StateObservable<*> =
    aware.stateHandler.getStateModel(ProgressState::class.java)
}
