package ly.img.android.pesdk.backend.operator.rox

import android.graphics.RectF
import kotlin.math.sqrt
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.operator.rox.models.Requested

/**
 * The tail of the preview chain: asks for the part of the image that the view shows, at the view's resolution,
 * and draws it through the world transformation into the current target (the view's surface).
 * It draws on every render, so it never answers from the cache.
 */
class RoxScreenOperation : RoxGlOperation() {
    override val estimatedMemoryConsumptionFactor = 1f
    private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val shape by setupInit { GlRect() }
    private val shapeDrawProgram by setupInit { GlProgramShapeDraw() }

    init {
        canCache = false
    }

    override fun doOperation(requested: Requested): GlTexture {
        val worldTransformation = showState.obtainWorldTransformation()
        // The screen rect of the visible (cropped) image, and the image region it shows.
        val onScreen = showState.getVisibleImageRegion(worldTransformation, MultiRect.obtain())
        val visibleRegion = MultiRect.obtain()
        val toImage = worldTransformation.obtainInverted()
        toImage.mapRect(visibleRegion, onScreen)
        toImage.recycle()
        val sampling = if (visibleRegion.width() > 0f) sqrt(onScreen.width() * onScreen.height() / (visibleRegion.width() * visibleRegion.height())) else 1f
        onScreen.recycle()

        val sourceTexture = requestSourceAsTexture(requested) {
            setIsPreviewMode(true)
            setRegion(visibleRegion)
            sourceSampling = sampling
        }

        val stage = showState.realStageRect
        shape.setShape(visibleRegion, worldTransformation, RectF(stage))
        shapeDrawProgram.setUseDynamicInput(sourceTexture.isExternalTexture())
        shape.enable(shapeDrawProgram)
        shapeDrawProgram.setUniformImage(sourceTexture)
        shape.draw()
        shape.disable()

        visibleRegion.recycle()
        worldTransformation.recycle()
        return sourceTexture
    }
}
