package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.content.Intent
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/**
 * Starts the editor the way an app does: hand it a [SettingsList] (with LoadSettings.source set to
 * the image or video) and start it for a result.
 */
open class PhotoEditorBuilder @JvmOverloads constructor(
  activity: Activity,
  activityClass: Class<out EditorActivity> = EditorActivity::class.java
) {
  private val imgLyIntent = ImgLyIntent(Intent(activity, activityClass))

  /** The Intent that starts the editor. */
  val intent: Intent
    get() = imgLyIntent.intent

  var settingsList: SettingsList?
    get() = imgLyIntent.settingsList
    set(value) {
      imgLyIntent.settingsList = value
    }

  @Suppress("DEPRECATION")
  fun startActivityForResult(activity: Activity, requestCode: Int) {
    checkNotNull(settingsList) { "Set a settings list before starting the editor" }
    activity.startActivityForResult(intent, requestCode)
  }
}
