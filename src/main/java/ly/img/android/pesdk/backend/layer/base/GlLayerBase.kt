/*
 * Base for GL layers that merges render requests and holds values that must be built on the GL
 * thread. render marks the preview dirty, invalidates the UI overlay if the layer draws UI, and
 * posts postIdle to the main thread. Requests that arrive before postIdle runs only set a flag, so
 * any number of them lead to a single follow-up render. SetupInit objects add themselves to
 * setupBlocks when created and hold the UNINITIALIZED_VALUE marker until init runs their
 * initializer.
 */
package ly.img.android.pesdk.backend.layer.base

import android.content.res.Resources
import kotlin.reflect.KProperty

import ly.img.android.PESDK
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.TransformedMotionEvent

/**
 * @suppress
 */
abstract class GlLayerBase(stateHandler: StateHandler) : LayerBase(stateHandler) {

    val resources: Resources
        get() = PESDK.getAppResource()

    @Volatile
    private var hasBusyRedrawRequest = false

    @Volatile
    private var renderIdle = true

    /**
     * Runs on the main thread after a render was posted. It reopens rendering and replays at most
     * one pending request.
     */
    private val postIdle = object : ThreadUtils.MainThreadRunnable() {
        override fun run() {
            renderIdle = true
            if (hasBusyRedrawRequest) {
                hasBusyRedrawRequest = false
                render()
            }
        }
    }

    /**
     * Evaluated lazily, so currentPreviewDisplay is checked on first use rather than at
     * construction.
     */
    protected val isHeadlessRenderer by lazy { showState.currentPreviewDisplay == null }

    object UNINITIALIZED_VALUE

    protected val setupBlocks = mutableListOf<SetupInit<*>>()

    inner class SetupInit<T : Any>(internal var initializer: () -> T) {
        init {
            setupBlocks.add(this)
        }

        private var _value: Any? = UNINITIALIZED_VALUE

        val value: T
            get() = _value as T

        override fun toString() = value.toString()

        fun init() {
            _value = initializer()
        }

        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return value
        }
    }

    protected var imageToScreenUITransformation: Transformation = showState.obtainWorldTransformation()

    open fun render() {
        if (renderIdle) {
            renderIdle = false
            if (willDrawUi) {
                postInvalidateUi()
            }
            showState.callPreviewDirty()
            ThreadUtils.postToMainThread(postIdle)
        } else {
            // A render is already in flight. The request is recorded so that postIdle triggers
            // exactly one more render.
            hasBusyRedrawRequest = true
        }
    }

    open fun onWorldTransformationChanged(showState: EditorShowState) {
        val obtainWorldTransformation = showState.obtainWorldTransformation()
        imageToScreenUITransformation.set(obtainWorldTransformation)
        // The obtained transformation is only copied from, so it is recycled right after the copy.
        obtainWorldTransformation.recycle()
    }

    override fun isSelectable() = true

    override fun doRespondOnClick(event: TransformedMotionEvent): Boolean {
        return false
    }

    override fun onMotionEvent(event: TransformedMotionEvent) {
    }

    /**
     * This method run probably on one single thread. The thread can change between 2 calls. This method should create all layer data like bitmap, etc. that cannot
     * be instanced in UI thread.
     *
     * @return true if setup is ready false if not. If false the method will called again called on next frame.
     */
    abstract fun glSetup(): Boolean
}
