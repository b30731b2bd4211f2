package ly.img.android.acs

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import ly.img.android.acs.constants.FlashMode

/**
 * The camera the camera screen shows and takes pictures with: its preview, its flash mode and the capture.
 */
class Camera private constructor() {

  /** Told when the camera's state (e.g. the flash mode) changes. */
  interface OnStateChangeListener {
    fun onCamViewStateChange(camera: Camera)
  }

  var flashMode: FlashMode = FlashMode.OFF
    private set

  private val imageCapture = ImageCapture()
  private var preview: Preview? = null
  private var cameraSelector: CameraSelector? = null
  private var onStateChangeListener: OnStateChangeListener? = null

  private val cameraExecutor = Executors.newSingleThreadExecutor()
  private val mainExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

  /**
   * Sets the flash mode for the next picture.
   *
   * @return the mode that is set
   */
  fun setFlashMode(mode: FlashMode): FlashMode? {
    imageCapture.setFlashMode(
      when (mode) {
        FlashMode.ON -> ImageCapture.FLASH_MODE_ON
        FlashMode.AUTO -> ImageCapture.FLASH_MODE_AUTO
        FlashMode.OFF -> ImageCapture.FLASH_MODE_OFF
      }
    )
    flashMode = mode
    onStateChangeListener?.onCamViewStateChange(this)
    return mode
  }

  fun setOnStateChangeListener(listener: OnStateChangeListener?) {
    onStateChangeListener = listener
  }

  /** Runs [block] while no other camera call runs. */
  fun inCameraContext(block: () -> Unit) = synchronized(this) { block() }

  /**
   * Shows the camera picked by [cameraSelector] in [preview].
   */
  fun startPreview(activity: Activity, preview: Preview, cameraSelector: CameraSelector) {
    this.preview = preview
    this.cameraSelector = cameraSelector
    onStateChangeListener?.onCamViewStateChange(this)
  }

  /**
   * Takes a picture into the callback's output Uri and tells the callback the result on the main thread.
   */
  fun takePicture(callback: CameraView.CaptureCallback, activity: Activity?) {
    cameraExecutor.execute {
      // The output Uri may wait for the main thread (e.g. a permission), so it is read here.
      val outputUri: Uri? = callback.outputUri
      val path = outputUri?.path
      if (outputUri == null || path == null) {
        mainExecutor.execute { callback.onImageCaptureError(IllegalStateException("No output Uri")) }
        return@execute
      }
      imageCapture.takePicture(
        ImageCapture.OutputFileOptions.Builder(File(path)).build(),
        mainExecutor,
        object : ImageCapture.OnImageSavedCallback {
          override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) = callback.onImageCaptured(outputUri)
          override fun onError(exception: ImageCaptureException) = callback.onImageCaptureError(exception)
        }
      )
    }
  }

  companion object {
    private val instance by lazy { Camera() }

    @JvmStatic
    fun getInstance(context: Context): Camera = instance
  }
}
