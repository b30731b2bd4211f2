package ly.img.android.opengl.textures

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.opengl.GLES20
import ly.img.android.opengl.GlRawTextureData
import ly.img.android.opengl.GlThreadRunner
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.pesdk.utils.ConditionalCache

/**
 * A texture that can be drawn into: [startRecord] binds its frame buffer (and view port), [stopRecord]
 * restores the previous target. Records nest. The image's top row is kept at the frame buffer's GL row 0.
 */
open class GlFrameBufferTexture @JvmOverloads constructor(width: Int = 1, height: Int = 1) : GlTexture(GLES20.GL_TEXTURE_2D) {

    final override var textureWidth: Int = maxOf(width, 1)
        private set
    final override var textureHeight: Int = maxOf(height, 1)
        private set

    private var frameBufferHandle = -1
    private var isAllocated = false

    override fun isExternalTexture(): Boolean = false

    override fun onAttach(handle: Int) {
        isAllocated = false
    }

    private fun allocate() {
        attach()
        if (!isAllocated) {
            isAllocated = true
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle)
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, textureWidth, textureHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
            )
            textureChanged()
            if (frameBufferHandle == -1) {
                val handles = IntArray(1)
                GLES20.glGenFramebuffers(1, handles, 0)
                frameBufferHandle = handles[0]
            }
            val previous = IntArray(1)
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandle)
            GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureHandle, 0
            )
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0])
        }
    }

    /**
     * Resizes the texture to the size of [texture].
     */
    fun changeSize(texture: GlTexture) = changeSize(texture.width, texture.height)

    /**
     * Resizes the texture; the content is undefined afterwards.
     */
    fun changeSize(width: Int, height: Int) {
        val newWidth = maxOf(width, 1)
        val newHeight = maxOf(height, 1)
        if (newWidth != textureWidth || newHeight != textureHeight) {
            textureWidth = newWidth
            textureHeight = newHeight
            isAllocated = false
        }
    }

    override fun bindTexture(textureUnit: Int) {
        allocate()
        super.bindTexture(textureUnit)
    }

    /**
     * Starts drawing into this texture; optionally clears it with [clearColor] (an ARGB color int).
     */
    @JvmOverloads
    fun startRecord(clear: Boolean = false, clearColor: Int = 0) {
        allocate()
        val state = IntArray(5)
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, state, 0)
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, state, 1)
        recordStack.get().add(state)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandle)
        GLES20.glViewport(0, 0, textureWidth, textureHeight)
        if (clear) {
            GLES20.glClearColor(
                Color.red(clearColor) / 255f, Color.green(clearColor) / 255f,
                Color.blue(clearColor) / 255f, Color.alpha(clearColor) / 255f
            )
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        }
    }

    /**
     * Ends the drawing started by the matching [startRecord]; the previous target and view port are restored.
     */
    fun stopRecord() {
        val stack = recordStack.get()
        if (stack.isEmpty()) return
        val state = stack.removeAt(stack.size - 1)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, state[0])
        GLES20.glViewport(state[1], state[2], state[3], state[4])
    }

    /**
     * Copies [texture] into this one, taking over its size.
     */
    fun copyFrom(texture: GlTexture) {
        changeSize(texture)
        copyChunkOf(texture, RectF(0f, 0f, texture.width.toFloat(), texture.height.toFloat()))
    }

    /**
     * Draws the part [chunk] of [texture] (in a plane of [width] x [height], the texture's size by default)
     * into this texture, fitted with its aspect and centered; the rest is filled with [color].
     */
    @JvmOverloads
    fun copyChunkOf(texture: GlTexture, chunk: RectF, width: Int = texture.width, height: Int = texture.height, color: Int = 0) {
        val chunkAspect = chunk.width() / chunk.height().coerceAtLeast(Float.MIN_VALUE)
        val ownAspect = textureWidth / textureHeight.toFloat()
        val shape = if (chunkAspect > ownAspect) {
            val shapeHeight = textureWidth / chunkAspect
            RectF(0f, (textureHeight - shapeHeight) / 2f, textureWidth.toFloat(), (textureHeight + shapeHeight) / 2f)
        } else {
            val shapeWidth = textureHeight * chunkAspect
            RectF((textureWidth - shapeWidth) / 2f, 0f, (textureWidth + shapeWidth) / 2f, textureHeight.toFloat())
        }
        val rect = copyRect
        val program = copyProgram
        rect.setShape(shape, null, RectF(0f, 0f, textureWidth.toFloat(), textureHeight.toFloat()))
        rect.setTexture(chunk, width, height, 0f)
        program.setUseDynamicInput(texture.isExternalTexture())
        startRecord(true, color)
        try {
            rect.enable(program)
            program.setUniformImage(texture)
            rect.draw()
            rect.disable()
        } finally {
            stopRecord()
        }
    }

    /**
     * Reads the whole texture into a new bitmap.
     */
    fun copyToBitmap(): Bitmap = copyToBitmap(0, 0, textureWidth, textureHeight)

    /**
     * Reads a part into a new bitmap; like glReadPixels on a window, [y] counts from the bottom edge of the image.
     */
    fun copyToBitmap(x: Int, y: Int, width: Int, height: Int): Bitmap {
        val data = GlRawTextureData(maxOf(width, 1), maxOf(height, 1))
        readPixels(x, textureHeight - y - data.height, data)
        return data.loadIntoBitmap()
    }

    /**
     * Reads the whole texture into the cached raw data (a new one if the size changed).
     */
    fun copyToRawTextureData(cache: ConditionalCache<GlRawTextureData>): GlRawTextureData {
        val data = cache.value?.takeIf { it.width == textureWidth && it.height == textureHeight }
            ?: GlRawTextureData(textureWidth, textureHeight).also { cache.value = it }
        readPixels(0, 0, data)
        return data
    }

    private fun readPixels(x: Int, glRow: Int, data: GlRawTextureData) {
        startRecord(false)
        try {
            data.buffer.rewind()
            GLES20.glReadPixels(x, glRow, data.width, data.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data.buffer)
            data.buffer.rewind()
        } finally {
            stopRecord()
        }
    }

    override fun onRelease() {
        super.onRelease()
        if (frameBufferHandle != -1) {
            GLES20.glDeleteFramebuffers(1, intArrayOf(frameBufferHandle), 0)
            frameBufferHandle = -1
        }
        isAllocated = false
    }

    companion object {
        private val recordStack = ThreadLocal.withInitial { ArrayList<IntArray>() }

        init {
            GlThreadRunner.freeMemoryCallbacks.add { freeTempTextures() }
        }

        private val pool by GlObject.GlContextBound(GlFrameBufferTexturePoolInstance)
        private val copyRect by GlObject.GlContextBound { GlRect() }
        private val copyProgram by GlObject.GlContextBound { GlProgramShapeDraw() }

        /**
         * True while a frame buffer texture records on this thread.
         */
        @JvmStatic
        fun isRecording(): Boolean = recordStack.get().isNotEmpty()

        /**
         * A pooled texture of the given size. The pool hands out its textures of one size in turn,
         * so a texture returned as a result is not handed out again by the next request.
         */
        @JvmStatic
        fun tempFrameBufferTexture(width: Int, height: Int): GlFrameBufferTexture = pool.obtain(width, height)

        /**
         * Releases the pooled textures.
         */
        @JvmStatic
        fun freeTempTextures() = pool.release()

        /**
         * The textures handed out by [tempFrameBufferTexture].
         */
        class Pool {
            private val textures = ArrayList<GlFrameBufferTexture>()
            private var next = 0

            @Synchronized
            fun obtain(width: Int, height: Int): GlFrameBufferTexture {
                if (textures.size < POOL_SIZE) {
                    return GlFrameBufferTexture(width, height).also { textures.add(it) }
                }
                val texture = textures[next]
                next = (next + 1) % POOL_SIZE
                texture.changeSize(width, height)
                return texture
            }

            @Synchronized
            fun release() {
                textures.forEach { it.releaseGlContext() }
                textures.clear()
                next = 0
            }
        }

        private const val POOL_SIZE = 3
    }
}
