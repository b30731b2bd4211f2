/*
 * Runs as a sequenced thread task that starts the editor export unless the save state shows an
 * export already in progress.
 */
package ly.img.android.pesdk.ui.activity

import android.util.Log

import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.utils.ThreadUtils

private class StartExportRunnable(tag: String, private val activity: EditorActivity) :
  ThreadUtils.SequencedThreadRunnable(tag) {
  override fun run() {
    val stateHandler = activity.stateHandler
    // Logs an error and skips rather than starting a second export.
    if (stateHandler[EditorSaveState::class].isInExportMode) {
      Log.e("IMGLY", "Still in export")
      return
    }
    activity.internalStartExport(stateHandler)
  }
}
