/*
 * Holds one particle's frame in the particle background's internal grid coordinates and derives a
 * padded frame from it, so the image does not touch the frame's edge.
 */
package ly.img.android.pesdk.backend.text_design.model.background

import android.graphics.RectF

import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * A particle within a [TextDesignParticlesBackground].
 */
data class TextDesignParticle(val frame: MultiRect) {

    /**
     * Returns the frame to be used for this particle with some additional padding,
     * i.e. the particle image should not fill the complete [frame].
     *
     * @return A newly obtained [MultiRect] each time this method is invoked
     */
    fun getContentFrame(): MultiRect {
        // Padding is 10% of the width on every side, so a 40-by-40 frame becomes 32 by 32; the top
        // and bottom also use this width-based padding.
        val padding = 0.1f * frame.width

        val particleContentFrame = MultiRect.obtain(frame)
        particleContentFrame.top += padding
        particleContentFrame.left += padding
        particleContentFrame.right -= padding
        particleContentFrame.bottom -= padding

        return particleContentFrame
    }

    internal fun intersect(particle: TextDesignParticle): Boolean {
        return frame.intersect(particle.frame as RectF)
    }

}
