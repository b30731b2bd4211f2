/*
 * Runs a full-screen camera screen that starts a CameraX preview through the camera wrapper and
 * lets the user switch lens, cycle flash, pick a live filter and its intensity, take a photo or
 * choose one from the gallery. Each captured or picked image goes to openEditorOrSave, which
 * either launches the photo editor or builds an export result in onImageReady and finishes.
 * onResume creates a fresh preview texture and posts startCamera, while onPause pauses the view
 * and detaches the state listener. Lens, flash and filter choices live in state models from
 * stateHandler, and timeOut hides the intensity slider after inactivity.
 */
package ly.img.android.pesdk.ui.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.core.app.ActivityCompat

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger

import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.PESDK
import ly.img.android.acs.Camera
import ly.img.android.acs.CameraView
import ly.img.android.acs.GPSLocationProvider
import ly.img.android.acs.GlCameraPreview
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.acs.constants.FlashMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.CameraSettings
import ly.img.android.pesdk.backend.model.state.CameraState
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton
import ly.img.android.pesdk.ui.activity.widgets.buttons.GalleryButton
import ly.img.android.pesdk.ui.activity.widgets.buttons.ShutterButton
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.camera.R
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.utils.PermissionRequest
import ly.img.android.pesdk.ui.utils.SetVisibilityAfterAnimation
import ly.img.android.pesdk.ui.widgets.ConfirmPopupView
import ly.img.android.pesdk.ui.widgets.ExpandableView
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.ImageSourceView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TimeOut

open class CameraPreviewActivity : ImgLyActivity(), DataSourceListAdapter.OnItemClickListener<AbstractIdItem>,
  CameraView.CaptureCallback, Camera.OnStateChangeListener, SeekSlider.OnSeekBarChangeListener {

  companion object {
    /**
     * Request codes that onActivityResult uses to tell a gallery pick apart from an editor
     * session.
     */
    protected const val RESULT_LOAD_IMAGE = 1
    protected const val RESULT_EDITOR_DONE = 2
    /**
     * Task ID for the sequenced worker task in onImageReady.
     */
    private const val resultSavingTaskID = "OnResultSaving"
    /**
     * Used as an animator start delay, so it is in milliseconds there.
     */
    private const val ANIMATION_DURATION = 300
    /**
     * Passed to timeOut.setTimeOut on each slider change, slider show and filter pick, so the hide
     * countdown restarts from full length each time.
     */
    private const val SLIDER_VISIBLE_DURATION = 3000
    /**
     * Number of steps the 0..1 intensity range of the slider is split into.
     */
    private const val INTENSITY_VALUE_STEPS = 255

    /** Starts the activity for a result, passing the intent through SafeDK's ad-click detection first. */
    @JvmStatic
    fun safedk_CameraPreviewActivity_startActivityForResult_480db3450b794238d8ae3354a578be04(
      activity: CameraPreviewActivity, intent: Intent?, requestCode: Int
    ) {
      Logger.d("SafeDK-Special|SafeDK: Call> Lly/img/android/pesdk/ui/activity/CameraPreviewActivity;->startActivityForResult(Landroid/content/Intent;I)V")
      // A null intent returns silently, so nothing is started and the caller's follow-up steps
      // still run.
      if (intent == null) return
      BrandSafetyUtils.detectAdClick(intent, "ly.img.android")
      activity.startActivityForResult(intent, requestCode)
    }
  }

  /**
   * Resolved from stateHandler on first use and then cached, like filterSettings below.
   */
  internal val cameraState by lazy {
    stateHandler[CameraState::class]
  }

  private lateinit var camera: Camera
  private val filterSettings by lazy {
    stateHandler[FilterSettings::class]
  }

  /**
   * Recreated on every onResume and read by startCamera, which does nothing while it is null.
   */
  private var previewTexture: GlCameraPreview? = null
  private var cameraView: CameraView? = null
  private var flashButton: View? = null
  private var flashButtonIcon: ImageSourceView? = null
  private var flashButtonLabel: TextView? = null
  private var hdrToggleButton: ToggleButton? = null
  private var filterListView: HorizontalListView? = null
  private var expandableView: ExpandableView? = null

  /**
   * Stays null if reading it in onCreate throws, in which case onStart and onStop skip it.
   */
  private var gpsLocationProvider: GPSLocationProvider? = null

  /**
   * Restored onto the current thread in onPause.
   */
  private var normalPriority = Thread.NORM_PRIORITY

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The theme is applied before setContentView so the inflated views pick it up.
    setTheme(stateHandler.getSettingsModel(UiConfigTheme::class.java).theme)
    setContentView(R.layout.imgly_activity_camera_preview)
    // The camera must exist before initViews wires buttons whose handlers call it.
    camera = Camera.getInstance(this)
    initViews()

    timeOut.addCallback {
      if (isSliderVisible) {
        setSeekBarVisibility(false, false)
      }
    }

    // Configured after initViews; the slider starts at the current filter's default intensity and
    // snaps back to that same value.
    seekBar = findViewById<SeekSlider>(R.id.seekBar)?.apply {

      setAbsoluteMinMaxValue(0f, 1f)
      steps = INTENSITY_VALUE_STEPS
      value = filterSettings.filter.defaultIntensityValue
      snapValue = filterSettings.filter.defaultIntensityValue
      neutralStartPoint = filterSettings.filter.neutralStartPoint
      onSeekBarChangeListener = this@CameraPreviewActivity
    }

    // Without the filter feature the list is hidden and never gets an adapter, so onItemClick is
    // never called.
    if (!IMGLYProduct.PESDK.hasFeature(Feature.FILTER)) {
      filterListView?.visibility = View.GONE
    } else {
      val adapter = DataSourceListAdapter()
      val filterList = config.getSettingsModel(UiConfigFilter::class.java).filterList
      adapter.setData(filterList, true)
      adapter.onItemClickListener = this
      // Preselects the list item whose ID matches the filter already held in filterSettings.
      adapter.setSelection(filterList.findById(filterSettings.filter.id))
      filterListView?.adapter = adapter
    }

    // A failure here is only printed; the screen keeps working without location updates.
    try {
      gpsLocationProvider = stateHandler.getStateModel(CameraSettings::class.java).locationProvider
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun initViews() {
    val shutterButton = findViewById<View>(R.id.shutterButton) as ShutterButton
    val galleryButton = findViewById<View>(R.id.galleryButton) as GalleryButton
    val switchCameraButton = findViewById<View>(R.id.switchCameraButton) as ImageSourceView
    cameraView = findViewById<View>(R.id.cameraView) as CameraView
    flashButton = findViewById(R.id.flashButton)
    flashButtonIcon = findViewById<View>(R.id.flashButtonIcon) as ImageSourceView
    flashButtonLabel = findViewById<View>(R.id.flashButtonLabel) as TextView
    hdrToggleButton = (findViewById<View>(R.id.hdrButton) as? ToggleButton)?.apply {
      visibility = View.INVISIBLE
    }
    filterListView = findViewById<View>(R.id.filterList) as HorizontalListView
    expandableView = findViewById<View>(R.id.expandableView) as ExpandableView
    val showFilterButton = findViewById<View>(R.id.show_filter_button) as ExpandToggleButton

    shutterButton.setOnClickListener { onTakePicture(it) }
    switchCameraButton.setOnClickListener { onSwitchCamera(it) }
    flashButton?.setOnClickListener { onToggleFlashLight(it) }
    galleryButton.setOnClickListener { onOpenGallery(it as GalleryButton) }
    // Opening the panel shows the slider only if the current filter has an intensity config;
    // closing it always hides the slider.
    showFilterButton.setOnCheckedChangeListener { buttonView, isChecked ->
      onClickFilterButton(buttonView as ExpandToggleButton, isChecked)
      setSeekBarVisibility(filterSettings.filter.hasIntensityConfig() && isChecked, false)
    }
    switchCameraButton.imageSource = ImageSource.create(R.drawable.imgly_icon_camera_switch)

    flashButtonIcon?.imageSource = ImageSource.create(R.drawable.imgly_icon_camera_flash)
  }

  /**
   * Returns whatever mode the camera reports back, which may be null; callers map null to OFF.
   */
  private fun setFlashMode(newMode: FlashMode): FlashMode? = camera.setFlashMode(newMode)

  open fun onTakePicture(button: View?) {
    // State listeners are told before the capture starts; the result comes back through
    // onImageCaptured or onImageCaptureError.
    cameraState.notifyPictureTake()
    camera.takePicture(this, this)
  }

  open fun onSwitchCamera(switchButton: View?) {
    // Toggles facing; any value other than FRONT or BACK becomes FRONT, and the selector below
    // follows the same mapping before the camera is restarted.
    cameraState.cameraFacing = when (cameraState.cameraFacing) {
      CameraFacing.FRONT -> CameraFacing.BACK
      CameraFacing.BACK -> CameraFacing.FRONT
      else -> CameraFacing.FRONT
    }
    val camera = when (cameraState.cameraFacing) {
      CameraFacing.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA
      CameraFacing.BACK -> CameraSelector.DEFAULT_BACK_CAMERA
      else -> CameraSelector.DEFAULT_FRONT_CAMERA
    }
    startCamera(camera)
  }

  open fun onToggleFlashLight(flashButton: View?) {
    // Cycles OFF to ON, ON to AUTO, AUTO to OFF, and any other mode to ON. If the camera returns
    // null, OFF is stored in cameraState.
    val mode = when (camera.flashMode) {
      FlashMode.OFF -> setFlashMode(FlashMode.ON)
      FlashMode.AUTO -> setFlashMode(FlashMode.OFF)
      FlashMode.ON -> setFlashMode(FlashMode.AUTO)
      else -> setFlashMode(FlashMode.ON)
    } ?: FlashMode.OFF

    cameraState.flashMode = mode
  }

  open fun onOpenGallery(button: GalleryButton?) {
    // Asks any gallery app for an image; the pick returns to onActivityResult under
    // RESULT_LOAD_IMAGE.
    val intent = Intent(Intent.ACTION_PICK).apply {
      setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
      putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
    }
    try {
      safedk_CameraPreviewActivity_startActivityForResult_480db3450b794238d8ae3354a578be04(this, intent, RESULT_LOAD_IMAGE)
      // Only reached if the start call did not throw, so the photo-roll event fires only when a
      // picker was launched.
      cameraState.notifyPhotoRollOpen()
    } catch (e: ActivityNotFoundException) {
      Toast.makeText(
        PESDK.getAppContext(), R.string.pesdk_issue_gallery_not_found, Toast.LENGTH_LONG
      ).show()
    }
  }

  override fun onStart() {
    gpsLocationProvider?.onStart()
    super.onStart()
  }

  override fun onStop() {
    gpsLocationProvider?.onStop()
    super.onStop()
  }

  /**
   * Records the image as the load source, then either opens the editor with a dump of all current
   * settings, whose result returns under RESULT_EDITOR_DONE, or finishes at once with the same URI
   * as both input and output.
   */
  @Suppress("NewApi")
  private fun openEditorOrSave(sourceUri: Uri?) {
    stateHandler[LoadSettings::class].source = sourceUri
    if (stateHandler[CameraSettings::class].doOpenEditorAfterCapture) {
      val list = stateHandler.createSettingsListDump()
      val editorBuilder = PhotoEditorBuilder(this).apply {
        settingsList = list
      }

      editorBuilder.startActivityForResult(this, RESULT_EDITOR_DONE)
    } else {
      onImageReady(sourceUri, sourceUri)
    }
  }

  protected open fun exportUriError() {
    // When a rationale should be shown, only a toast is displayed; otherwise a popup offers to
    // open this app's system details screen.
    if (ActivityCompat.shouldShowRequestPermissionRationale(
        this, Manifest.permission.WRITE_EXTERNAL_STORAGE
      )
    ) {
      Toast.makeText(
        this, getString(ly.img.android.pesdk.ui.R.string.pesdk_editor_write_permission_denied), Toast.LENGTH_LONG
      ).show()
    } else {
      val confirmPopupView = ConfirmPopupView(this).setListener {
        // The popup reports true on confirm; cancel does nothing.
        if (it) {
          val settingsIntent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", packageName, null)
          }
          Logger.d("SafeDK-Special|SafeDK: Call> Lly/img/android/pesdk/ui/activity/CameraPreviewActivity;->startActivity(Landroid/content/Intent;)V")
          BrandSafetyUtils.detectAdClick(settingsIntent, "ly.img.android")
          startActivity(settingsIntent)
        }
      }
      confirmPopupView.show(
        findViewById(R.id.rootView),
        getString(ly.img.android.pesdk.ui.R.string.pesdk_editor_goto_settings_title),
        getString(ly.img.android.pesdk.ui.R.string.pesdk_editor_goto_settings_message),
        getString(ly.img.android.pesdk.ui.R.string.pesdk_editor_goto_settings_ok),
        getString(ly.img.android.pesdk.ui.R.string.pesdk_editor_goto_settings_cancel)
      )
    }
  }

  open fun onClickFilterButton(showFilterButton: ExpandToggleButton?, isChecked: Boolean) {
    // Expanding notifies after the panel opens, collapsing notifies before it closes.
    if (isChecked) {
      expandableView?.expand()
      cameraState.notifyFilterPanelOpen()
    } else {
      cameraState.notifyFilterPanelClose()
      expandableView?.collapse()
    }
  }

  /**
   * Fired by the camera once a photo is stored; the URI goes straight into the editor-or-save
   * path.
   */
  override fun onImageCaptured(uri: Uri?) {
    cameraState.notifyPictureTaken()
    openEditorOrSave(uri)
  }

  /**
   * Blocks the calling thread until prepareOutputUri runs one of its two callbacks; the error path
   * shows exportUriError and yields null, the success path yields cameraState.outputUri.
   */
  override val outputUri: Uri?
    get() {
      val sync = ThreadUtils.ThreadSync<Uri>().apply { startJob() }
      cameraState.prepareOutputUri(this, {
        exportUriError()
        sync.setResponse(null)
      }, {
        sync.setResponse(cameraState.outputUri)
      })
      return sync.waitForJob()
    }

  override fun onImageCaptureError(exception: java.lang.Exception?) {
    exception?.printStackTrace()
  }

  /**
   * ObjectAnimator sets the slider's neutralStartPoint and value properties by name through their
   * setters, animating both from their current values at once.
   */
  private fun updateSeekBarValues(intensityValue: Float, neutralStartValue: Float) {
    val seekBar = seekBar ?: return
    AnimatorSet().apply {
      playTogether(
        ObjectAnimator.ofFloat(
          seekBar, "neutralStartPoint", seekBar.neutralStartPoint, neutralStartValue
        ), ObjectAnimator.ofFloat(seekBar, "value", seekBar.value, intensityValue)
      )
    }.start()
  }

  /**
   * Looks the clicked item up in the filter asset map; an item that maps to no asset is ignored.
   */
  override fun onItemClick(item: AbstractIdItem?) {
    if (item == null) return
    val filterAsset = item.getData(stateHandler.getSettingsModel(AssetConfig::class.java).getAssetMap(FilterAsset::class.java))
    if (filterAsset != null) {
      val defaultFilterAsset = filterSettings.filter
      val defaultIntensity = filterAsset.defaultIntensityValue

      seekBar?.snapValue = defaultIntensity

      // If the new filter shares the old one's default intensity, only the neutral point is set
      // directly and intensity is kept. Otherwise intensity is reset to the new default and the
      // slider animates to it; for example, going from a filter with default 0.5 to one with 0.75
      // animates the value to 0.75.
      if (defaultIntensity == defaultFilterAsset.defaultIntensityValue) {
        seekBar?.neutralStartPoint = filterAsset.neutralStartPoint

      } else {
        seekBar?.snapValue = defaultIntensity
        filterSettings.intensity = defaultIntensity
        updateSeekBarValues(defaultIntensity, filterAsset.neutralStartPoint)
      }
      filterSettings.filter = filterAsset
      filterListView?.scrollItemToVisibleArea(item)
      // The slider is shown only for filters that have an intensity config, and the hide countdown
      // restarts.
      setSeekBarVisibility(barVisible = filterAsset.hasIntensityConfig(), delay = false)
      timeOut.setTimeOut(SLIDER_VISIBLE_DURATION)
    }
  }

  /**
   * Returns early until both the preview texture and camera view exist. It builds a 16:9 preview,
   * hands it to the texture, and starts it inside the camera context. It then reapplies the stored
   * flash mode and registers this activity for state changes.
   */
  fun startCamera(cameraSelector: CameraSelector) {
    val previewTexture = previewTexture ?: return
    val currCameraView = cameraView ?: return

    val layoutParams = Size(currCameraView.width, currCameraView.height)
    Log.i("CameraActivity", "onResume: $layoutParams")

    camera.inCameraContext {
      camera.startPreview(
        this@CameraPreviewActivity,
        Preview.Builder().apply {
          setTargetAspectRatio(AspectRatio.RATIO_16_9)
        }.build().also {
          previewTexture.resume(it)
        },
        cameraSelector
      )
    }

    currCameraView.setPreview(previewTexture)
    setFlashMode(cameraState.flashMode)
    // Arms the timeOut callback, which hides the slider only while this flag is true.
    isSliderVisible = true
    camera.setOnStateChangeListener(this)
    currCameraView.onResume()
  }

  override fun onResume() {
    super.onResume()
    // A new preview texture is made on every resume, before the posted start reads it.
    previewTexture = GlCameraPreview(this)
    val currCameraView = cameraView ?: return
    // Posting defers the start to the view's message queue, after this resume pass, so the view
    // has had a chance to be laid out before its width and height are read. Any facing other than
    // BACK starts the front camera.
    currCameraView.post(object : Runnable {
      override fun run() {
        startCamera(
          when (cameraState.cameraFacing) {
            CameraFacing.BACK -> CameraSelector.DEFAULT_BACK_CAMERA
            else -> CameraSelector.DEFAULT_FRONT_CAMERA
          }
        )
      }
    })
  }

  override fun onPause() {
    // Cleared first so a pending timeout does not animate the slider while paused.
    isSliderVisible = false
    // Undoes startCamera: the view is paused and the state listener removed.
    cameraView?.let { currCameraView ->
      currCameraView.onPause()
      camera.setOnStateChangeListener(null)
    }
    Thread.currentThread().priority = normalPriority
    super.onPause()
  }

  override fun onBackPressed() {
    super.onBackPressed()
    setResult(Activity.RESULT_CANCELED)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    cameraView?.invalidate()
  }

  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (hasFocus) {
      cameraView?.systemUiVisibility = (
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              or View.SYSTEM_UI_FLAG_FULLSCREEN
              or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Forwards results to PermissionRequest so pending permission requests get their answers.
    PermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  /**
   * A gallery result with null data does nothing. An OK result with a supported image continues to
   * the editor or save path; an unsupported image or any other result code reports the photo roll
   * as canceled. An editor result is passed on unchanged and the activity finishes.
   */
  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == RESULT_LOAD_IMAGE && data != null) {
      when (resultCode) {
        Activity.RESULT_OK -> if (ImageSource.create(data.data).isSupportedImage) {
          openEditorOrSave(data.data)
        } else {
          Toast.makeText(
            PESDK.getAppContext(), ly.img.android.R.string.imgly_unknown_source_from_gallery, Toast.LENGTH_LONG
          ).show()
          cameraState.notifyPhotoRollCanceled()
        }
        else -> cameraState.notifyPhotoRollCanceled()
      }
    } else if (requestCode == RESULT_EDITOR_DONE) {
      setResult(resultCode, data)
      finish()
    }
  }

  open fun onImageReady(input: Uri?, output: Uri?) {
    // Builds the result on a worker thread under resultSavingTaskID, then switches to the UI
    // thread to report export finish, set RESULT_OK with the result intent and finish.
    ThreadUtils.worker.addTask(object : ThreadUtils.SequencedThreadRunnable(resultSavingTaskID) {
      override fun run() {
        val builder = EditorSDKResult.Builder(EditorSDKResult.Status.EXPORT_DONE)
        builder.apply {
          product = IMGLYProduct.PESDK
          settingsList = stateHandler.createSettingsListDump()
          sourceUri = input
          resultUri = output
        }
        runOnUiThread {
          stateHandler.getStateModel(ProgressState::class.java).notifyExportFinish()
          setResult(Activity.RESULT_OK, builder.intent)
          finish()
        }
      }
    })
  }

  /**
   * Updates the label on the UI thread from this activity's camera field, not the passed camera;
   * any unknown mode shows the off label.
   */
  override fun onCamViewStateChange(camera: Camera) {
    flashButton?.post {
      flashButtonLabel?.apply {
        text = when (this@CameraPreviewActivity.camera.flashMode) {
          FlashMode.AUTO -> resources.getString(R.string.pesdk_camera_button_flashAuto)
          FlashMode.ON -> resources.getString(R.string.pesdk_camera_button_flashOn)
          FlashMode.OFF -> resources.getString(R.string.pesdk_camera_button_flashOff)
          else -> resources.getString(R.string.pesdk_camera_button_flashOff)
        }
      }
    }
  }

  /**
   * Its callback, added in onCreate, hides the slider without delay when the countdown ends.
   */
  var timeOut = TimeOut<Enum<*>>(null)

  /**
   * Each move writes the intensity at once and keeps the slider visible for another full
   * countdown.
   */
  override fun onOnSeekBarValueChange(bar: SeekSlider, value: Float) {
    filterSettings.intensity = value
    timeOut.setTimeOut(SLIDER_VISIBLE_DURATION)
  }

  override fun onOnSeekBarThumbLeaved(bar: SeekSlider, value: Float) {}

  private var isSliderVisible = false
  private var seekBar: SeekSlider? = null

  /**
   * Animates alpha from its current value to 1 or 0 and attaches a SetVisibilityAfterAnimation
   * listener. Showing also restarts the hide countdown; with delay set, the animation waits
   * ANIMATION_DURATION milliseconds first.
   */
  private fun setSeekBarVisibility(barVisible: Boolean, delay: Boolean) {
    val seekBar = seekBar ?: return
    AnimatorSet().apply {
      playTogether(ObjectAnimator.ofFloat(seekBar, "alpha", seekBar.alpha, if (barVisible) 1F else 0F))
      if (barVisible) {
        timeOut.setTimeOut(SLIDER_VISIBLE_DURATION)
      }
      addListener(SetVisibilityAfterAnimation(seekBar))
      if (delay) {
        startDelay = ANIMATION_DURATION.toLong()
      }
    }.start()
  }

  /**
   * Every touch is passed to DetectTouchUtils before normal dispatch; the return value is the
   * normal dispatch result.
   */
  override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
    DetectTouchUtils.activityOnTouch("ly.img.android", me)
    return super.dispatchTouchEvent(me)
  }
}
