package ly.img.android.pesdk.backend.operator.preview

import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable

/**
 * One step of the live (camera) preview: it turns the input texture into its output texture.
 * Built by [GlOperator] through the public no-arg constructor.
 */
abstract class GlOperation : GlObject(), StateHandlerBindable {

    fun interface Callback {
        fun onDirtyFlag(operation: GlOperation)
    }

    override lateinit var stateHandler: StateHandler

    private var callback: Callback? = null

    protected var stageWidth = 0
        private set
    protected var stageHeight = 0
        private set

    /** True until the output was rendered after the last change of the settings. */
    protected var isDirty = true

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setSize(width: Int, height: Int) {
        stageWidth = width
        stageHeight = height
        flagAsDirty()
    }

    /**
     * Renders [texture] and returns the result (the input itself if the step changes nothing).
     */
    abstract fun render(texture: GlTexture?): GlTexture?

    open fun flagAsDirty() {
        isDirty = true
        callback?.onDirtyFlag(this)
    }
}
