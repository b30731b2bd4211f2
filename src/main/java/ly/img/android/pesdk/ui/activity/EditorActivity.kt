/*
 * Runs the photo and video editor screen on top of a shared StateHandler. onCreate reads that
 * state, applies orientation, theme and layout, and the menu handlers (accept, cancel, close,
 * back) drive UiStateMenu. Saving goes through onSaveClicked, which checks the trim length, holds
 * the orientation and queues startExportRunnable on a worker. internalStartExport then either
 * returns the source at once through onResultReady, or prepares an output Uri, may ask for
 * notification permission, and hands off to RenderServiceDispatcher and EditorSaveState.
 * closeEditor and onResultReady build an EditorSDKResult.Builder for setResult before finish, and
 * optional-module lookups swallow NoClassDefFoundError.
 */
package ly.img.android.pesdk.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import java.util.concurrent.TimeUnit
import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.AndroidConfiguration
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.headless.RenderServiceDispatcher
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UIConfigScreenOrientation
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.utils.PermissionRequest
import ly.img.android.pesdk.ui.widgets.ConfirmPopupView
import ly.img.android.pesdk.ui.widgets.ErrorPopupView
import ly.img.android.pesdk.utils.SequenceRunnable
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TimeUtils

open class EditorActivity : ImgLyActivity() {

  /* Private Properties */

  private val startExportRunnable = SequenceRunnable("startExport") {
    // Runs on the worker thread that onSaveClicked queues it on, and reads stateHandler only at
    // that time.
    internalStartExport(stateHandler)
  }

  /**
   * Built on first use by openForceTool, in a fixed order: trim, then transform, then the main
   * menu's initial tool. Example: a 90 s video with a 60 s maximum and IF_NEEDED, plus
   * SHOW_TOOL_ALWAYS, gives [trim, transform, initial tool].
   */
  private val initialTools: List<String> by lazy {
    val tempTools = arrayListOf<String>()

    try {
      if (stateHandler.hasFeature(Feature.TRIM)) {
        val tool = lazy<String?> {
          "imgly_tool_trim"
        }
        val trimSettings = stateHandler[TrimSettings::class.java]
        if (((trimSettings.forceTrimMode == TrimSettings.ForceTrim.ALWAYS))) {
          tool.value?.let { tempTools.add(it) }
        } else if (trimSettings.forceTrimMode == TrimSettings.ForceTrim.IF_NEEDED) {
          // takeIf keeps the id only when the duration is strictly longer than the maximum, so a
          // video of exactly the maximum length adds no trim tool.
          tool.value.takeIf { stateHandler[VideoState::class].durationInNano > trimSettings.maximumVideoLengthInNanoseconds }
            ?.let {
              tempTools.add(it)
            }
        }
      }
    }
    // Trim module classes may be missing
    catch (e: NoClassDefFoundError) {
    }

    try {
      if (stateHandler.hasFeature(Feature.TRANSFORM)) {
        val aspectSettings = stateHandler[UiConfigAspect::class.java]
      // SHOW_TOOL_ALWAYS adds the tool unconditionally, while SHOW_TOOL_WHEN_CROP_UNMATCHED also
      // needs TransformSettings.needForceCrop() to return true.
      if (aspectSettings.forceCropMode == UiConfigAspect.ForceCrop.SHOW_TOOL_ALWAYS) {
          tempTools.add(
            UiConfigMainMenu.TRANSFORM_TOOL_ID
          )
        } else if (aspectSettings.forceCropMode == UiConfigAspect.ForceCrop.SHOW_TOOL_WHEN_CROP_UNMATCHED
          && stateHandler[TransformSettings::class.java].needForceCrop()
        ) {
          tempTools.add(
            UiConfigMainMenu.TRANSFORM_TOOL_ID
          )
        }
      }
    }
    // Transform module classes may be missing
    catch (e: NoClassDefFoundError) {
    }

    // The configured initial tool goes last, so any forced trim or transform tool opens before it.
    stateHandler[UiConfigMainMenu::class.java].getInitialTool()?.let {
      tempTools.add(it)
    }
    return@lazy tempTools
  }

  /**
   * Index of the next entry of initialTools to open; it only advances after a tool has actually
   * been opened.
   */
  private var initialToolRound = 0

  /**
   * Assigned in loadContentView; the menu and back handlers use it, so they must not run before
   * the content view is loaded.
   */
  private lateinit var menuState: UiStateMenu
  /**
   * Subclasses may swap the layout; a layout without R.id.rootView falls back to the window decor
   * view.
   */
  protected open var layoutResource = R.layout.imgly_activity_photo_editor

  /* Private Fields */
  private lateinit var rootView: View

  @SuppressLint("RestrictedApi")
  open fun loadContentView() {
    val config = stateHandler[UiConfigTheme::class.java]
    // The theme is applied before setContentView, so the inflated views are built with it.
    setTheme(config.theme)

    val layerListSettings = stateHandler[LayerListSettings::class.java]
    layerListSettings.initBackground()

    setContentView(layoutResource)
    // All popups in this class attach to rootView.
    rootView = findViewById<View>(R.id.rootView) ?: window.decorView

    menuState = stateHandler[UiStateMenu::class.java]
    // Paired with unregisterSettingsEventListener in onDestroy.
    stateHandler.registerSettingsEventListener(this)
  }

  @SuppressLint("RestrictedApi")
  override fun onCreate(savedInstanceState: Bundle?) {
    // setScreenOrientation reads UIConfigScreenOrientation from stateHandler, so the state must be
    // read first.
    readStateHandler(savedInstanceState)
    setScreenOrientation()

    super.onCreate(savedInstanceState)

    loadContentView()

    // callReady only runs on a fresh start, not when a non-configuration instance was carried over
    // from a previous instance.
    if (lastCustomNonConfigurationInstance == null) {
      stateHandler[EditorShowState::class.java].callReady()
    }
  }

  /**
   * Shows an error popup for a source that could not be loaded. Confirming it closes the editor.
   */
  open fun showLoadingErrorDialogIfNecessary() {
    val view = ErrorPopupView(this)
    view.setListener {
      // Only a confirmation (true) closes the editor; dismissing keeps it open.
      if (it) closeEditor()
    }
    val title = getString(R.string.pesdk_editor_title_somethingWentWrongAlert)
    val text = getString(R.string.pesdk_editor_text_somethingWentWrongAlert)
    view.show(title, text, rootView)
  }

  /**
   * Uses closeEditorOnConfirm = true, so confirming the too-short popup at load time leaves the
   * editor.
   */
  open fun onSourceInfoReady() {
    showContentToShortError(true)
  }

  /**
   * Returns true only when a popup was shown. That needs all four: the video product, a supported
   * source, a duration below the minimum, and no way to add clips. Example: a 0.5 s video with a 1
   * s minimum and composition off shows the popup and returns true.
   */
  open fun showContentToShortError(closeEditorOnConfirm: Boolean): Boolean {
    if (product != IMGLYProduct.VESDK) return false
    if (stateHandler[LoadState::class.java].isSourceTypeUnsupported) return false
    val trim = stateHandler[TrimSettings::class.java]
    val video = stateHandler[VideoState::class.java]
    if (video.durationInNano < trim.minimalVideoLengthInNanoseconds) {
      // If composition may add clips, the user can still lengthen the video, so no error is shown.
      val allowAddClip = try {
        val composition = stateHandler[UiConfigComposition::class.java]
        stateHandler.hasFeature(Feature.COMPOSITION) && composition.allowAddVideoClips
      }
      // Composition module classes may be missing
      catch (e: NoClassDefFoundError) {
        false
      }

      if (!allowAddClip) {
        val view = ErrorPopupView(this)
        view.setListener {
          if (it && closeEditorOnConfirm) closeEditor()
        }
        val title = getString(R.string.pesdk_editor_title_videoTooShortAlert)
        val text = getString(R.string.pesdk_editor_text_videoTooShortAlert, TimeUtils.convertDurationInText(trim.minimalVideoLengthInNanoseconds, TimeUnit.NANOSECONDS))
        view.show(title, text, rootView)
        return true
      }
    }
    return false
  }

  private fun closeEditor() {
    // The settings dump is taken before release, which comes next; reversing the two would dump
    // released state.
    val stateHandler = stateHandler
    val loadSettings = stateHandler[LoadSettings::class.java]
    val builder = EditorSDKResult.Builder(EditorSDKResult.Status.CANCELED)
    builder.product = stateHandler.product
    builder.sourceUri = loadSettings.source
    builder.settingsList = stateHandler.createSettingsListDump()
    stateHandler.release()
    setResult(builder)
    finish()
  }

  open fun setResult(result: EditorSDKResult.Builder) {
    // In broadcast mode the result goes out only as a broadcast under resultBroadcastPermission,
    // and no activity result is set.
    if (resultBroadcastAction != null) {
      val intent = result.intent
      intent.action = resultBroadcastAction
      sendBroadcast(intent, resultBroadcastPermission)
    } else {
      // Statuses other than the three listed leave the activity result untouched.
      when (result.status) {
        EditorSDKResult.Status.CANCELED -> {
          setResult(RESULT_CANCELED, result.intent)
        }
        EditorSDKResult.Status.DONE_WITHOUT_EXPORT, EditorSDKResult.Status.EXPORT_DONE -> {
          setResult(Activity.RESULT_OK, result.intent)
        }
        else -> Unit
      }
    }
  }

  /**
   * Opens the next forced or initial tool, one per call.
   */
  protected open fun openForceTool() {
    // Forced and initial tools are skipped entirely in single-tool mode.
    if (stateHandler[UiConfigMainMenu::class.java].isInSingleToolMode()) {
      return
    }
    // Returns quietly once the list is used up, so extra calls do nothing.
    val config = initialTools.getOrNull(initialToolRound) ?: return
    menuState.openMainTool(config)
    initialToolRound++
  }

  protected open fun onEnterMainMenu(layerListSettings: LayerListSettings) {
    if (stateHandler[UiConfigMainMenu::class.java].isInSingleToolMode()) {
      return
    }
    // Clears the layer selection whenever the main menu is entered.
    layerListSettings.setSelected(null)
  }

  protected open fun onAcceptClicked() {
    // Accept passes false to goBackwards, while cancel passes true.
    menuState.goBackwards(false)
  }

  protected open fun onCancelClicked() {
    menuState.goBackwards(true)
  }

  protected open fun onCloseClicked() {
    val stateHandler = stateHandler
    val mainMenu = stateHandler[UiConfigMainMenu::class.java]
    // The confirm dialog appears only if enabled and hasChanges reports changes; hasChanges is
    // passed 1 in single-tool mode and 0 otherwise.
    if (mainMenu.showConfirmCloseDialog && stateHandler.hasChanges(if (mainMenu.isInSingleToolMode()) 1 else 0)) {
      val view = ConfirmPopupView(this)
      view.setListener { confirm ->
        if (confirm) {
          closeEditor()
        }
      }
      view.show(
        rootView,
        text = getString(if (product == IMGLYProduct.VESDK)
          R.string.pesdk_editor_text_closeVideoEditorAlert
        else R.string.pesdk_editor_text_closeImageEditorAlert)
      )
    } else {
      closeEditor()
    }
  }

  protected open fun setScreenOrientation() {
    val uiConfigScreenOrientation = stateHandler[UIConfigScreenOrientation::class.java]
    val screenOrientationMode = uiConfigScreenOrientation.mode
    // manifestValue is recorded once, on the first call. If the manifest fixes an orientation that
    // differs from a non-MANIFEST mode, an exception is thrown. Example: manifest portrait with
    // mode landscape throws.
    uiConfigScreenOrientation.apply {
      if (manifestValue == null) {
        manifestValue = requestedOrientation

        if (manifestValue != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
          && screenOrientationMode != UIConfigScreenOrientation.Mode.MANIFEST
          && manifestValue != screenOrientationMode.activityInfoId) {
          throw RuntimeException("You have specified an orientation in the manifest, that differs the value in the settings. Please remove the orientation from the manifest")
        }
      }
    }

    // MANIFEST mode restores the recorded manifest value, which also undoes the
    // SCREEN_ORIENTATION_LOCKED set by onSaveClicked when exportUriError calls this.
    val toSetOrientation = when (screenOrientationMode) {
      UIConfigScreenOrientation.Mode.MANIFEST -> uiConfigScreenOrientation.manifestValue
        ?: requestedOrientation
      else -> screenOrientationMode.activityInfoId
    }

    // requestedOrientation is only assigned when it actually changes.
    if (toSetOrientation != requestedOrientation) {
      requestedOrientation = toSetOrientation
    }
  }

  protected open fun onExportRenderingStarts() {
    finish()
  }

  open fun onExportDone(result: EditorSDKResult): Boolean {
    return true
  }

  open fun onExportStart(stateHandler: StateHandler) {}

  /**
   * Called from the worker. In broadcast mode, onExportStart and the output-mode choice are
   * skipped, and the export always goes through prepareOutputUri. Otherwise, EXPORT_IF_NECESSARY
   * exports only when hasOperations(false) is true; an unedited source then yields
   * onResultReady(source, source, false).
   */
  fun internalStartExport(stateHandler: StateHandler) {
    val editorSaveState = stateHandler[EditorSaveState::class.java]
    var needExport = false
    if (resultBroadcastAction == null) {
      onExportStart(stateHandler)

      val outputMode = stateHandler[SaveSettings::class.java].outputMode
      needExport = when (outputMode) {
        OutputMode.EXPORT_ALWAYS -> true
        OutputMode.EXPORT_IF_NECESSARY -> editorSaveState.hasOperations(false)
        OutputMode.EXPORT_ONLY_SETTINGS_LIST -> false
      }

      if (!needExport) {
        val sourceUri = stateHandler[LoadSettings::class.java].source
        onResultReady(sourceUri, sourceUri, false)
      }
    }

    if (resultBroadcastAction != null || needExport) {
      // The first callback is the failure path and is posted to the main thread because
      // exportUriError shows UI; the second continues the export.
      editorSaveState.prepareOutputUri(this,
        {
          ThreadUtils.runOnMainThread {
            this@EditorActivity.exportUriError()
          }
        },
        {
          // On Android 13 and later with the flag set, notification permission is requested, but
          // both grant and denial continue the same export.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && AndroidConfiguration.askNotificationPermission) {
            PermissionRequest.getPermission(ImgLyIntent.ResultDelegator(this@EditorActivity), PermissionRequest.NEEDED_EXPORT_NOTIFICATION_PERMISSION,
              object : PermissionRequest.Response {
                override fun permissionGranted() {
                  internalStartExport(editorSaveState, needExport)
                }

                override fun permissionDenied() {
                  internalStartExport(editorSaveState, needExport)
                }
              })
          } else {
            internalStartExport(editorSaveState, needExport)
          }
        })
    }
  }

  /**
   * The dispatcher is always started. The local save and onResultReady only follow when needExport
   * is true, so broadcast mode without export ends here.
   */
  fun internalStartExport(saveState: EditorSaveState, needExport: Boolean) {
    val stateHandler = stateHandler

    RenderServiceDispatcher.startExport(this, stateHandler, resultBroadcastAction, resultBroadcastPermission)
    if (needExport) {
      // Progress is flagged before saveResult; its callback reports the input and result Uris with
      // hasExported = true.
      stateHandler[ProgressState::class.java].notifyExportStart()
      saveState.saveResult(this) { _, inputUri, resultUri ->
        onResultReady(inputUri, resultUri, true)
      }
    }
  }

  open fun exportUriError() {
    // Restore the configured orientation
    setScreenOrientation()

    // When no rationale should be shown, the user is offered the app's settings page; otherwise
    // only a toast is shown.
    if (!ActivityCompat.shouldShowRequestPermissionRationale(
        this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      )
    ) {
      val view = ConfirmPopupView(this)
      view.setListener {
        if (it) {
          val intent = Intent()
          intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
          intent.data = Uri.fromParts("package", packageName, null)
          // The intent opens this package's details page in system settings.
          safedk_EditorActivity_startActivity_7af6eefb804de7544f879b64c5e17a03(this, intent)
        }
      }
      view.show(
        rootView,
        getString(R.string.pesdk_editor_goto_settings_title),
        getString(R.string.pesdk_editor_goto_settings_message),
        getString(R.string.pesdk_editor_goto_settings_ok),
        getString(R.string.pesdk_editor_goto_settings_cancel)
      )
    } else {
      Toast.makeText(
        this, getString(R.string.pesdk_editor_write_permission_denied),
        Toast.LENGTH_LONG
      ).show()
    }
  }

  /**
   * Logs the call, ignores a null intent, passes the intent to BrandSafetyUtils.detectAdClick,
   * then starts the activity.
   */
  private fun safedk_EditorActivity_startActivity_7af6eefb804de7544f879b64c5e17a03(activity: EditorActivity, intent: Intent?) {
    Logger.d("SafeDK-Special|SafeDK: Call> Lly/img/android/pesdk/ui/activity/EditorActivity;->startActivity(Landroid/content/Intent;)V")
    if (intent == null) {
      return
    }
    BrandSafetyUtils.detectAdClick(intent, "ly.img.android")
    activity.startActivity(intent)
  }

  protected open fun onSaveClicked() {
    // Optional module classes may be missing
    try {
      val checkIfExportCanStart = checkIfExportCanStart()
      if (checkIfExportCanStart) {
        // Holds the current orientation while exporting; setScreenOrientation restores it if the
        // output Uri fails.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        // The export itself starts on the worker thread, not the main thread. A
        // NoClassDefFoundError from the check or the queueing is swallowed, so nothing starts.
        ThreadUtils.getWorker().addTask(startExportRunnable)
      }
    } catch (e: NoClassDefFoundError) {
    }
  }

  /**
   * Only video sources are checked. A trimmed duration under the minimum blocks the export, and
   * when showContentToShortError showed nothing, a popup offers the composition tool instead.
   */
  private fun checkIfExportCanStart(): Boolean {
    if (stateHandler[LoadState::class.java].sourceType == LoadState.SourceType.VIDEO) {
      val trimSettings = stateHandler[TrimSettings::class.java]
      val trimDuration = trimSettings.trimDurationInNanoseconds
      if (trimDuration < trimSettings.minimalVideoLengthInNanoseconds) {
        if (!showContentToShortError(false)) {
          val view = ConfirmPopupView(this)
          view.setListener {
            if (it) menuState.openMainTool("imgly_tool_composition")
          }
          view.show(
            rootView,
            getString(R.string.pesdk_editor_title_compositionTooShort),
            getString(R.string.pesdk_editor_text_compositionTooShort, TimeUtils.convertDurationInText(trimSettings.minimalVideoLengthInNanoseconds, TimeUnit.NANOSECONDS)),
            getString(R.string.pesdk_editor_compositionToShort_ok),
            getString(R.string.pesdk_editor_compositionToShort_cancel))
        }
        return false
      }
    }
    return true
  }

  override fun onBackPressed() {
    // An open confirm popup consumes Back first.
    if (!ConfirmPopupView.onBackPressed(rootView)) {
      menuState.run {
        val currentPanelId = currentPanelData.id
        when {
          // At the ground tool Back means close; in a cancelable tool it means cancel; otherwise
          // it means accept.
          currentPanelId == groundToolId -> notifyCloseClicked()
          currentTool.isCancelable -> notifyCancelClicked()
          else -> notifyAcceptClicked()
        }
      }
    }
  }

  @SuppressLint("RestrictedApi")
  override fun onResume() {
    super.onResume()
    stateHandler[EditorShowState::class.java].notifyResume()
    // Paired with releaseLowPriorityBackgroundEncoding in onPause.
    RoxSaveOperation.acquireLowPriorityBackgroundEncoding()
    // The smart sticker provider may be unavailable
    try {
      // Any failure from starting the provider is swallowed, so resume always completes.
      stateHandler[SmartStickerConfig::class.java].startProvider()
    }
    catch (e: NoClassDefFoundError) {
    }
    catch (e: Exception) {
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Forwards the result so PermissionRequest callbacks, such as the export notification request,
    // are delivered.
    PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  @SuppressLint("RestrictedApi")
  override fun onPause() {
    super.onPause()
    try {
      stateHandler[SmartStickerConfig::class.java].stopProvider()
    }
    catch (e: NoClassDefFoundError) {
    }
    catch (e: Exception) {
    }
    RoxSaveOperation.releaseLowPriorityBackgroundEncoding()
    stateHandler[EditorShowState::class.java].notifyPause()
  }

  @SuppressLint("RestrictedApi")
  open fun onResultReady(inputUri: Uri?, resultUri: Uri?, hasExported: Boolean) {
    // The SequenceRunnable is built and invoked at once through the trailing call.
    SequenceRunnable("OnResultSaving") {
      val builder = EditorSDKResult.Builder(
        if (hasExported) EditorSDKResult.Status.EXPORT_DONE else EditorSDKResult.Status.DONE_WITHOUT_EXPORT
      )
      builder.product = stateHandler.product
      builder.sourceUri = inputUri
      builder.resultUri = resultUri
      builder.settingsList = stateHandler.createSettingsListDump()
      setResult(builder)
      finish()
    }()
  }

  override fun onDestroy() {
    // Shutdown is signalled only when the activity is really finishing, not when it is destroyed
    // for recreation.
    if (isFinishing) stateHandler[EditorShowState::class.java].notifyShutdown()
    stateHandler.unregisterSettingsEventListener(this)
    super.onDestroy()
  }

  override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
    // Every touch is passed to DetectTouchUtils before normal dispatch.
    DetectTouchUtils.activityOnTouch("ly.img.android", me)
    return super.dispatchTouchEvent(me)
  }
}
