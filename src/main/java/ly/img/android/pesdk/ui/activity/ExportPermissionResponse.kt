/*
 * Forwards an export permission result to the editor activity, reading needExport only when the
 * result arrives, so later changes to that shared flag are seen.
 */
package ly.img.android.pesdk.ui.activity

import kotlin.jvm.internal.Ref

import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.ui.utils.PermissionRequest

/**
 * Response callback for the export permission request
 */
private class ExportPermissionResponse(
  private val activity: EditorActivity,
  private val saveState: EditorSaveState,
  private val needExport: Ref.BooleanRef
) : PermissionRequest.Response {
  override fun permissionGranted() {
    activity.internalStartExport(saveState, needExport.element)
  }

  /**
   * Denial takes the same path as a grant.
   */
  override fun permissionDenied() {
    activity.internalStartExport(saveState, needExport.element)
  }
}
