/*
 * Carries the editor's outcome in an Intent. Builder writes the status, product, URIs and settings
 * list as extras under fixed private keys. EditorSDKResult reads the same keys back through
 * getters that re-read the Intent on each access.
 */
package ly.img.android.pesdk.backend.model

import android.content.Intent
import android.net.Uri
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.manager.SettingsList

/**
 * The result the editor hands back to the app: read it from the result Intent.
 */
class EditorSDKResult(val intent: Intent) {

  /**
   * A missing status extra reads as CANCELED; a name that matches no Status constant makes valueOf
   * throw.
   */
  val status: Status
    get() = intent.getStringExtra(STATUS)?.let { Status.valueOf(it) } ?: Status.CANCELED

  val product: IMGLYProduct?
    get() = intent.getStringExtra(PRODUCT)?.let { IMGLYProduct.valueOf(it) }

  val sourceUri: Uri?
    get() = parcelable(SOURCE_URI)

  val resultUri: Uri?
    get() = parcelable(RESULT_URI)

  val settingsList: SettingsList?
    get() = parcelable(SETTINGS_LIST)

  @Suppress("DEPRECATION")
  private fun <T : android.os.Parcelable> parcelable(key: String): T? {
    // The class loader is set before reading so that a parceled SettingsList can be rebuilt from
    // the extras.
    intent.setExtrasClassLoader(SettingsList::class.java.classLoader)
    return intent.getParcelableExtra(key)
  }

  enum class Status {
    CANCELED,
    DONE_WITHOUT_EXPORT,
    EXPORT_DONE
  }

  /**
   * Writes a result into [intent].
   */
  class Builder(val status: Status) {
    /**
     * The status is written once, at construction. Each setter below overwrites its own extra, so
     * the last value set wins.
     */
    val intent = Intent().putExtra(STATUS, status.name)

    var product: IMGLYProduct? = null
      set(value) {
        field = value
        intent.putExtra(PRODUCT, value?.name)
      }

    var sourceUri: Uri? = null
      set(value) {
        field = value
        intent.putExtra(SOURCE_URI, value)
      }

    var resultUri: Uri? = null
      set(value) {
        field = value
        intent.putExtra(RESULT_URI, value)
      }

    var settingsList: SettingsList? = null
      set(value) {
        field = value
        intent.putExtra(SETTINGS_LIST, value)
      }
  }

  private companion object {
    const val STATUS = "ly.img.android.RESULT_STATUS"
    const val PRODUCT = "ly.img.android.RESULT_PRODUCT"
    const val SOURCE_URI = "ly.img.android.RESULT_SOURCE_URI"
    const val RESULT_URI = "ly.img.android.RESULT_URI"
    const val SETTINGS_LIST = "ly.img.android.RESULT_SETTINGS_LIST"
  }
}
