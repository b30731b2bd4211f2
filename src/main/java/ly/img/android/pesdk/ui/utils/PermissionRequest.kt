package ly.img.android.pesdk.ui.utils

import android.Manifest
import android.content.pm.PackageManager
import ly.img.android.pesdk.ui.activity.ImgLyIntent

/**
 * Asks the user for Android permissions and answers once they are granted or denied.
 * The activity hands its onRequestPermissionsResult on to [onRequestPermissionsResult].
 */
object PermissionRequest {

  /** The permission an export asks for to show its progress notification (Android 13+). */
  @JvmField
  val NEEDED_EXPORT_NOTIFICATION_PERMISSION = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

  interface Response {
    fun permissionGranted()
    fun permissionDenied()
  }

  private const val FIRST_REQUEST_CODE = 0x2000
  private const val LAST_REQUEST_CODE = 0x3FFF
  private var nextRequestCode = FIRST_REQUEST_CODE
  private val pendingResponses = HashMap<Int, Response>()

  /**
   * Answers at once if all [permissions] are granted, else asks the user through [delegator].
   */
  @JvmStatic
  fun getPermission(delegator: ImgLyIntent.ResultDelegator, permissions: Array<String>, response: Response) {
    if (permissions.all { delegator.hasPermission(it) }) {
      response.permissionGranted()
      return
    }
    val requestCode = nextRequestCode
    nextRequestCode = if (nextRequestCode >= LAST_REQUEST_CODE) FIRST_REQUEST_CODE else nextRequestCode + 1
    pendingResponses[requestCode] = response
    delegator.requestPermissions(permissions, requestCode)
  }

  @JvmStatic
  fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    val response = pendingResponses.remove(requestCode) ?: return
    if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
      response.permissionGranted()
    } else {
      response.permissionDenied()
    }
  }
}
