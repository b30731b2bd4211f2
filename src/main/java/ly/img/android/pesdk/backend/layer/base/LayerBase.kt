/*
 * Holds the shared state of an editor layer: an enabled flag set by activation, an attachment
 * flag, display density, and the EditorShowState looked up on first access. onAttached and
 * onDetached only act on a real change of state, returning false for repeated calls. They run the
 * subclass hooks and register or unregister the layer as a settings event listener, in an order
 * that keeps events out of the hooks. Drawing and size callbacks are empty defaults.
 */
package ly.img.android.pesdk.backend.layer.base

import android.graphics.Canvas

import ly.img.android.PESDK
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.views.UIOverlayDrawer
import ly.img.android.pesdk.ui.activity.StateHandlerAware

abstract class LayerBase(override var stateHandler: StateHandler) : UIOverlayDrawer, LayerI, StateHandlerBindable {

    @JvmField
    protected var isEnabled = false

    override var willDrawUi: Boolean = false

    /**
     * The layer must also implement StateHandlerAware, or this cast fails on first access.
     */
    protected val showState: EditorShowState by lazy {
        (this as StateHandlerAware).stateHandler.getStateModel(EditorShowState::class.java)
    }

    @JvmField
    protected var uiDensity = PESDK.getAppResource().displayMetrics.density

    @JvmField
    protected var isAttached: Boolean = false

    override fun onActivated() {
        isEnabled = true
    }

    override fun onDeactivated() {
        isEnabled = false
    }

    override fun onDrawUI(canvas: Canvas) {
    }

    override fun onSizeChanged(w: Int, h: Int) {
    }

    fun postInvalidateUi() {
        showState.triggerUiOverlayRedraw()
    }

    protected open fun onAttachedToUI(stateHandler: StateHandler) {
        // Hook for attach
    }

    protected open fun onDetachedFromUI(stateHandler: StateHandler) {
        // Hook for detach
    }

    override fun onAttached(): Boolean {
        if (!isAttached) {
            isAttached = true

            // The hook runs before registration, so settings events reach the layer only after
            // onAttachedToUI has finished.
            onAttachedToUI(stateHandler)

            // Important call must be done last!
            stateHandler.registerSettingsEventListener(this)
            return true
        }
        return false
    }

    override fun onDetached(): Boolean {
        if (isAttached) {
            isAttached = false

            // Important call must be done first!
            stateHandler.unregisterSettingsEventListener(this)

            // The listener is already removed, so no settings event arrives during or after this
            // hook.
            onDetachedFromUI(stateHandler)
            return true
        }
        return false
    }


}
