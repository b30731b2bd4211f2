package ly.img.android.opengl.textures

import android.opengl.GLES20
import ly.img.android.opengl.canvas.GlObject

/**
 * A GL texture. The handle is created on [attach]; the content is set by the subclass.
 * All textures keep the image's top row at texture coordinate v = 0.
 */
abstract class GlTexture @JvmOverloads constructor(val textureTarget: Int = GLES20.GL_TEXTURE_2D) : GlObject() {

    /** The GL handle, -1 while the texture is not created. */
    var textureHandle: Int = -1
        protected set

    abstract val textureWidth: Int
    abstract val textureHeight: Int

    open val width: Int get() = textureWidth
    open val height: Int get() = textureHeight

    private var minFilter = GLES20.GL_LINEAR
    private var magFilter = GLES20.GL_LINEAR
    private var wrapMode = GLES20.GL_CLAMP_TO_EDGE

    /**
     * True for an external (OES) texture, which the programs must sample with `samplerExternalOES`.
     */
    abstract fun isExternalTexture(): Boolean

    /**
     * Called after the texture handle was created, to set up the content.
     */
    protected abstract fun onAttach(handle: Int)

    /**
     * Creates the texture handle if there is none.
     */
    fun attach() {
        if (textureHandle == -1) {
            val handles = IntArray(1)
            GLES20.glGenTextures(1, handles, 0)
            textureHandle = handles[0]
            applyBehave()
            onAttach(textureHandle)
        }
    }

    /**
     * Sets the filter for minification and magnification and the wrap mode of both axes.
     */
    @JvmOverloads
    fun setBehave(filter: Int, wrap: Int = GLES20.GL_CLAMP_TO_EDGE) {
        minFilter = filter
        magFilter = if (filter == GLES20.GL_NEAREST) GLES20.GL_NEAREST else GLES20.GL_LINEAR
        wrapMode = wrap
        if (textureHandle != -1) applyBehave()
    }

    private fun applyBehave() {
        GLES20.glBindTexture(textureTarget, textureHandle)
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, minFilter)
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, magFilter)
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, wrapMode)
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, wrapMode)
    }

    /**
     * Call after new content was uploaded: the filter settings are applied again.
     */
    fun textureChanged() {
        applyBehave()
        if (minFilter != GLES20.GL_LINEAR && minFilter != GLES20.GL_NEAREST && textureTarget == GLES20.GL_TEXTURE_2D) {
            GLES20.glGenerateMipmap(textureTarget)
        }
    }

    /**
     * Binds the texture to the texture unit [textureUnit] (e.g. GL_TEXTURE0).
     */
    open fun bindTexture(textureUnit: Int) {
        attach()
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(textureTarget, textureHandle)
    }

    /**
     * Binds the texture to the texture unit [textureUnit] and sets the sampler uniform at [uniformLocation] to it.
     */
    open fun bindTexture(uniformLocation: Int, textureUnit: Int) {
        bindTexture(textureUnit)
        GLES20.glUniform1i(uniformLocation, textureUnit - GLES20.GL_TEXTURE0)
    }

    override fun onRelease() {
        if (textureHandle != -1) {
            GLES20.glDeleteTextures(1, intArrayOf(textureHandle), 0)
            textureHandle = -1
        }
    }
}
