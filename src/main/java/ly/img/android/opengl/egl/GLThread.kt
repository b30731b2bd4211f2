package ly.img.android.opengl.egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.Log
import java.util.concurrent.LinkedBlockingQueue
import ly.img.android.opengl.canvas.GlObject

/**
 * The GL render thread. It owns one EGL14 context (OpenGL ES 2) and runs the queued GL work in order.
 * While no window surface is current, a 1x1 pbuffer surface keeps the context current, so off-screen
 * work (frame buffers, export) runs at any time. Window surfaces of views are bound with [makeCurrent].
 */
open class GLThread : Thread("GLThread") {

    /** Set while an export runs in the background at low priority; the savers then work in smaller steps. */
    @Volatile
    var lowPriority = false

    private val eventQueue = LinkedBlockingQueue<Runnable>()

    @Volatile
    private var isRunning = true

    var eglDisplay: EGLDisplay? = EGL14.EGL_NO_DISPLAY
        private set
    var eglContext: EGLContext? = EGL14.EGL_NO_CONTEXT
        private set
    var eglConfig: EGLConfig? = null
        private set
    private var pbufferSurface: EGLSurface? = EGL14.EGL_NO_SURFACE
    private var currentSurface: EGLSurface? = EGL14.EGL_NO_SURFACE

    init {
        isDaemon = true
    }

    override fun run() {
        createContext()
        while (isRunning) {
            val event = try {
                eventQueue.take()
            } catch (e: InterruptedException) {
                continue
            }
            try {
                event.run()
            } catch (e: Exception) {
                Log.e("GLThread", "GL event failed", e)
            }
        }
        destroyContext()
    }

    /**
     * Queue a runnable to be run on the GL thread.
     */
    fun queueEvent(event: Runnable) {
        eventQueue.add(event)
    }

    /**
     * Ends the thread after the events queued so far; the context is destroyed.
     */
    fun quit() {
        eventQueue.add(Runnable { isRunning = false })
    }

    private fun createContext() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1)
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        EGL14.eglChooseConfig(eglDisplay, CONFIG_ATTRIBUTES, 0, configs, 0, 1, numConfigs, 0)
        eglConfig = configs[0]
        eglContext = EGL14.eglCreateContext(
            eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
        )
        pbufferSurface = EGL14.eglCreatePbufferSurface(
            eglDisplay, eglConfig,
            intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0
        )
        currentSurface = EGL14.EGL_NO_SURFACE
        makeCurrent(null)
    }

    private fun destroyContext() {
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroySurface(eglDisplay, pbufferSurface)
        EGL14.eglDestroyContext(eglDisplay, eglContext)
        eglContext = EGL14.EGL_NO_CONTEXT
        currentSurface = EGL14.EGL_NO_SURFACE
    }

    /**
     * Creates a window surface for a view's Surface or SurfaceTexture. Must run on this thread.
     */
    fun createWindowSurface(nativeWindow: Any): EGLSurface? =
        EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, nativeWindow, intArrayOf(EGL14.EGL_NONE), 0)

    /**
     * Destroys a window surface created by [createWindowSurface]. Must run on this thread.
     */
    fun destroyWindowSurface(surface: EGLSurface?) {
        if (currentSurface == surface) makeCurrent(null)
        EGL14.eglDestroySurface(eglDisplay, surface)
    }

    /**
     * Makes [surface] (or the pbuffer when null) current with the thread's context.
     * A lost context is created again, and every [GlObject] is told to rebuild its GL state.
     */
    fun makeCurrent(surface: EGLSurface?): Boolean {
        val target = surface ?: pbufferSurface
        if (target == currentSurface && EGL14.eglGetCurrentContext() == eglContext) return true
        val done = EGL14.eglMakeCurrent(eglDisplay, target, target, eglContext)
        if (!done && EGL14.eglGetError() == EGL_CONTEXT_LOST) {
            destroyContext()
            createContext()
            GlObject.onGlContextLost()
            return makeCurrent(surface)
        }
        currentSurface = if (done) target else EGL14.EGL_NO_SURFACE
        return done
    }

    fun swapBuffers(surface: EGLSurface?): Boolean = EGL14.eglSwapBuffers(eglDisplay, surface)

    companion object {
        private const val EGL_RECORDABLE_ANDROID = 0x3142
        private const val EGL_CONTEXT_LOST = 0x300E

        private val CONFIG_ATTRIBUTES = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT or EGL14.EGL_PBUFFER_BIT,
            EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE
        )
    }
}
