package ly.img.android.opengl.egl

import android.content.Context
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * A SurfaceView whose frames are drawn with GL on the shared GL thread ([ThreadUtils.getGlRender]).
 * [requestRender] queues one frame (requests coalesce); the frame is drawn by [onDrawFrame] into the view's window
 * surface, or off-screen while there is none and [drawsWithoutSurface] is true.
 * The view draws its own canvas (onDraw) above the GL image.
 */
abstract class GLSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    private val renderer = WindowRenderer { onDrawFrame() }

    init {
        holder.addCallback(this)
        setWillNotDraw(false)
    }

    /**
     * Draws one frame; called on the GL thread with the view port set to the view.
     */
    protected abstract fun onDrawFrame()

    /**
     * True if frames are drawn off-screen while the view has no surface (or is paused), e.g. for an export.
     */
    protected open val drawsWithoutSurface: Boolean get() = false

    fun requestRender() = renderer.requestRender(drawsWithoutSurface)

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        renderer.setSize(width, height)
    }

    override fun surfaceCreated(holder: SurfaceHolder) = renderer.setWindow(holder.surface)

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        renderer.setSize(width, height)
        requestRender()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) = renderer.setWindow(null)

    open fun onPause() {
        renderer.isPaused = true
    }

    open fun onResume() {
        renderer.isPaused = false
        requestRender()
    }

    /**
     * Draws frames of one view into its window surface on the shared GL thread.
     */
    class WindowRenderer(private val drawFrame: () -> Unit) {
        private val glThread: GLThread get() = ThreadUtils.getGlRender()

        private var windowSurface: EGLSurface? = null
        private var hasWindow = false

        @Volatile
        private var width = 0

        @Volatile
        private var height = 0

        @Volatile
        private var renderRequested = false

        @Volatile
        var isPaused = false

        @Volatile
        private var drawsWithoutSurface = false

        private val drawEvent = Runnable {
            renderRequested = false
            draw()
        }

        /**
         * Sets the Surface or SurfaceTexture to draw into (null when it is gone); waits until the GL thread took it.
         */
        fun setWindow(nativeWindow: Any?) {
            ThreadUtils.getGlRender().syncWithGlContext {
                if (hasWindow) glThread.destroyWindowSurface(windowSurface)
                hasWindow = nativeWindow != null
                windowSurface = nativeWindow?.let { glThread.createWindowSurface(it) }
            }
            if (nativeWindow != null) requestRender(drawsWithoutSurface)
        }

        fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        fun requestRender(drawsWithoutSurface: Boolean) {
            this.drawsWithoutSurface = drawsWithoutSurface
            if (!renderRequested) {
                renderRequested = true
                glThread.queueEvent(drawEvent)
            }
        }

        private fun draw() {
            val thread = glThread
            val surface = windowSurface
            if (hasWindow && !isPaused) {
                if (thread.makeCurrent(surface)) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                    GLES20.glViewport(0, 0, width, height)
                    drawFrame()
                    thread.swapBuffers(surface)
                }
                thread.makeCurrent(null)
            } else if (drawsWithoutSurface) {
                thread.makeCurrent(null)
                GLES20.glViewport(0, 0, width, height)
                drawFrame()
            }
        }
    }
}
