package ly.img.android.pesdk.backend.operator.preview

import ly.img.android.opengl.textures.GlTexture

/**
 * A [GlOperation] that can draw its result to the screen (the current surface) instead of into a texture.
 */
abstract class GlScreenOperation : GlOperation() {

    /**
     * Renders [texture]; with [renderToScreen] the result is drawn to the current surface (and null returned).
     */
    abstract fun render(texture: GlTexture?, renderToScreen: Boolean): GlTexture?

    override fun render(texture: GlTexture?): GlTexture? = render(texture, false)
}
