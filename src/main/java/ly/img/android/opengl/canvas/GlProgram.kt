package ly.img.android.opengl.canvas

import android.opengl.GLES20
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlVirtualMipMapTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect

/**
 * A linked pair of shaders. The program is compiled on first use and again after a release or after
 * [setUseDynamicInput] changed the input type. Before compiling, the shader sources are preprocessed:
 * - `#INPUT_TYPE` becomes `sampler2D`, or `samplerExternalOES` for external (camera/video) input;
 * - `uniform #ABSOLUTE …` and `uniform #RELATIVE …` lose the marker (the setters convert the values with
 *   [convertAbsolute] and [convertRelative] to the chunk that is drawn, see [setChunkWorldCords]);
 * - `virtualMipMap2D#name#` declares the sampler `texname`, the level rects `lodRectname` of a
 *   [GlVirtualMipMapTexture] and a function, so that `textureVirtualMipMap2D(name, coord, lod)` samples the level `lod`.
 */
abstract class GlProgram(private val vertexShader: GlVertexShader, private val fragmentShader: GlFragmentShader) : GlObject() {

    private var programHandle = 0
    private var isExternalInput = false

    private var chunkLeft = 0f
    private var chunkTop = 0f
    private var chunkWidth = 1f
    private var chunkHeight = 1f
    private var chunkTextureWidth = 1

    /**
     * Called after the program was (re)linked: the cached uniform locations are invalid.
     */
    abstract fun onHandlesInvalid()

    /**
     * True when the program samples an external (OES) texture.
     */
    fun isExternalInput() = isExternalInput

    /**
     * Choose the input type: true for an external OES texture, false for a 2D texture.
     */
    fun setUseDynamicInput(isExternal: Boolean) {
        if (isExternalInput != isExternal) {
            isExternalInput = isExternal
            deleteProgram()
        }
    }

    private fun ensureProgram(): Int {
        if (programHandle == 0) {
            val vertex = vertexShader.compile(process(vertexShader.source))
            val fragment = fragmentShader.compile(process(fragmentShader.source))
            val handle = GLES20.glCreateProgram()
            GLES20.glAttachShader(handle, vertex)
            GLES20.glAttachShader(handle, fragment)
            GLES20.glLinkProgram(handle)
            val status = IntArray(1)
            GLES20.glGetProgramiv(handle, GLES20.GL_LINK_STATUS, status, 0)
            GLES20.glDeleteShader(vertex)
            GLES20.glDeleteShader(fragment)
            if (status[0] != GLES20.GL_TRUE) {
                Log.e("GlProgram", "Could not link program: " + GLES20.glGetProgramInfoLog(handle))
                GLES20.glDeleteProgram(handle)
                return 0
            }
            programHandle = handle
            onHandlesInvalid()
        }
        return programHandle
    }

    private fun process(source: String): String {
        var result = source
            .replace("#INPUT_TYPE", if (isExternalInput) "samplerExternalOES" else "sampler2D")
            .replace("#ABSOLUTE ", "")
            .replace("#RELATIVE ", "")
        result = VIRTUAL_MIP_MAP.replace(result) { match ->
            val name = match.groupValues[1]
            val count = GlVirtualMipMapTexture.LOD_COUNT
            "uniform sampler2D tex$name;\n" +
                "uniform ivec4 lodRect$name[$count];\n" +
                "vec4 textureVirtualMipMap2D$name(vec2 coord, float lod) {\n" +
                "    float level = clamp(floor(lod + 0.5), 0.0, ${count - 1}.0);\n" +
                "    ivec4 rect = lodRect$name[0];\n" +
                "    for (int i = 1; i < $count; i++) {\n" +
                "        if (float(i) <= level) rect = lodRect$name[i];\n" +
                "    }\n" +
                "    vec2 size = vec2(float(lodRect$name[0].z + lodRect$name[1].z), float(lodRect$name[0].w));\n" +
                "    vec2 pos = vec2(rect.xy) + 0.5 + clamp(coord, 0.0, 1.0) * (vec2(rect.zw) - 1.0);\n" +
                "    return texture2D(tex$name, pos / size);\n" +
                "}\n"
        }
        result = VIRTUAL_MIP_MAP_CALL.replace(result) { "textureVirtualMipMap2D${it.groupValues[1]}(" }
        if (isExternalInput) {
            result = "#extension GL_OES_EGL_image_external : require\n$result"
        }
        return result
    }

    /**
     * Use this program for the next draw calls.
     */
    fun use() {
        GLES20.glUseProgram(ensureProgram())
    }

    /**
     * The location of a uniform of this program.
     */
    protected fun getUniform(name: String): Int = GLES20.glGetUniformLocation(ensureProgram(), name)

    /**
     * The location of an attribute of this program, -1 if the shader has none of that name.
     */
    fun getAttribute(name: String): Int = GLES20.glGetAttribLocation(ensureProgram(), name)

    /**
     * Tells the program which part of the image (the chunk, in image coordinates) is drawn into a texture of
     * [width] x [height] pixels, so that positions and sizes given in image coordinates can be converted.
     */
    fun setChunkWorldCords(chunk: MultiRect, imageRect: MultiRect?, width: Int, height: Int) {
        chunkLeft = chunk.left
        chunkTop = chunk.top
        chunkWidth = chunk.width().takeIf { it > 0f } ?: 1f
        chunkHeight = chunk.height().takeIf { it > 0f } ?: 1f
        chunkTextureWidth = width
    }

    /**
     * Converts a length in image pixels into pixels of the chunk texture.
     */
    fun convertAbsolute(value: Float): Float = value * chunkTextureWidth / chunkWidth

    /**
     * Converts a length in image pixels into a length relative to the chunk width.
     */
    fun convertRelative(value: Float): Float = value / chunkWidth

    /**
     * Converts a point in image coordinates into texture coordinates of the chunk.
     */
    fun convertRelative(x: Float, y: Float): FloatArray = floatArrayOf((x - chunkLeft) / chunkWidth, (y - chunkTop) / chunkHeight)

    /**
     * Draws the whole view port with this program, the input texture filling it.
     */
    fun blitToViewPort() {
        use()
        val flipY = GlFrameBufferTexture.isRecording() == isExternalInput
        drawQuad(this, FULL_QUAD, if (flipY) FLIPPED_TEXTURE_QUAD else TEXTURE_QUAD, null)
    }

    private fun deleteProgram() {
        if (programHandle != 0) {
            GLES20.glDeleteProgram(programHandle)
            programHandle = 0
        }
        onHandlesInvalid()
    }

    override fun onRelease() {
        deleteProgram()
    }

    companion object {
        private val VIRTUAL_MIP_MAP = Regex("virtualMipMap2D#(\\w+)#")
        private val VIRTUAL_MIP_MAP_CALL = Regex("textureVirtualMipMap2D\\(\\s*(\\w+)\\s*,")

        private val FULL_QUAD = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        private val TEXTURE_QUAD = floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
        private val FLIPPED_TEXTURE_QUAD = floatBuffer(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)

        internal fun floatBuffer(vararg values: Float): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }

        /**
         * Draws a triangle strip of 4 vertices through the attributes a_position, a_texCoord and,
         * if the program has it, a_backgroundTexCoord.
         */
        internal fun drawQuad(program: GlProgram, positions: FloatBuffer, texCoords: FloatBuffer, backgroundTexCoords: FloatBuffer?) {
            val attributes = ArrayList<Int>(3)
            fun bind(name: String, buffer: FloatBuffer?) {
                val location = program.getAttribute(name)
                if (location >= 0 && buffer != null) {
                    buffer.position(0)
                    GLES20.glEnableVertexAttribArray(location)
                    GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, buffer)
                    attributes.add(location)
                }
            }
            bind("a_position", positions)
            bind("a_texCoord", texCoords)
            bind("a_backgroundTexCoord", backgroundTexCoords ?: texCoords)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            attributes.forEach { GLES20.glDisableVertexAttribArray(it) }
        }
    }
}
