/*
 * Applies the sharpness adjustment to the source texture in one shader pass. When the sharpness
 * value is exactly zero, the source is returned unchanged. Otherwise the pass renders into a frame
 * buffer the size of the source texture, with the sharpness as intensity and the source size in
 * pixels as uniforms.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.opengl.programs.GlProgramSharpness
import ly.img.android.pesdk.backend.operator.rox.models.Requested

/**
 * Applies the sharpness adjustment.
 */
class RoxSharpnessOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor = 1f
    private val sharpnessProgram by setupInit { GlProgramSharpness() }
    private val frameBufferTexture by setupInit { GlFrameBufferTexture() }
    private val adjustmentSettings by lazy { stateHandler.getStateModel(ColorAdjustmentSettings::class.java) }

    override fun doOperation(requested: Requested): GlTexture {
        val sourceTexture = sourceTextureAsRequested(requested)
        val sharpness = adjustmentSettings.getSharpness()
        // The check is for exactly zero, so any other value, however small, runs the shader pass.
        if (sharpness == 0f) return sourceTexture

        // The frame buffer follows the source texture's size, not the request's width and height.
        frameBufferTexture.changeSize(sourceTexture)
        try {
            frameBufferTexture.startRecord(true)
            sharpnessProgram.setUseDynamicInput(sourceTexture.isExternalTexture())
            sharpnessProgram.use()
            sharpnessProgram.setUniformImage(sourceTexture)
            sharpnessProgram.setUniformIntensity(sharpness)
            sharpnessProgram.setUniformTexSize(sourceTexture.width.toFloat(), sourceTexture.height.toFloat())
            sharpnessProgram.blitToViewPort()
        } finally {
            // Recording is stopped even if a uniform call or the draw throws.
            frameBufferTexture.stopRecord()
        }
        return frameBufferTexture
    }
}
