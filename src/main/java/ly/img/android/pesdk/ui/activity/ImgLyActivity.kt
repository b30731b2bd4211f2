package ly.img.android.pesdk.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Base of the editor's activities: it holds the [StateHandler] made from the [SettingsList] that
 * the starting app hands over (see [ImgLyIntent], [PhotoEditorBuilder]), keeps it over
 * configuration changes and routes activity results to their callbacks.
 */
open class ImgLyActivity : FragmentActivity(), StateHandlerAware {

  /** Receives the result of an activity started by [getActivityResult]. */
  fun interface OnResultCallback {
    fun onResult(resultCode: Int, data: Intent?)
  }

  private var stateHandlerOrNull: StateHandler? = null

  override val stateHandler: StateHandler
    get() = stateHandlerOrNull ?: readStateHandler(null).let { stateHandlerOrNull!! }

  /** The settings models of this editor; the same object as [stateHandler]. */
  val config: StateHandler
    get() = stateHandler

  val product: IMGLYProduct
    get() = stateHandler.product

  val resultBroadcastAction: String?
    get() = ImgLyIntent(intent).resultBroadcastAction

  val resultBroadcastPermission: String?
    get() = ImgLyIntent(intent).resultBroadcastPermission

  private val resultCallbacks = SparseArray<OnResultCallback>()
  private var nextRequestCode = FIRST_CALLBACK_REQUEST_CODE

  /**
   * Creates the [StateHandler]: the one kept over a configuration change, else one made from the
   * settings list saved in [savedInstanceState], else from the settings list of the Intent.
   */
  fun readStateHandler(savedInstanceState: Bundle?) {
    if (stateHandlerOrNull != null) return
    (lastCustomNonConfigurationInstance as? StateHandler)?.let {
      stateHandlerOrNull = it
      return
    }
    savedInstanceState?.classLoader = SettingsList::class.java.classLoader
    val settingsList = savedInstanceState?.getParcelable<SettingsList>(SETTINGS_LIST)
      ?: ImgLyIntent(intent).settingsList
      ?: throw IllegalStateException("The editor was started without a settings list, use PhotoEditorBuilder")
    stateHandlerOrNull = StateHandler(applicationContext, settingsList)
  }

  @Deprecated("Deprecated in Java")
  override fun onRetainCustomNonConfigurationInstance(): Any? = stateHandlerOrNull

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    stateHandlerOrNull?.let { outState.putParcelable(SETTINGS_LIST, it.createSettingsListDump()) }
  }

  /**
   * Starts an activity for [intent] and hands its result to [callback].
   * @throws android.content.ActivityNotFoundException if no activity handles the intent.
   */
  fun getActivityResult(intent: Intent, callback: OnResultCallback) {
    val requestCode = nextRequestCode
    nextRequestCode = if (nextRequestCode >= LAST_CALLBACK_REQUEST_CODE) FIRST_CALLBACK_REQUEST_CODE else nextRequestCode + 1
    resultCallbacks.put(requestCode, callback)
    try {
      startActivityForResult(intent, requestCode)
    } catch (e: RuntimeException) {
      resultCallbacks.remove(requestCode)
      throw e
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    val callback = resultCallbacks[requestCode] ?: return
    resultCallbacks.remove(requestCode)
    callback.onResult(resultCode, data)
  }

  companion object {
    private const val SETTINGS_LIST = "ly.img.android.SETTINGS_LIST"
    private const val FIRST_CALLBACK_REQUEST_CODE = 0x4000
    private const val LAST_CALLBACK_REQUEST_CODE = 0x7FFF
  }
}
