package ly.img.android.opengl.textures

/**
 * A texture whose content arrives asynchronously; [updateTexture] uploads the pending content on the GL thread.
 */
interface AsyncTextureInterface {
    /**
     * Uploads the pending content, returns false if it could not be uploaded.
     */
    fun updateTexture(): Boolean
}
