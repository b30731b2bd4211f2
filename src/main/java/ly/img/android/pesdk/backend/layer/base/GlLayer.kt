/*
 * Drives a layer's GL lifecycle. glDrawLayer runs the registered setup blocks once, then calls
 * glSetup on each call until it succeeds, and after that draws every frame. A GlObject created
 * alongside the setup blocks resets both flags when the GL context releases or rebinds it, so the
 * next draw repeats block init and setup. Activating or deactivating the layer requests a render.
 */
package ly.img.android.pesdk.backend.layer.base

import ly.img.android.opengl.canvas.GlObject
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.Requested

/**
 * @suppress
 */
abstract class GlLayer(stateHandler: StateHandler) : GlLayerBase(stateHandler) {

    private var needBlocksInit = true
    protected var needSetup = true

    /**
     * Kept only so that its onRelease and onRebound callbacks can notice a GL context change.
     */
    private var glContextDestroyDetectionDummy: GlObject? = null

    var isIncomplete: Boolean = false
        private set

    fun isSetupDone() = !needSetup

    protected fun finalize() {
        glContextDestroyDetectionDummy = null
    }

    override fun onActivated() {
        super.onActivated()
        render()
    }

    override fun onDeactivated() {
        super.onDeactivated()
        render()
    }

    fun flagAsIncomplete() {
        isIncomplete = true
    }

    @Throws(InterruptedException::class)
    fun glDrawLayer(requested: Requested): Boolean {
        // Cleared before drawing so that a flagAsIncomplete call during onDrawLayer makes this
        // call return false.
        isIncomplete = false
        if (needBlocksInit) {
            needBlocksInit = false
            needSetup = true
            glContextDestroyDetectionDummy = object : GlObject() {
                override fun onRelease() {
                    needBlocksInit = true
                    needSetup = true
                }

                override fun onRebound() {
                    super.onRebound()
                    needBlocksInit = true
                    needSetup = true
                    this@GlLayer.onRebound()
                }
            }

            for (init in setupBlocks) {
                init.init()
            }
        }

        if (needSetup) {
            // If glSetup returns false, needSetup stays true and setup is retried on the next
            // call.
            needSetup = !glSetup()
            if (!needSetup) {
                afterGlSetupDone()
            }
        }

        if (!needSetup) {
            if (shouldDrawLayer()) {
                onDrawLayer(requested)
            }

            /**
             * Test of the layer is completed with drawing and all UI elements on it got loaded correct.
             */
            return !isIncomplete
        }
        // Setup is still pending, so the frame counts as not drawn.
        return false
    }

    @Throws(InterruptedException::class)
    protected abstract fun onDrawLayer(requested: Requested)

    protected open fun shouldDrawLayer() = true

    protected open fun afterGlSetupDone() {
    }

    open fun onRebound() {
        // Hook to do something if the GL Context reloaded
    }
}
