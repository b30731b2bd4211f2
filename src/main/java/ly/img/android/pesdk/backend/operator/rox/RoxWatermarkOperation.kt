package ly.img.android.pesdk.backend.operator.rox

import kotlin.lazy
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import ly.img.android.opengl.GlThreadRunner
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.constant.RectEdge
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings.Alignment
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.utils.ThreadUtils

open class RoxWatermarkOperation : RoxGlOperation() {
    /**
     * Allows you to set a minimum size change threshold to trigger a full re-render.
     *
     * Example:
     * When the value is 16, it will only trigger a re-render when the size difference
     * to [cachedVisibleRegionWidth] or [cachedVisibleRegionHeight] is at least 16 pixels wide/high.
     *
     * If set to 0, it will reload the watermark image on every resize.
     */
    companion object {
        @JvmField
        var CACHE_THRESHOLD = 128L
    }

    private val watermarkSettings: WatermarkSettings
            by lazy { stateHandler.getStateModel(WatermarkSettings::class.java) }
    private val transformSettings: TransformSettings
            by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
    private val shapeDrawProgram: GlProgramShapeDraw by SetupInit { GlProgramShapeDraw() }
    private val watermarkTexture: GlImageTexture by SetupInit(GlImageTexture.Create::invoke)
    private val watermarkRect: GlRect by SetupInit { GlRect() }
    private val frameBufferTexture: GlFrameBufferTexture by SetupInit { GlFrameBufferTexture() }

    private var isWatermarkLoading: Boolean = false

    /**
     * When resizing we don't want to reload the watermark image all the time,
     * so we keep track of whether we need to reload because of the resized area
     * to avoid unnecessary reloads.
     */
    private var needsRefresh: Boolean = false

    override val estimatedMemoryConsumptionFactor = 1.5f

    /**
     * This boolean is used to avoid rendering incomplete textures on the GlThread because
     * of latency when loading the watermark image
     */
    private var isInitialTextureRendered: Boolean = false
    private var cachedWatermarkImageSize: ImageSize? = null
    private var cachedVisibleRegionWidth = -1f
    private var cachedVisibleRegionHeight = -1f

    override fun glSetup(): Boolean {
        isInitialTextureRendered = false
        isWatermarkLoading = false

        cachedVisibleRegionWidth = -1f
        cachedVisibleRegionHeight = -1f
        cachedWatermarkImageSize = null

        return true
    }

    override fun doOperation(requested: Requested): GlTexture {
        val recycleMark = RecyclerMark.obtain()
        val sourceRequest = Request.generateSourceRequest(requested)
        var resultTexture = requestSourceAsTexture(sourceRequest)
        sourceRequest.recycle()

        if (watermarkSettings.image != null) {
            val visibleRegion = transformSettings.obtainFitRect(requested.transformation)
            recycleMark.last.alsoRecyclable = visibleRegion
            recycleMark.last = visibleRegion
            val visibleRegionWidth = visibleRegion.getWidth()
            val visibleRegionHeight = visibleRegion.getHeight()

            // To avoid loading the image potentially a lot of times when resizing,
            // we want to only clear the texture cache when 1. the current visible region
            // changes to an extent that it makes sense to get a new bitmap,
            // or 2. a refresh was requested via [needsRefresh]
            //
            // After clearing the cache, it's important to not load the watermark image on every canvas update.
            // To avoid that, we set a flag that a load is in progress.
            val shouldReloadTextureCache = isCacheStale(visibleRegion)
            if (!isWatermarkLoading && (needsRefresh || shouldReloadTextureCache)) {
                isWatermarkLoading = true
                needsRefresh = false
                cachedVisibleRegionWidth = visibleRegionWidth
                cachedVisibleRegionHeight = visibleRegionHeight

                if (requested.isPreviewMode)
                    loadWatermarkBitmapTask()
                else loadWatermarkBitmapTask.run()
            }

            // avoid rendering for if the [watermarkTexture] was not rendered yet during initialization.
            if (!isInitialTextureRendered) {
                flagAsIncomplete()
            } else {
                val innerWatermarkBounds = requested.region
                val watermarkBounds = obtainWatermarkRect(visibleRegion)
                recycleMark.last.alsoRecyclable = watermarkBounds
                recycleMark.last = watermarkBounds

                // If the watermark image bounds are not inside the area that has to be drawn
                // by the request, then we don't need to render it.
                if (MultiRect.intersects(innerWatermarkBounds, watermarkBounds)) {
                    watermarkRect.setShape(watermarkBounds, null, innerWatermarkBounds)
                    frameBufferTexture.copyFrom(resultTexture)

                    val recordTexture = frameBufferTexture
                    try {
                        recordTexture.startRecord(false, 0)
                        val rect = watermarkRect
                        val program = shapeDrawProgram
                        rect.enable(program)
                        program.setUniformImage(watermarkTexture)
                        rect.draw()
                        rect.disable()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        recordTexture.stopRecord()
                    }

                    resultTexture = frameBufferTexture
                }
            }
        }

        recycleMark.recycle()
        return resultTexture
    }

    inner class LoadWatermarkBitmapTask :
        ThreadUtils.ReplaceThreadRunnable("WatermarkRenderer${System.identityHashCode(this@RoxWatermarkOperation)}") {
        override fun run() {
            watermarkSettings.image?.let { image ->
                val imageAspect = (cachedWatermarkImageSize ?: image.size.also {
                    cachedWatermarkImageSize = it
                }).aspect.toFloat()
                var width =
                    watermarkSettings.size * min(cachedVisibleRegionWidth, cachedVisibleRegionHeight)
                var height = width

                if (imageAspect > 1f) {
                    height /= imageAspect
                } else {
                    width *= imageAspect
                }

                image.getBitmap(
                    width.roundToInt(),
                    height.roundToInt(),
                    true
                )?.let { bitmap ->
                    if (Thread.currentThread() is GlThreadRunner)
                        watermarkTexture.setBitmap(bitmap)
                    else watermarkTexture.setBitmapFromWorker(bitmap)

                    isInitialTextureRendered = true
                    flagAsDirty()
                }
            }
            isWatermarkLoading = false
        }
    }

    private val loadWatermarkBitmapTask = LoadWatermarkBitmapTask()

    private fun isCacheStale(visibleRegion: MultiRect): Boolean =
        cachedVisibleRegionWidth == -1f || cachedVisibleRegionHeight == -1f ||
                abs(visibleRegion.width - cachedVisibleRegionWidth) >= CACHE_THRESHOLD ||
                abs(visibleRegion.height - cachedVisibleRegionHeight) >= CACHE_THRESHOLD

    private fun obtainWatermarkRect(visibleRegion: MultiRect): MultiRect {
        val smallestVisibleRegionSide = min(visibleRegion.width, visibleRegion.height)
        val margin = watermarkSettings.inset * smallestVisibleRegionSide
        val size = watermarkSettings.size.toDouble() * smallestVisibleRegionSide
        val watermarkRect = MultiRect.generateCenteredRect(
            cachedWatermarkImageSize?.width?.toDouble() ?: watermarkTexture.width.toDouble(),
            cachedWatermarkImageSize?.height?.toDouble() ?: watermarkTexture.height.toDouble(),
            size,
            size
        )

        val (rectEdge, offsetX, offsetY) = when (watermarkSettings.alignment) {
            Alignment.TOP_LEFT -> {
                Triple(
                    RectEdge.TOP_LEFT,
                    visibleRegion.left + margin,
                    visibleRegion.top + margin
                )
            }

            Alignment.TOP_RIGHT -> {
                Triple(
                    RectEdge.TOP_RIGHT,
                    visibleRegion.right - margin,
                    visibleRegion.top + margin
                )
            }

            Alignment.BOTTOM_LEFT -> {
                Triple(
                    RectEdge.BOTTOM_LEFT,
                    visibleRegion.left + margin,
                    visibleRegion.bottom - margin
                )
            }

            Alignment.BOTTOM_RIGHT -> {
                Triple(
                    RectEdge.BOTTOM_RIGHT,
                    visibleRegion.right - margin,
                    visibleRegion.bottom - margin
                )
            }

            Alignment.CENTER -> {
                Triple(
                    null,
                    visibleRegion.centerX(),
                    visibleRegion.centerY()
                )
            }
        }

        watermarkRect.setEdgeOffsetTo(rectEdge, offsetX, offsetY)

        return watermarkRect
    }

    /**
     * Resets the cached watermark image size and the [isInitialTextureRendered] flag.
     * Invalidates the image size and triggers a re-render.
     *
     * If parameters like the size change, they're applied to the new texture when [loadWatermarkBitmapTask] runs again.
     */
    fun invalidateImageSource() {
        cachedWatermarkImageSize = null
        isInitialTextureRendered = false
        invalidateImageSize()
    }

    /**
     * Sets the [needsRefresh] flag and triggers a re-render.
     *
     * This is necessary when the size changes, so that the watermark image is fetched
     * again and set on the [watermarkTexture].
     */
    fun invalidateImageSize() {
        needsRefresh = true
        flagAsDirty()
    }

    fun invalidatePosition() {
        flagAsDirty()
    }
}
