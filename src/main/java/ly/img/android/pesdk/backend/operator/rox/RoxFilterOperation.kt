package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Color
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.filter.DuotoneFilterAsset
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.filter.LutColorFilterAsset
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.opengl.programs.GlProgram3DLut
import ly.img.android.pesdk.backend.opengl.programs.GlProgramDuoTone
import ly.img.android.pesdk.backend.operator.rox.models.Requested

/**
 * Applies the filter of the [FilterSettings]: a color lookup table or a duotone, mixed by the intensity.
 */
class RoxFilterOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor = 1f
    private val filterSettings by lazy { stateHandler.getStateModel(FilterSettings::class.java) }
    private val renderer by setupInit { FilterRenderer() }

    override fun doOperation(requested: Requested): GlTexture {
        val sourceTexture = sourceTextureAsRequested(requested)
        return renderer.render(sourceTexture, filterSettings.filter, filterSettings.intensity)
    }

    override fun onRelease() {
        super.onRelease()
        renderer.releaseGlContext()
    }

    /**
     * Draws a filter over a texture into its own frame buffer (used by the export/preview chain and the camera).
     */
    class FilterRenderer : GlObject() {
        private val lutProgram = GlProgram3DLut()
        private val duotoneProgram = GlProgramDuoTone()
        private val copyProgram = GlProgramShapeDraw()
        private val lutTexture = GlImageTexture()
        private var lutFilter: LutColorFilterAsset? = null
        private val frameBufferTexture = GlFrameBufferTexture()

        /**
         * Returns [source] with [filter] applied, or [source] itself for no filter. With no [toTarget] the result is
         * drawn into the current target.
         */
        fun render(source: GlTexture, filter: FilterAsset, intensity: Float, toTarget: GlFrameBufferTexture? = frameBufferTexture): GlTexture {
            if (filter !is LutColorFilterAsset && filter !is DuotoneFilterAsset) {
                if (toTarget == null) copyProgram.run {
                    setUseDynamicInput(source.isExternalTexture())
                    use()
                    setUniformImage(source)
                    blitToViewPort()
                }
                return source
            }
            toTarget?.changeSize(source)
            try {
                toTarget?.startRecord(true)
                when (filter) {
                    is LutColorFilterAsset -> lutProgram.run {
                        if (lutFilter != filter) {
                            lutTexture.setBitmap(filter.lutSource.bitmap)
                            lutFilter = filter
                        }
                        setUseDynamicInput(source.isExternalTexture())
                        use()
                        setUniformImage(source)
                        setUniformLutTexture(lutTexture)
                        setUniformHTileCount(filter.horizontalTileCount.toFloat())
                        setUniformVTileCount(filter.verticalTileCount.toFloat())
                        setUniformTexRes(filter.textureSize.toFloat())
                        setUniformIntensity(intensity)
                        blitToViewPort()
                    }
                    is DuotoneFilterAsset -> duotoneProgram.run {
                        setUseDynamicInput(source.isExternalTexture())
                        use()
                        setUniformImage(source)
                        setUniformLight(colorOf(filter.lightColor))
                        setUniformDark(colorOf(filter.darkColor))
                        setUniformIntensity(intensity)
                        blitToViewPort()
                    }
                }
            } finally {
                toTarget?.stopRecord()
            }
            return toTarget ?: source
        }

        private fun colorOf(color: Int) = floatArrayOf(
            Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f
        )

        override fun onRelease() {
            lutProgram.releaseGlContext()
            duotoneProgram.releaseGlContext()
            copyProgram.releaseGlContext()
            lutTexture.releaseGlContext()
            frameBufferTexture.releaseGlContext()
            lutFilter = null
        }
    }
}
