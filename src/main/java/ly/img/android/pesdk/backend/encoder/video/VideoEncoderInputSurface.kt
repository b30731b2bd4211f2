package ly.img.android.pesdk.backend.encoder.video

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface

/**
 * An EGL window surface on the input [Surface] of a video encoder. It is made with a context that
 * shares the textures of the GL context current on the calling thread; [enable] draws into it and
 * [disable] gives the previous target back.
 */
class VideoEncoderInputSurface(private var surface: Surface?) {

    private var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE

    private var previousDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var previousContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var previousDrawSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    private var previousReadSurface: EGLSurface = EGL14.EGL_NO_SURFACE

    private fun setupEgl() {
        val sharedContext = EGL14.eglGetCurrentContext() ?: EGL14.EGL_NO_CONTEXT
        var display = EGL14.eglGetCurrentDisplay()
        if (display == null || display == EGL14.EGL_NO_DISPLAY) {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            check(EGL14.eglInitialize(display, version, 0, version, 1)) { "unable to initialize EGL14" }
        }
        eglDisplay = display

        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        EGL14.eglChooseConfig(eglDisplay, CONFIG_ATTRIBUTES, 0, configs, 0, 1, numConfigs, 0)
        val config = configs[0] ?: throw IllegalStateException("No recordable EGL config")

        eglContext = EGL14.eglCreateContext(
            eglDisplay, config, sharedContext,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
        ) ?: throw IllegalStateException("EGL context creation failed")

        eglSurface = EGL14.eglCreateWindowSurface(
            eglDisplay, config, surface, intArrayOf(EGL14.EGL_NONE), 0
        ) ?: throw IllegalStateException("EGL window surface creation failed")
    }

    /**
     * Makes this surface the current GL target, remembering the one before.
     */
    fun enable() {
        previousDisplay = EGL14.eglGetCurrentDisplay() ?: EGL14.EGL_NO_DISPLAY
        previousContext = EGL14.eglGetCurrentContext() ?: EGL14.EGL_NO_CONTEXT
        previousDrawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW) ?: EGL14.EGL_NO_SURFACE
        previousReadSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ) ?: EGL14.EGL_NO_SURFACE
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            setupEgl()
        }
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
    }

    /**
     * Makes the GL target current again that was current before [enable].
     */
    fun disable() {
        if (previousDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(previousDisplay, previousDrawSurface, previousReadSurface, previousContext)
        }
    }

    fun setPresentationTime(presentationTimeInNanoseconds: Long) {
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, presentationTimeInNanoseconds)
    }

    /**
     * Hands the drawn frame to the encoder.
     */
    fun swapBuffers(): Boolean = EGL14.eglSwapBuffers(eglDisplay, eglSurface)

    /**
     * Frees the EGL objects (they are made again on the next [enable], for example after the GL
     * context changed); the Surface stays.
     */
    fun releaseEgl() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            if (eglSurface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(eglDisplay, eglSurface)
            if (eglContext != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(eglDisplay, eglContext)
        }
        eglSurface = EGL14.EGL_NO_SURFACE
        eglContext = EGL14.EGL_NO_CONTEXT
    }

    fun release() {
        releaseEgl()
        surface?.release()
        surface = null
    }

    companion object {
        private const val EGL_RECORDABLE_ANDROID = 0x3142

        private val CONFIG_ATTRIBUTES = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE
        )
    }
}
