/*
 * Blurs the source texture around a focus area from FocusSettings, or returns the source unchanged
 * when there is no focus or no intensity. doOperation turns the relative focus values into image
 * coordinates using the shown image rect. It then blurs in two passes: the source goes through the
 * virtual mip map into the horizontal buffer, and that buffer goes through the mip map again into
 * the vertical buffer. blurPass picks the program for the mode and sets only the uniforms that
 * program takes. The mip map texture is shared between both passes, so its source must be set
 * right before each one.
 */
package ly.img.android.pesdk.backend.operator.rox

import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.opengl.textures.GlVirtualMipMapTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.opengl.programs.GlProgramGaussianBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramLinearBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramMirroredBlur
import ly.img.android.pesdk.backend.opengl.programs.GlProgramRadialBlur
import ly.img.android.pesdk.backend.operator.rox.models.Requested

/**
 * The focus (tilt-shift) blur: radial, mirrored, linear or gaussian. The image is blurred in two passes
 * (horizontal, then vertical); each pass samples a virtual mip map, so wide blurs stay cheap.
 */
class RoxFocusOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor = 2.5f
    private val focusSettings by lazy { stateHandler.getStateModel(FocusSettings::class.java) }
    private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }

    /**
     * Each program and texture comes from setupInit, so it is created again after a release
     * instead of living as long as the operation.
     */
    private val radialProgram by setupInit { GlProgramRadialBlur() }
    private val mirroredProgram by setupInit { GlProgramMirroredBlur() }
    private val linearProgram by setupInit { GlProgramLinearBlur() }
    private val gaussianProgram by setupInit { GlProgramGaussianBlur() }
    private val mipMapTexture by setupInit { GlVirtualMipMapTexture() }
    private val horizontalPass by setupInit { GlFrameBufferTexture() }
    private val verticalPass by setupInit { GlFrameBufferTexture() }

    override fun doOperation(requested: Requested): GlTexture {
        val mode = focusSettings.mode
        // Zero or negative intensity skips both passes and all buffer work.
        if (mode == FocusSettings.MODE.NO_FOCUS || focusSettings.intensity <= 0f) {
            return sourceTextureAsRequested(requested)
        }
        // The obtained copy is recycled just before the final return, so no return may be added
        // between here and there without recycling it.
        val imageRect = MultiRect.obtain(showState.imageRect)
        val shorterSide = min(imageRect.width(), imageRect.height())
        // For example, intensity 0.5 on a 1000 px shorter side gives 0.5 * 0.05 * 1000 = 25 px.
        val blurRadius = focusSettings.intensity * MAX_BLUR * shorterSide

        val sourceTexture = sourceTextureAsRequested(requested)

        // focusX and focusY are fractions of the image rect; with left 100, width 800 and focusX
        // 0.5, x is 100 + 400 = 500.
        val x = imageRect.left + focusSettings.focusX * imageRect.width()
        val y = imageRect.top + focusSettings.focusY * imageRect.height()
        val size = focusSettings.focusRadius * shorterSide
        val gradient = focusSettings.focusGradientRadius * shorterSide
        val angle = Math.toRadians(focusSettings.focusAngle.toDouble())
        // The end point lies size away from (x, y) along focusAngle; at 90° with size 200 it is
        // about (x, y + 200). Only the mirrored and linear programs use it.
        val endX = x + (cos(angle) * size).toFloat()
        val endY = y + (sin(angle) * size).toFloat()

        // Both buffers take the requested size, so each pass renders exactly the requested region.
        horizontalPass.changeSize(requested.width, requested.height)
        verticalPass.changeSize(requested.width, requested.height)
        mipMapTexture.setSource(sourceTexture)
        // The delta (1, 0) blurs along x, then (0, 1) blurs the horizontal result along y. The mip
        // map source must be switched between the two calls, or the second pass would blur the
        // unblurred source again.
        blurPass(mode, horizontalPass, requested, 1f, 0f, blurRadius, x, y, endX, endY, size, gradient)
        mipMapTexture.setSource(horizontalPass)
        blurPass(mode, verticalPass, requested, 0f, 1f, blurRadius, x, y, endX, endY, size, gradient)

        imageRect.recycle()
        // The vertical buffer itself is returned, so the next render overwrites this result.
        return verticalPass
    }

    private fun blurPass(
        mode: FocusSettings.MODE, target: GlFrameBufferTexture, requested: Requested,
        deltaX: Float, deltaY: Float, radius: Float, x: Float, y: Float, endX: Float, endY: Float, size: Float, gradient: Float
    ) {
        val width = target.width.toFloat()
        val height = target.height.toFloat()
        try {
            target.startRecord(true)
            when (mode) {
                FocusSettings.MODE.RADIAL -> radialProgram.run {
                    use()
                    setChunkWorldCords(requested.region, null, target.width, target.height)
                    setUniformImage(mipMapTexture)
                    // Every program draws with a zero offset.
                    setOffset(0f, 0f, 0f, 0f)
                    setUniformDelta(deltaX, deltaY)
                    setUniformTexSize(width, height)
                    setUniformBlurRadius(radius)
                    setUniformPosition(x, y)
                    setUniformSize(size)
                    setUniformGradientSize(gradient)
                    blitToViewPort()
                }
                FocusSettings.MODE.MIRRORED -> mirroredProgram.run {
                    use()
                    setChunkWorldCords(requested.region, null, target.width, target.height)
                    setUniformImage(mipMapTexture)
                    setOffset(0f, 0f, 0f, 0f)
                    setUniformDelta(deltaX, deltaY)
                    setUniformTexSize(width, height)
                    setUniformBlurRadius(radius)
                    setUniformStartPosition(x, y)
                    setUniformEndPosition(endX, endY)
                    setUniformSize(size)
                    setUniformGradientSize(gradient)
                    blitToViewPort()
                }
                FocusSettings.MODE.LINEAR -> linearProgram.run {
                    use()
                    setChunkWorldCords(requested.region, null, target.width, target.height)
                    setUniformImage(mipMapTexture)
                    setOffset(0f, 0f, 0f, 0f)
                    setUniformDelta(deltaX, deltaY)
                    setUniformTexSize(width, height)
                    setUniformBlurRadius(radius)
                    setUniformStartPosition(x, y)
                    setUniformEndPosition(endX, endY)
                    blitToViewPort()
                }
                else -> gaussianProgram.run {
                    use()
                    setChunkWorldCords(requested.region, null, target.width, target.height)
                    setUniformImage(mipMapTexture)
                    setOffset(0f, 0f, 0f, 0f)
                    setUniformDelta(deltaX, deltaY)
                    setUniformTexSize(width, height)
                    setUniformBlurRadius(radius)
                    blitToViewPort()
                }
            }
        } finally {
            // The finally block ends the recording even if a program call throws.
            target.stopRecord()
        }
    }

    companion object {
        /** The blur radius at full intensity, relative to the image's shorter side. */
        private const val MAX_BLUR = 0.05f
    }
}
