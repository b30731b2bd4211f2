/*
 * Each invoke asks the holder's state handler for its ProgressState model and returns that model
 * as a StateObservable; nothing is stored between calls.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.ui.activity.StateHandlerAware

class RoxSaverJPEGProgressStateResolver(private val stateHandlerAware: StateHandlerAware) :
    () -> StateObservable<*> {
    override fun invoke(): StateObservable<*> {
        return stateHandlerAware.stateHandler.getStateModel(ProgressState::class.java)
    }
}
