package ly.img.android.opengl.canvas

import android.opengl.GLES20

/**
 * Clears only the current view port (the scissor box is set to it), not the whole surface.
 */
object GlClearScissor {
    @JvmStatic
    fun viewPortClear(red: Float, green: Float, blue: Float, alpha: Float) {
        val viewport = IntArray(4)
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0)
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
        GLES20.glScissor(viewport[0], viewport[1], viewport[2], viewport[3])
        GLES20.glClearColor(red, green, blue, alpha)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
    }
}
