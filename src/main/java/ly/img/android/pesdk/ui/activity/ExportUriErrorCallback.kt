package ly.img.android.pesdk.ui.activity

/**
 * Callback that reports an export uri error
 */
private class ExportUriErrorCallback(private val activity: EditorActivity) : () -> Unit {
  override fun invoke() {
    activity.exportUriError()
  }
}
