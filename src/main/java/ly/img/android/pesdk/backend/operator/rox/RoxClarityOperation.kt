package ly.img.android.pesdk.backend.operator.rox

import android.graphics.ColorMatrix
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.opengl.programs.GlProgramClarity
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.utils.ColorMatrixUtils

/**
 * Applies the clarity adjustment: a mid-tone high-pass filter with a little contrast.
 */
class RoxClarityOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor = 1f
    private val clarityProgram by setupInit { GlProgramClarity() }
    private val frameBufferTexture by setupInit { GlFrameBufferTexture() }
    private val adjustmentSettings by lazy { stateHandler.getStateModel(ColorAdjustmentSettings::class.java) }
    private val colorMatrix = ColorMatrix()

    override fun doOperation(requested: Requested): GlTexture {
        val sourceTexture = sourceTextureAsRequested(requested)
        val clarity = adjustmentSettings.getClarity()
        if (clarity == 0f) return sourceTexture

        frameBufferTexture.changeSize(sourceTexture)
        try {
            frameBufferTexture.startRecord(true)
            clarityProgram.setUseDynamicInput(sourceTexture.isExternalTexture())
            clarityProgram.use()
            clarityProgram.setUniformImage(sourceTexture)
            clarityProgram.setUniformClarity(clarity)
            clarityProgram.setUniformPixelDimension(1f / sourceTexture.width, 1f / sourceTexture.height)
            colorMatrix.set(ColorMatrixUtils.generateContrastMatrix(clarity * CONTRAST_FACTOR))
            clarityProgram.setAndroidColorMatrix(colorMatrix)
            clarityProgram.blitToViewPort()
        } finally {
            frameBufferTexture.stopRecord()
        }
        return frameBufferTexture
    }

    companion object {
        private const val CONTRAST_FACTOR = 0.1f
    }
}
