package ly.img.android.pesdk.backend.views

import android.graphics.Canvas

/**
 * A layer that draws UI (handles, guides) on the canvas of the preview view, above the GL image.
 */
interface UIOverlayDrawer {
    /** True if [onDrawUI] should be called. */
    var willDrawUi: Boolean

    fun onDrawUI(canvas: Canvas)
}
