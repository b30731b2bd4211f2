package ly.img.android.pesdk.backend.views.abstracts

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import kotlin.reflect.KProperty
import ly.img.android.opengl.egl.GLSurfaceView
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerContext

/**
 * Base of the editor's small GL views (e.g. the thumbnail): a TextureView drawn with GL on the shared GL thread.
 * Values declared with [SetupInit] are created on the GL thread before the first [glSetup]; [render] asks for a
 * frame while the view is attached.
 */
abstract class ImgLyUITextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener, StateHandlerContext {

    /** True while the view is attached to the editor's UI. */
    var isAttached = false
        private set

    private var stateHandlerOrNull: StateHandler? = null

    override val stateHandler: StateHandler
        get() = stateHandlerOrNull ?: StateHandler.findInViewContext(context).also { stateHandlerOrNull = it }

    private val renderer = GLSurfaceView.WindowRenderer { drawFrame() }
    private val setupBlocks = mutableListOf<SetupInit<*>>()

    @Volatile
    private var needSetup = true

    init {
        surfaceTextureListener = this
        isOpaque = false
    }

    /**
     * A value created on the GL thread when the view sets up its GL state.
     */
    protected inner class SetupInit<T : Any>(private val initializer: () -> T) {
        private var value: T? = null

        init {
            setupBlocks.add(this)
        }

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value!!

        internal fun init() {
            value = initializer()
        }
    }

    /**
     * Sets up the GL state; false means not ready yet (it is called again on the next frame). Runs on the GL thread.
     */
    protected abstract fun glSetup(): Boolean

    /**
     * Draws the frame. Runs on the GL thread.
     */
    protected abstract fun onDrawGl()

    private fun drawFrame() {
        if (needSetup) {
            setupBlocks.forEach { it.init() }
            needSetup = !glSetup()
        }
        if (!needSetup) onDrawGl()
    }

    /**
     * Asks for a new frame while the view is attached.
     */
    fun render() {
        if (isAttached) renderer.requestRender(false)
    }

    open fun onPauseEvent() {
        renderer.isPaused = true
    }

    open fun onResumeEvent() {
        renderer.isPaused = false
        render()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        renderer.setSize(width, height)
        renderer.setWindow(surface)
        render()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        renderer.setSize(width, height)
        render()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        renderer.setWindow(null)
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val handler = try {
            stateHandler
        } catch (e: StateHandler.StateHandlerNotFoundException) {
            return
        }
        isAttached = true
        needSetup = true
        handler.registerSettingsEventListener(this)
        render()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isAttached) {
            isAttached = false
            stateHandlerOrNull?.unregisterSettingsEventListener(this)
        }
    }
}
