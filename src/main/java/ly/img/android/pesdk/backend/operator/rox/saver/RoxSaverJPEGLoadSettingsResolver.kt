/*
 * Returns the LoadSettings model of the holder's state handler as a StateObservable; the lookup is
 * repeated on each invoke rather than cached.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.ui.activity.StateHandlerAware

class RoxSaverJPEGLoadSettingsResolver(private val stateHandlerAware: StateHandlerAware) :
    () -> StateObservable<*> {
    override fun invoke(): StateObservable<*> {
        return stateHandlerAware.stateHandler.getStateModel(LoadSettings::class.java)
    }
}
