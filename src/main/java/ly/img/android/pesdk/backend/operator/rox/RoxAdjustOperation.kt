/*
 * Applies the colour adjustment settings to a source texture on the GPU and writes the result into
 * its own frame buffer texture. doOperation requests the source for the same region and returns it
 * unchanged when every adjustment is at its default. Otherwise it sets the adjust program's
 * uniforms for blacks, whites, temperature, gamma, shadows and highlights, plus a colour matrix
 * built from exposure, saturation, contrast and brightness. The same matrix building is offered
 * for Canvas drawing through createColorMatrix and changePaintColorMatrix, which give a Paint only
 * the matrix part of the adjustments.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.opengl.programs.GlProgramAdjust
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.utils.ColorMatrixUtils

class RoxAdjustOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor = 1f
    private val adjustProgram by setupInit { GlProgramAdjust() }
    private val frameBufferTexture by setupInit { GlFrameBufferTexture() }
    /**
     * Looked up on first use, and the !! makes it throw if the state handler holds no
     * ColorAdjustmentSettings model.
     */
    private val adjustmentSettings by lazy { stateHandler.getStateModel(ColorAdjustmentSettings::class.java)!! }
    /**
     * Reused on every render, since setColorMatrixValues resets it before building the new values.
     */
    private val colorMatrix = ColorMatrix()

    public override fun flagAsDirty() = super.flagAsDirty()

    override fun doOperation(requested: Requested): GlTexture {
        // The request is recycled as soon as the source texture is fetched, so it must not be used
        // after that.
        val request = requested.generateSourceRequest()
        val sourceTexture = requestSourceAsTexture(request)
        request.recycle()

        // This early return also skips the frame buffer, so the result can be the source texture
        // object itself.
        if (!adjustmentSettings.hasNonDefaults()) {
            return sourceTexture
        }


        frameBufferTexture.changeSize(sourceTexture)
        // If setting the uniforms or blitting throws, the error is only printed and the frame
        // buffer is still returned. The finally block makes sure recording stops in every case.
        try {
            // render the frameBuffer
            frameBufferTexture.startRecord(true)
            // render the adjustments
            adjustProgram.use()
            adjustProgram.setUniformImage(sourceTexture)
            adjustProgram.setUniformBlacks(adjustmentSettings.getBlacks())
            adjustProgram.setUniformWhites(adjustmentSettings.getWhites())
            adjustProgram.setUniformTemperature(adjustmentSettings.getTemperature())
            adjustProgram.setUniformGamma(adjustmentSettings.getGamma())
            adjustProgram.setUniformShadows(adjustmentSettings.getShadow())
            adjustProgram.setUniformHighlights(adjustmentSettings.getHighlight())

            val newMatrix = setColorMatrixValues(adjustmentSettings, colorMatrix)
            adjustProgram.setAndroidColorMatrix(newMatrix)

            adjustProgram.blitToViewPort()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            frameBufferTexture.stopRecord()
        }
        return frameBufferTexture
    }

    /**
     * Resets the given matrix, then post-concatenates exposure, saturation, contrast and
     * brightness in that order. Because postConcat applies the new matrix after the existing one,
     * a colour passes through exposure first and brightness last. The same instance that was
     * passed in is returned.
     */
    fun setColorMatrixValues(settings: ColorAdjustmentSettings, colorMatrix: ColorMatrix): ColorMatrix {
        colorMatrix.reset()

        val exposure = settings.getExposure()
        val contrast = settings.getContrast()
        val saturation = settings.getSaturation()
        val brightness = settings.getBrightness()

        colorMatrix.postConcat(ColorMatrixUtils.generateExposureMatrix(exposure))
        colorMatrix.postConcat(ColorMatrixUtils.generateSaturationMatrix(saturation))
        colorMatrix.postConcat(ColorMatrixUtils.generateContrastMatrix(contrast))
        colorMatrix.postConcat(ColorMatrixUtils.generateBrightnessMatrix(brightness))
        return colorMatrix
    }

    /**
     * create a new ColorMatrix for this [ColorAdjustmentSettings]
     */
    fun createColorMatrix(settings: ColorAdjustmentSettings) = ColorMatrix().apply {
        setColorMatrixValues(settings, this)
    }

    /**
     * Builds a fresh ColorMatrix through createColorMatrix on every call, so the colorMatrix field
     * used by doOperation is never touched.
     */
    fun changePaintColorMatrix(paint: Paint, settings: ColorAdjustmentSettings) {
        paint.colorFilter = ColorMatrixColorFilter(createColorMatrix(settings))
    }
}
