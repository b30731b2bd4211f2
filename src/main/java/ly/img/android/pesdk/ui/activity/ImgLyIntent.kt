package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/**
 * The editor's view of an Intent: the [SettingsList] the editor starts with and where the result goes.
 */
open class ImgLyIntent(val intent: Intent) {

  var settingsList: SettingsList?
    get() {
      intent.setExtrasClassLoader(SettingsList::class.java.classLoader)
      @Suppress("DEPRECATION")
      return intent.getParcelableExtra(SETTINGS_LIST)
    }
    set(value) {
      intent.putExtra(SETTINGS_LIST, value)
    }

  /** If set, the result is broadcast with this action instead of being returned. */
  var resultBroadcastAction: String?
    get() = intent.getStringExtra(RESULT_BROADCAST_ACTION)
    set(value) {
      intent.putExtra(RESULT_BROADCAST_ACTION, value)
    }

  /** The permission a receiver of the result broadcast must hold. */
  var resultBroadcastPermission: String?
    get() = intent.getStringExtra(RESULT_BROADCAST_PERMISSION)
    set(value) {
      intent.putExtra(RESULT_BROADCAST_PERMISSION, value)
    }

  /**
   * Starts activities and asks for permissions on behalf of an activity or a fragment.
   */
  class ResultDelegator private constructor(private val activity: Activity?, private val fragment: Fragment?) {
    constructor(activity: Activity) : this(activity, null)
    constructor(fragment: Fragment) : this(null, fragment)

    val context: Context
      get() = activity ?: fragment!!.requireContext()

    fun hasPermission(permission: String) =
      ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED

    @Suppress("DEPRECATION")
    fun requestPermissions(permissions: Array<String>, requestCode: Int) {
      if (activity != null) ActivityCompat.requestPermissions(activity, permissions, requestCode)
      else fragment!!.requestPermissions(permissions, requestCode)
    }

    @Suppress("DEPRECATION")
    fun startActivityForResult(intent: Intent, requestCode: Int) {
      if (activity != null) activity.startActivityForResult(intent, requestCode)
      else fragment!!.startActivityForResult(intent, requestCode)
    }
  }

  companion object {
    const val SETTINGS_LIST = "ly.img.android.SETTINGS_LIST"
    const val RESULT_BROADCAST_ACTION = "ly.img.android.RESULT_BROADCAST_ACTION"
    const val RESULT_BROADCAST_PERMISSION = "ly.img.android.RESULT_BROADCAST_PERMISSION"
  }
}
