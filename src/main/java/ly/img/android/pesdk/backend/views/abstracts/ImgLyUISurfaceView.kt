package ly.img.android.pesdk.backend.views.abstracts

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import ly.img.android.opengl.egl.GLSurfaceView
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerContext

/**
 * Base of the editor's GL views: it finds the editor's [StateHandler] in its context, registers itself for the
 * editor's events while attached, sets up its GL state ([glSetup], retried each frame until it returns true) and
 * draws with [onDrawGl]. [render] asks for a frame, at most [frameRate] frames per second unless forced.
 */
abstract class ImgLyUISurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GLSurfaceView(context, attrs, defStyleAttr), StateHandlerContext {

    @JvmField
    protected val uiDensity: Float = context.resources.displayMetrics.density

    /** True while the view is attached to the editor's UI. */
    var isAttached = false
        private set

    private var stateHandlerOrNull: StateHandler? = null

    override val stateHandler: StateHandler
        get() = stateHandlerOrNull ?: StateHandler.findInViewContext(context).also { stateHandlerOrNull = it }

    val showState: EditorShowState
        get() = stateHandler.getStateModel(EditorShowState::class.java)

    /** The highest number of frames per second that [render] asks for. */
    var frameRate: Float = 60f

    /** True if frames are drawn while the view is paused or has no surface (e.g. during an export). */
    open val allowBackgroundRender: Boolean get() = false

    override val drawsWithoutSurface: Boolean get() = allowBackgroundRender

    @Volatile
    private var needSetup = true
    private var lastRenderTime = 0L
    private val delayedRender = Runnable { render(true) }

    /**
     * Sets up the GL state; false means not ready yet (it is called again on the next frame). Runs on the GL thread.
     */
    protected abstract fun glSetup(): Boolean

    /**
     * Draws the frame. Runs on the GL thread.
     */
    protected abstract fun onDrawGl()

    final override fun onDrawFrame() {
        if (needSetup) needSetup = !glSetup()
        if (!needSetup) onDrawGl()
    }

    /**
     * Asks for a new frame; unless [force] is true, frames are limited to [frameRate] per second.
     */
    open fun render(force: Boolean = false) {
        val now = SystemClock.uptimeMillis()
        val frameTime = (1000 / frameRate).toLong()
        if (force || now - lastRenderTime >= frameTime) {
            lastRenderTime = now
            requestRender()
        } else {
            removeCallbacks(delayedRender)
            postDelayed(delayedRender, frameTime - (now - lastRenderTime))
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        if (isAttached) showState.changeSize(width, height)
    }

    open fun onPauseEvent() = onPause()

    open fun onResumeEvent() = onResume()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val handler = try {
            stateHandler
        } catch (e: StateHandler.StateHandlerNotFoundException) {
            return
        }
        isAttached = true
        needSetup = true
        onAttachedToUI(handler)
        handler.registerSettingsEventListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val handler = stateHandlerOrNull
        if (isAttached && handler != null) {
            handler.unregisterSettingsEventListener(this)
            isAttached = false
            onDetachedFromUI(handler)
        }
    }

    /** Called when the view is attached to an editor's UI. */
    protected open fun onAttachedToUI(stateHandler: StateHandler) {}

    /** Called when the view is detached from the editor's UI. */
    protected open fun onDetachedFromUI(stateHandler: StateHandler) {}
}
