/*
 * Bridges a CameraX Preview to this TextureView. resume registers the view as the preview's
 * surface provider. A request that arrives before the texture exists is kept in pendingRequest and
 * served once the texture becomes available. Each served request gets a new Surface over the
 * texture, which is released when CameraX reports it is done with that surface.
 */
package ly.img.android.acs

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import java.util.concurrent.Executor

/**
 * The view the camera draws its preview into: it hands its surface to the camera's [Preview].
 */
class GlCameraPreview(context: Context) : TextureView(context), Preview.SurfaceProvider {

  private var pendingRequest: SurfaceRequest? = null

  init {
    surfaceTextureListener = object : SurfaceTextureListener {
      override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        pendingRequest?.let { provide(it, surface) }
      }

      override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
      // Returning true lets the TextureView release the texture itself.
      override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
      override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }
  }

  /** Connects the preview to this view. */
  fun resume(preview: Preview) {
    preview.setSurfaceProvider(this)
  }

  override fun onSurfaceRequested(request: SurfaceRequest) {
    val texture = surfaceTexture
    if (texture != null) provide(request, texture) else pendingRequest = request
  }

  private fun provide(request: SurfaceRequest, texture: SurfaceTexture) {
    // Clearing the request first keeps a later texture-available call from providing the same
    // request twice.
    pendingRequest = null
    val surface = Surface(texture)
    // The direct executor runs the release callback on whichever thread CameraX uses to report the
    // result.
    request.provideSurface(surface, Executor { it.run() }) { surface.release() }
  }
}
