/*
 * A function object that builds a new frame buffer texture Pool each time it is invoked.
 */
package ly.img.android.opengl.textures

internal object GlFrameBufferTexturePoolInstance : () -> GlFrameBufferTexture.Companion.Pool {
    override fun invoke(): GlFrameBufferTexture.Companion.Pool = GlFrameBufferTexture.Companion.Pool()
}
