package ly.img.android.opengl.textures

import android.graphics.Bitmap
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min
import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * Draws any region of a (possibly huge) source image into a frame buffer. A down-sampled copy of the whole image
 * (at most [BASE_SIZE] pixels wide or high) serves every region; where the region needs more detail, the region
 * is decoded from the source at the needed sample size: at once for high quality (export), else on a worker,
 * after which [onUpdate] is called.
 */
class GlSourceTileTexture : GlObject() {

    /** Called (on a worker thread) when newly decoded content is ready to be drawn. */
    var onUpdate: (() -> Unit)? = null

    @Volatile
    private var source: ImageSource? = null
    private var sourceWidth = 0
    private var sourceHeight = 0

    private val baseTexture = GlImageTexture()
    @Volatile
    private var baseLoaded = false
    @Volatile
    private var baseScale = 1f

    private val detailTexture = GlImageTexture()
    private val detailRegion = RectF()
    @Volatile
    private var detailScale = 0f
    @Volatile
    private var detailLoaded = false

    private val shape = GlRect()
    private val program = GlProgramShapeDraw()

    private val loadBaseTask = object : ThreadUtils.ReplaceThreadRunnable("GlSourceTileTexture.base" + System.identityHashCode(this)) {
        override fun run() {
            val source = source ?: return
            if (!baseLoaded && loadBase(source)) onUpdate?.invoke()
        }
    }

    private val loadDetailTask = object : ThreadUtils.ReplaceThreadRunnable("GlSourceTileTexture.detail" + System.identityHashCode(this)) {
        var region = RectF()
        var scale = 1f
        override fun run() {
            val source = source ?: return
            val (region, scale) = synchronized(this) { RectF(this.region) to this.scale }
            if (loadDetail(source, region, scale)) onUpdate?.invoke()
        }
    }

    /**
     * Sets the image; in export mode the whole image is prepared at once.
     */
    fun setSource(source: ImageSource, isExport: Boolean) {
        val size = source.size
        synchronized(this) {
            this.source = source
            sourceWidth = size.width
            sourceHeight = size.height
            baseLoaded = false
            detailLoaded = false
            detailScale = 0f
        }
        if (isExport) loadBase(source) else loadBaseTask()
    }

    fun hasSource() = source != null

    private fun loadBase(source: ImageSource): Boolean {
        val scale = min(1f, BASE_SIZE / max(sourceWidth, sourceHeight).coerceAtLeast(1).toFloat())
        val bitmap = source.getBitmap(
            max(1, (sourceWidth * scale).toInt()),
            max(1, (sourceHeight * scale).toInt()),
            true
        ) ?: return false
        synchronized(this) {
            if (source !== this.source) return false
            baseScale = bitmap.width / sourceWidth.coerceAtLeast(1).toFloat()
            baseTexture.setBitmapFromWorker(bitmap)
            baseLoaded = true
        }
        return true
    }

    private fun loadDetail(source: ImageSource, region: RectF, scale: Float): Boolean {
        val clipped = MultiRect.obtain(region)
        if (!clipped.intersect(0f, 0f, sourceWidth.toFloat(), sourceHeight.toFloat())) {
            clipped.recycle()
            return false
        }
        var sampleSize = 1
        while (sampleSize * 2 * scale <= 1f) sampleSize *= 2
        val bitmap: Bitmap? = source.getBitmap(clipped, sampleSize)
        val result = synchronized(this) {
            if (bitmap == null || source !== this.source) {
                false
            } else {
                detailRegion.set(clipped)
                detailScale = bitmap.width / clipped.width().coerceAtLeast(1f)
                detailTexture.setBitmapFromWorker(bitmap)
                detailLoaded = true
                true
            }
        }
        clipped.recycle()
        return result
    }

    /**
     * Draws [region] (image coordinates) of the source into [target], which is cleared first.
     * Returns false while the content is still loading.
     */
    fun loadBufferedTexture(region: MultiRect, target: GlFrameBufferTexture, highQuality: Boolean): Boolean {
        val source = source ?: return false
        if (!baseLoaded) {
            if (highQuality) loadBase(source) else loadBaseTask()
            if (!baseLoaded) {
                target.startRecord(true)
                target.stopRecord()
                return false
            }
        }
        val neededScale = target.width / region.width().coerceAtLeast(1f)
        val detailFits = detailLoaded && detailRegion.contains(clip(region)) && detailScale >= min(neededScale, 1f) * 0.99f
        if (min(neededScale, 1f) > baseScale * 1.01f && !detailFits) { // a detail holds at most the source's own pixels
            if (highQuality) {
                loadDetail(source, region, neededScale)
            } else {
                synchronized(loadDetailTask) {
                    loadDetailTask.region.set(region)
                    loadDetailTask.scale = neededScale
                }
                loadDetailTask()
            }
        }
        synchronized(this) {
            val useDetail = detailLoaded && detailRegion.contains(clip(region)) && detailScale > baseScale
            target.startRecord(true)
            try {
                if (useDetail) {
                    draw(detailTexture, detailRegion, region)
                } else {
                    draw(baseTexture, RectF(0f, 0f, sourceWidth.toFloat(), sourceHeight.toFloat()), region)
                }
            } finally {
                target.stopRecord()
            }
        }
        return true
    }

    private fun clip(region: RectF) = RectF(region).apply {
        if (!intersect(0f, 0f, sourceWidth.toFloat(), sourceHeight.toFloat())) setEmpty()
    }

    /**
     * Draws [texture], which shows [textureRegion] of the image, at its place in the view port showing [region].
     */
    private fun draw(texture: GlImageTexture, textureRegion: RectF, region: RectF) {
        val visible = RectF(textureRegion)
        if (!visible.intersect(region)) return
        shape.setShape(visible, null, region)
        val scaleX = texture.width / textureRegion.width()
        val scaleY = texture.height / textureRegion.height()
        shape.setTexture(
            RectF(
                (visible.left - textureRegion.left) * scaleX, (visible.top - textureRegion.top) * scaleY,
                (visible.right - textureRegion.left) * scaleX, (visible.bottom - textureRegion.top) * scaleY
            ),
            texture.width, texture.height, 0f
        )
        shape.enable(program)
        program.setUniformImage(texture)
        shape.draw()
        shape.disable()
    }

    override fun onRelease() {
        baseTexture.releaseGlContext()
        detailTexture.releaseGlContext()
        shape.releaseGlContext()
        program.releaseGlContext()
        baseLoaded = false
        detailLoaded = false
    }

    companion object {
        const val BASE_SIZE = 2048
    }
}
