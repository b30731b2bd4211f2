/*
 * Passes the image through with the GL layers of the layer list drawn over it, in list order. The
 * source texture is fetched at the requested size, and the layer list is copied while its read
 * lock is held. With no GL layers the source is returned untouched. Otherwise the source is copied
 * into a frame buffer of the requested size and each layer draws onto it with blending. A layer
 * that reports it is not ready flags the result as incomplete, so it is rendered again.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.operator.rox.models.Requested

/**
 * Draws the GL layers (stickers, text, brush, frame, overlay) of the layer list, in list order, over the image.
 */
class RoxLayerCombineOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor = 2f
    private val layerListSettings by lazy { stateHandler.getStateModel(LayerListSettings::class.java) }
    private val frameBufferTexture by setupInit { GlFrameBufferTexture() }
    private val copyProgram by setupInit { GlProgramShapeDraw() }

    override fun doOperation(requested: Requested): GlTexture {
        val sourceTexture = sourceTextureAsRequested(requested)
        val layers = layerListSettings.let {
            it.acquireLayerReadLock()
            try {
                // Only GlLayer instances are kept. Drawing then runs on this copy, after the read
                // lock is released.
                it.layerSettingsList.mapNotNull { settings -> settings.layer as? GlLayer }
            } finally {
                it.releaseLayerReadLock()
            }
        }
        // With no GL layers, no copy or frame buffer work is done.
        if (layers.isEmpty()) return sourceTexture

        frameBufferTexture.changeSize(requested.width, requested.height)
        try {
            frameBufferTexture.startRecord(true)
            copyProgram.setUseDynamicInput(sourceTexture.isExternalTexture())
            copyProgram.use()
            copyProgram.setUniformImage(sourceTexture)
            copyProgram.blitToViewPort()

            // The layers draw premultiplied colors over what is there.
            GLES20.glEnable(GLES20.GL_BLEND)
            // With premultiplied colors the result is src + dst × (1 − srcAlpha). For example, a
            // layer pixel with alpha 0.5 and color 0.4 over a destination of 1.0 gives 0.4 + 0.5 =
            // 0.9.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            for (layer in layers) {
                // A false result does not stop the loop, so the remaining layers still draw.
                if (!layer.glDrawLayer(requested)) flagAsIncomplete()
            }
        } finally {
            // Runs even if a layer throws, so blending is never left on for later operations.
            GLES20.glDisable(GLES20.GL_BLEND)
            frameBufferTexture.stopRecord()
        }
        return frameBufferTexture
    }
}
