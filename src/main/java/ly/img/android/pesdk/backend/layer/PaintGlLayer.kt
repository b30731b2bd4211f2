/*
 * Turns single-finger touches into brush strokes and draws them as GL point sprites. Touch events
 * collect the live stroke's points, normalized to the image size, in a list that is guarded by its
 * own lock. When the touch ends, the points are frozen into a stroke with the current brush size,
 * hardness and color and handed to the settings. Each draw first paints the stored strokes and
 * then the live stroke on top. Each stroke's path is resampled into evenly spaced stamps, which
 * are drawn with a cached radial-gradient texture.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.opengl.GLES20
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import ly.img.android.opengl.canvas.GlProgram
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlImageTexture
import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.BrushStroke
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.opengl.programs.GlProgramBrushDraw
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.utils.TransformedMotionEvent

/**
 * The painting of the brush tool: while the layer is active, a finger draws a stroke with the brush size,
 * hardness and color; the finished stroke goes into the [BrushSettings]. Every stroke is drawn as a row of round
 * brush stamps (GL points) along its path.
 */
class PaintGlLayer(stateHandler: StateHandler, private val settings: BrushSettings) : GlLayer(stateHandler) {

    /**
     * Draws GL points using the brush texture, scaled to the brush size in pixels.
     */
    private val program by SetupInit { GlProgramBrushDraw() }
    private val brushTexture by SetupInit { GlImageTexture() }
    /**
     * The hardness and color pair that brushTexture was last built for. Null forces the next draw
     * to rebuild it.
     */
    private var brushTextureKey: Any? = null

    /** The stroke being drawn, as x,y pairs relative to the image. */
    private val currentPoints = ArrayList<Float>()
    /**
     * Read and written only under the currentPoints lock. It is true only while a one-pointer
     * stroke is in progress.
     */
    private var isDrawing = false

    override fun glSetup(): Boolean = true

    override fun isRelativeToCrop() = false

    override fun isSelectable() = false

    override fun setImageRect(imageRect: Rect) {}

    /**
     * Read on each access, so the normalization and denormalization of points follow the current
     * image size.
     */
    private val imageWidth get() = showState.imageRect.width().toFloat()
    private val imageHeight get() = showState.imageRect.height().toFloat()

    /**
     * Every event that gets past the enabled check marks the preview dirty and renders, even when
     * it adds no point.
     */
    override fun onMotionEvent(event: TransformedMotionEvent) {
        if (!isEnabled) return
        val position = event.getPosition(0)
        when {
            // A checkpoint starts a new stroke and drops any unfinished points. A second finger
            // therefore ends drawing until the next checkpoint with a single pointer.
            event.isCheckpoint -> synchronized(currentPoints) {
                currentPoints.clear()
                isDrawing = event.pointerCount == 1
                if (isDrawing) addPoint(position)
            }
            event.isRelease -> onTouchEnd()
            isDrawing -> synchronized(currentPoints) { addPoint(position) }
        }
        settings.callPreviewDirty()
        render()
    }

    /**
     * Stores the point relative to the image. For example, (500, 250) on a 1000 x 500 image
     * becomes 0.5, 0.5.
     */
    private fun addPoint(position: FloatArray) {
        currentPoints.add(position[0] / imageWidth)
        currentPoints.add(position[1] / imageHeight)
    }

    /**
     * The touch ended (or was canceled): the current stroke is stored in the settings.
     */
    fun onTouchEnd() {
        // The points are copied and cleared under the lock, so a concurrent draw sees either the
        // whole live stroke or none of it.
        val points = synchronized(currentPoints) {
            isDrawing = false
            currentPoints.toFloatArray().also { currentPoints.clear() }
        }
        // A touch that never started a stroke leaves no points, so no empty stroke is stored.
        if (points.isNotEmpty()) {
            settings.addStroke(BrushStroke(points, settings.brushSize, settings.brushHardness, settings.brushColor))
            settings.callPreviewDirty()
            render()
        }
    }

    /**
     * A new source was loaded: the brush stamps are made again.
     */
    fun onSourceInfoEvent() {
        // Clearing the key makes the next drawStroke rebuild the brush texture even if the
        // hardness and color are unchanged.
        brushTextureKey = null
        render()
    }

    override fun onDrawLayer(requested: Requested) {
        val strokes = settings.strokes
        // Stored strokes are drawn first, so later strokes and the live stroke land on top of
        // earlier ones.
        for (stroke in strokes) drawStroke(stroke.points, stroke.size, stroke.hardness, stroke.color, requested)
        // A snapshot is taken so that touches can keep appending while this thread draws.
        val current = synchronized(currentPoints) { if (isDrawing) currentPoints.toFloatArray() else null }
        if (current != null) drawStroke(current, settings.brushSize, settings.brushHardness, settings.brushColor, requested)
    }

    /**
     * Turns the normalized points back into image pixels, resamples them into stamps, and maps the
     * stamps into clip space of the requested region.
     */
    private fun drawStroke(points: FloatArray, size: Float, hardness: Float, color: Int, requested: Requested) {
        if (points.size < 2) return
        val region = requested.region
        // The size is relative to the shorter image side. For example, 0.05 on a 4000 x 3000 image
        // gives 150 image pixels, and with sourceSampling 0.25 that is 37.5 output pixels.
        val brushSize = size * min(imageWidth, imageHeight)
        val pixelSize = brushSize * requested.sourceSampling
        // A brush smaller than half an output pixel would be invisible, so the stroke is skipped.
        if (pixelSize < 0.5f) return
        setupBrushTexture(hardness, color)

        // Stamps along the path, a fifth of the brush size apart.
        val step = max(brushSize / 5f, 0.5f)
        // Holds x,y pairs in clip space, -1 to 1 across the region.
        val stamps = ArrayList<Float>()
        val intoTexture = GlFrameBufferTexture.isRecording()
        fun stamp(x: Float, y: Float) {
            stamps.add((x - region.left) / region.width() * 2f - 1f)
            val relativeY = (y - region.top) / region.height()
            // The y axis is not inverted while drawing into a recording frame buffer texture, but
            // it is inverted for on-screen output.
            stamps.add(if (intoTexture) relativeY * 2f - 1f else 1f - relativeY * 2f)
        }
        var lastX = points[0] * imageWidth
        var lastY = points[1] * imageHeight
        stamp(lastX, lastY)
        var index = 2
        while (index + 1 < points.size) {
            val x = points[index] * imageWidth
            val y = points[index + 1] * imageHeight
            // Stamps are placed every step along the line from the last anchor. With an anchor at
            // (0,0), a point at (70,0) and a step of 30, the stamps fall at 30 and 60.
            val distance = hypot(x - lastX, y - lastY)
            var travelled = step
            while (travelled <= distance) {
                stamp(lastX + (x - lastX) * travelled / distance, lastY + (y - lastY) * travelled / distance)
                travelled += step
            }
            // The anchor moves only when the segment reached at least one step. Shorter moves are
            // measured again from the old anchor, so slow drags still produce stamps.
            if (distance >= step) {
                lastX = x
                lastY = y
            }
            index += 2
        }

        program.use()
        program.setUniformImage(brushTexture)
        program.setUniformBrushSize(pixelSize)
        program.setUniformStepAlpha(1f)
        val location = program.getAttribute("a_position")
        // If the program has no a_position attribute, nothing is drawn.
        if (location >= 0) {
            val buffer = GlProgram.floatBuffer(*stamps.toFloatArray())
            GLES20.glEnableVertexAttribArray(location)
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, buffer)
            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, stamps.size / 2)
            GLES20.glDisableVertexAttribArray(location)
        }
    }

    /**
     * A round brush stamp in [color], solid in its inner part ([hardness]) and fading to the edge.
     */
    private fun setupBrushTexture(hardness: Float, color: Int) {
        // The bitmap is rebuilt only when the hardness or the color changes.
        val key = hardness to color
        if (key == brushTextureKey) return
        brushTextureKey = key
        val bitmap = Bitmap.createBitmap(BRUSH_TEXTURE_SIZE, BRUSH_TEXTURE_SIZE, Bitmap.Config.ARGB_8888)
        val radius = BRUSH_TEXTURE_SIZE / 2f
        // Only the alpha is cleared, so the gradient fades out in the same hue instead of toward
        // black.
        val transparent = color and 0x00FFFFFF
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = RadialGradient(
                radius, radius, radius, intArrayOf(color, color, transparent),
                floatArrayOf(0f, hardness.coerceIn(0f, 0.99f), 1f), Shader.TileMode.CLAMP
            )
        }
        // Hardness is capped at 0.99 so the solid stop stays before the edge stop. A hardness of
        // 0.5 keeps the stamp solid to half its radius, then fades it to the edge.
        Canvas(bitmap).drawCircle(radius, radius, radius, paint)
        brushTexture.setBitmap(bitmap)
    }

    companion object {
        /**
         * The side in pixels of the stamp bitmap. GL scales it to the brush size in pixels.
         */
        private const val BRUSH_TEXTURE_SIZE = 64
    }
}
