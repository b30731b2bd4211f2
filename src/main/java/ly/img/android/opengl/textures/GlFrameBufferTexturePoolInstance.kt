package ly.img.android.opengl.textures

private object GlFrameBufferTexturePoolInstance : () -> GlFrameBufferTexture.Companion.Pool {
    override fun invoke(): GlFrameBufferTexture.Companion.Pool = GlFrameBufferTexture.Companion.Pool()
}
