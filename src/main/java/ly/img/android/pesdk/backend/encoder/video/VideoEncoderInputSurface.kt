package ly.img.android.pesdk.backend.encoder.video

import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface
import ly.img.android.opengl.egl.GLThread
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * An EGL window surface on the input [Surface] of a video encoder, made with the GL thread's display and
 * (recordable) config: [enable] makes it current with the GL thread's own context, so the frame is drawn with the
 * thread's frame buffers and textures, and [disable] gives the thread its own surface back.
 */
class VideoEncoderInputSurface(private var surface: Surface?) {

    private var glThread: GLThread? = null
    private var eglSurface: EGLSurface? = EGL14.EGL_NO_SURFACE

    /**
     * Makes this surface the GL thread's current target.
     */
    fun enable() {
        val thread = glThread ?: ThreadUtils.getGlRender().also { glThread = it }
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            eglSurface = thread.createWindowSurface(surface ?: throw IllegalStateException("No encoder input surface"))
                ?: throw IllegalStateException("EGL window surface creation failed")
        }
        thread.makeCurrent(eglSurface)
    }

    /**
     * Makes the GL thread's own surface current again.
     */
    fun disable() {
        glThread?.makeCurrent(null)
    }

    fun setPresentationTime(presentationTimeInNanoseconds: Long) {
        EGLExt.eglPresentationTimeANDROID(glThread?.eglDisplay, eglSurface, presentationTimeInNanoseconds)
    }

    /**
     * Hands the drawn frame to the encoder.
     */
    fun swapBuffers(): Boolean = glThread?.swapBuffers(eglSurface) ?: false

    /**
     * Frees the window surface (it is made again on the next [enable], for example after the GL context changed);
     * the Surface stays.
     */
    fun releaseEgl() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) glThread?.destroyWindowSurface(eglSurface)
        eglSurface = EGL14.EGL_NO_SURFACE
    }

    fun release() {
        releaseEgl()
        surface?.release()
        surface = null
    }
}
