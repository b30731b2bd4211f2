package ly.img.android.opengl.canvas

import android.opengl.GLES20
import android.util.Log

/**
 * The source of one shader stage. The handle is created by [compile] for the program that links it.
 */
abstract class GlShader(val source: String, private val shaderType: Int) {

    /**
     * Compiles [processedSource] (the source after [GlProgram]'s preprocessing) and returns the shader handle.
     */
    fun compile(processedSource: String): Int {
        val handle = GLES20.glCreateShader(shaderType)
        GLES20.glShaderSource(handle, processedSource)
        GLES20.glCompileShader(handle)
        val status = IntArray(1)
        GLES20.glGetShaderiv(handle, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            Log.e("GlShader", "Could not compile shader: " + GLES20.glGetShaderInfoLog(handle) + "\n" + processedSource)
            GLES20.glDeleteShader(handle)
            return 0
        }
        return handle
    }
}

class GlVertexShader(source: String) : GlShader(source, GLES20.GL_VERTEX_SHADER)

class GlFragmentShader(source: String) : GlShader(source, GLES20.GL_FRAGMENT_SHADER)
