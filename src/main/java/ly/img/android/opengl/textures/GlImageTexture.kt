package ly.img.android.opengl.textures

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

/**
 * A texture holding a bitmap. [setBitmap] uploads at once (on the GL thread); [setBitmapFromWorker] keeps the
 * bitmap until the texture is next bound or [updateTexture] runs on the GL thread.
 */
open class GlImageTexture : GlTexture(GLES20.GL_TEXTURE_2D), AsyncTextureInterface {

    object Create {
        operator fun invoke(): GlImageTexture = GlImageTexture()
    }

    final override var textureWidth: Int = 1
        private set
    final override var textureHeight: Int = 1
        private set

    @Volatile
    private var pendingBitmap: Bitmap? = null

    override fun isExternalTexture(): Boolean = false

    override fun onAttach(handle: Int) {}

    /**
     * Uploads [bitmap]; must run on the GL thread.
     */
    fun setBitmap(bitmap: Bitmap) {
        pendingBitmap = null
        upload(bitmap)
    }

    /**
     * Keeps [bitmap] to be uploaded on the GL thread; the size is known at once.
     */
    fun setBitmapFromWorker(bitmap: Bitmap) {
        textureWidth = bitmap.width
        textureHeight = bitmap.height
        pendingBitmap = bitmap
    }

    private fun upload(bitmap: Bitmap) {
        attach()
        textureWidth = bitmap.width
        textureHeight = bitmap.height
        GLES20.glBindTexture(textureTarget, textureHandle)
        GLUtils.texImage2D(textureTarget, 0, bitmap, 0)
        textureChanged()
    }

    override fun updateTexture(): Boolean {
        val bitmap = pendingBitmap ?: return false
        pendingBitmap = null
        upload(bitmap)
        return true
    }

    override fun bindTexture(textureUnit: Int) {
        updateTexture()
        super.bindTexture(textureUnit)
    }
}
