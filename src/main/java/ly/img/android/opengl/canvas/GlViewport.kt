/*
 * Holds its own view port rectangle, which set may change at any time; enable saves the GL view
 * port in force and applies this one, and disable puts the saved one back. Disable without a prior
 * enable does nothing.
 */
package ly.img.android.opengl.canvas

import android.opengl.GLES20

/**
 * A view port that can be enabled over the current one and restores it when disabled.
 */
class GlViewport {
    private val viewport = IntArray(4)
    private val previous = IntArray(4)
    private var isEnabled = false

    fun set(x: Int, y: Int, width: Int, height: Int) {
        viewport[0] = x
        viewport[1] = y
        viewport[2] = width
        viewport[3] = height
        if (isEnabled) GLES20.glViewport(x, y, width, height)
    }

    fun enable() {
        if (!isEnabled) {
            // The view port is saved only on the first enable, so a second enable without a
            // disable still restores the original view port.
            GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, previous, 0)
            isEnabled = true
        }
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3])
    }

    fun disable() {
        if (isEnabled) {
            isEnabled = false
            GLES20.glViewport(previous[0], previous[1], previous[2], previous[3])
        }
    }
}
