/*
 * A function object whose every call goes through the holder's state handler to reach the video
 * save settings model.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.manager.StateObservable
import ly.img.android.pesdk.ui.activity.StateHandlerAware

/**
 * RoxSaverVideoVideoEditorSaveSettingsResolver is a helper to access [VideoEditorSaveSettings] model from the state
 */
class RoxSaverVideoVideoEditorSaveSettingsResolver(private val aware: StateHandlerAware) : () -> StateObservable<*> {
  /**
   * The model is looked up anew on each call and never kept, so the result follows whatever the
   * state handler holds at call time.
   */
  override fun invoke(): StateObservable<*> =
    aware.stateHandler.getStateModel(VideoEditorSaveSettings::class.java)
}
