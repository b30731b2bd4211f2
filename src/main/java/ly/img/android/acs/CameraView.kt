package ly.img.android.acs

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The camera screen's view of the camera: it holds the preview.
 */
open class CameraView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /** Receives the picture the camera takes. */
  interface CaptureCallback {
    /** Where the picture is to be saved; null if it can't be saved. */
    val outputUri: Uri?

    fun onImageCaptured(uri: Uri?)

    fun onImageCaptureError(exception: Exception?)
  }

  private var preview: GlCameraPreview? = null

  fun setPreview(preview: GlCameraPreview) {
    if (preview.parent !== this) {
      (preview.parent as? ViewGroup)?.removeView(preview)
      this.preview?.let { removeView(it) }
      addView(preview, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    this.preview = preview
  }

  fun onResume() {
    preview?.visibility = View.VISIBLE
  }

  fun onPause() {
    preview?.visibility = View.INVISIBLE
  }
}
