/*
 * Draws the crop mask over a source texture when the aspect config asks for a masked crop, writing
 * into a frame buffer with linear filtering and clamped edges. doOperation fetches the source for
 * the requested region. It returns the source unchanged when the crop is not masked, when an
 * export does not include the mask, or while transform editing is active. Otherwise it centres the
 * mask on the crop rectangle fitted to the request's transformation, sets the uniforms from that
 * rectangle, the mask colour and the frame buffer size, and blits. uiRect is taken from a pool and
 * recycled at the end.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import kotlin.math.min
import ly.img.android.opengl.programs.GlProgramCropMask
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.models.Requested

class RoxCropMaskOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor = 1f
    private val cropMaskProgram by setupInit { GlProgramCropMask() }
    private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java)!! }
    private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java)!! }
    private val frameBufferTexture by setupInit { GlFrameBufferTexture().apply { setBehave(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE) } }


    public override fun flagAsDirty(): Unit = super.flagAsDirty()

    override fun doOperation(requested: Requested): GlTexture {
        val generateSourceRequest = requested.generateSourceRequest()
        val sourceTexture = requestSourceAsTexture(generateSourceRequest)
        generateSourceRequest.recycle()


        val aspectConfig = transformSettings.getAspectConfig();

        // Because && binds tighter than ||, this reads as: not masked, or (mask not exported and
        // not preview), or in edit mode. For example, a masked crop with shouldExportCropMask
        // false is still drawn in preview but is skipped in an export.
        if (!aspectConfig.isMaskedCrop()
                || !aspectConfig.shouldExportCropMask()
                && !requested.isPreviewMode()
                || transformSettings.isInEditMode()) {
            return sourceTexture
        }

        val transformation = requested.getTransformation();
        val fittedRect = transformSettings.obtainFitRect(transformation)
        val uiRect = MultiRect.obtain(showState.imageRectF)


        val x = fittedRect.centerX()
        val y = fittedRect.centerY()
        // The radius is half the shorter side minus 0.5. For example, a 400×300 fitted rect gives
        // 150 − 0.5 = 149.5. The gradient size is set to 1 further down.
        val size = (min(fittedRect.width, fittedRect.height) / 2f) - 0.5f

        frameBufferTexture.changeSize(sourceTexture)
        try {
            // render the frameBuffer
            frameBufferTexture.startRecord(true)


            // Set from whether the source is an external texture, before the program is used.
            cropMaskProgram.setUseDynamicInput(sourceTexture.isExternalTexture());
            try {
                frameBufferTexture.startRecord(true)

                cropMaskProgram.use()
                // Maps the requested region against the on-screen image rectangle and the frame
                // buffer's pixel size.
                cropMaskProgram.setChunkWorldCords(requested.getRegion(), uiRect, frameBufferTexture.width, frameBufferTexture.height)
                cropMaskProgram.setUniformBgColor(transformSettings.getCropMaskColor())
                cropMaskProgram.setUniformTexSize(frameBufferTexture.width, frameBufferTexture.height)
                cropMaskProgram.setUniformSize(size)
                cropMaskProgram.setUniformGradientSize(1f)
                cropMaskProgram.setUniformStartPosition(x, y)
                cropMaskProgram.setUniformImage(sourceTexture)

                cropMaskProgram.blitToViewPort()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                frameBufferTexture.stopRecord()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            frameBufferTexture.stopRecord()
        }
        // Returns uiRect to its pool once drawing is done. Exceptions during drawing are caught
        // above, so this line is reached even after a failed draw.
        uiRect.recycle()
        return frameBufferTexture
    }
}
