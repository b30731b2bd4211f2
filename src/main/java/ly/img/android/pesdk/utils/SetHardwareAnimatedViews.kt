/*
 * An animator listener that moves the given non-null views onto a hardware layer when the
 * animation starts. On end or cancel it gives each view back the layer type it had before.
 */
package ly.img.android.pesdk.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Puts the [views] on a hardware layer while the animation runs, and back to their layer type afterwards.
 */
class SetHardwareAnimatedViews(vararg views: View?) : AnimatorListenerAdapter() {
    private val views = views.filterNotNull()
    private val layerTypes = IntArray(this.views.size)
    private var isRunning = false

    override fun onAnimationStart(animation: Animator) {
        // Without this guard, a second start would overwrite the saved types with
        // LAYER_TYPE_HARDWARE. The same flag makes a cancel followed by an end restore the types
        // only once.
        if (isRunning) return
        isRunning = true
        views.forEachIndexed { index, view ->
            layerTypes[index] = view.layerType
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isRunning) return
        isRunning = false
        views.forEachIndexed { index, view -> view.setLayerType(layerTypes[index], null) }
    }

    override fun onAnimationCancel(animation: Animator) = onAnimationEnd(animation)
}
