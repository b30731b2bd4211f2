package ly.img.android.pesdk.backend.layer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import ly.img.android.pesdk.backend.layer.base.UILayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TransformedMotionEvent

/**
 * The handles of the focus tool over the preview: the sharp area of the radial focus (circles) or of the linear
 * and mirrored focus (lines). One finger moves the focus, two fingers scale and turn it.
 */
class FocusUILayer(stateHandler: StateHandler) : UILayer(stateHandler) {

    private val focusSettings = stateHandler.getStateModel(FocusSettings::class.java)
    private val imageRect = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xCCFFFFFF.toInt()
        strokeWidth = 2 * uiDensity
    }

    private var startX = 0f
    private var startY = 0f
    private var startRadius = 0f
    private var startGradient = 0f
    private var startAngle = 0f
    private var startPointerAngle = 0f

    override fun onTransformationUpdated(editorShowState: EditorShowState) {
        super.onTransformationUpdated(editorShowState)
    }

    fun onFocusAdjust() = renderUi()

    fun onFocusIntensityChanged() = renderUi()

    fun onFocusModeChanged() = renderUi()

    private val imageWidth get() = showState.imageRect.width().toFloat()
    private val imageHeight get() = showState.imageRect.height().toFloat()
    private val shorterSide get() = min(imageWidth, imageHeight)

    override fun onDrawUI(canvas: Canvas) {
        if (!isEnabled) return
        val x = focusSettings.focusX * imageWidth
        val y = focusSettings.focusY * imageHeight
        val radius = focusSettings.focusRadius * shorterSide
        val outer = radius + focusSettings.focusGradientRadius * shorterSide
        val angle = Math.toRadians(focusSettings.focusAngle.toDouble())
        val scale = transformation.mapRadius(1f)
        val center = floatArrayOf(x, y)
        transformation.mapPoints(center)
        when (focusSettings.mode) {
            FocusSettings.MODE.RADIAL -> {
                canvas.drawCircle(center[0], center[1], radius * scale, paint)
                canvas.drawCircle(center[0], center[1], outer * scale, paint)
            }
            FocusSettings.MODE.MIRRORED, FocusSettings.MODE.LINEAR -> {
                val length = (imageWidth + imageHeight)
                val dx = (cos(angle) * length).toFloat()
                val dy = (sin(angle) * length).toFloat()
                val normalX = -sin(angle).toFloat()
                val normalY = cos(angle).toFloat()
                val offsets = if (focusSettings.mode == FocusSettings.MODE.MIRRORED) floatArrayOf(-radius, radius, -outer, outer) else floatArrayOf(0f)
                for (offset in offsets) {
                    val line = floatArrayOf(x - dx + normalX * offset, y - dy + normalY * offset, x + dx + normalX * offset, y + dy + normalY * offset)
                    transformation.mapPoints(line)
                    canvas.drawLine(line[0], line[1], line[2], line[3], paint)
                }
            }
            else -> Unit
        }
    }

    override fun onMotionEvent(event: TransformedMotionEvent) {
        if (!isEnabled) return
        if (event.isCheckpoint) {
            startX = focusSettings.focusX
            startY = focusSettings.focusY
            startRadius = focusSettings.focusRadius
            startGradient = focusSettings.focusGradientRadius
            startAngle = focusSettings.focusAngle
            startPointerAngle = pointerAngle(event)
        } else if (!event.isRelease) {
            val diff = event.obtainTransformDifference()
            val angle = if (event.pointerCount >= 2) startAngle + pointerAngle(event) - startPointerAngle else startAngle
            focusSettings.setFocus(
                (startX + diff.xDiff / imageWidth).coerceIn(0f, 1f),
                (startY + diff.yDiff / imageHeight).coerceIn(0f, 1f),
                startRadius * diff.scale,
                startGradient * diff.scale,
                angle
            )
            diff.recycle()
        }
        renderUi()
    }

    private fun pointerAngle(event: TransformedMotionEvent): Float {
        if (event.pointerCount < 2) return 0f
        val first = event.getPosition(0)
        val second = event.getPosition(1)
        return Math.toDegrees(atan2((second[1] - first[1]).toDouble(), (second[0] - first[0]).toDouble())).toFloat()
    }

    override fun doRespondOnClick(event: TransformedMotionEvent) = false

    override fun isRelativeToCrop() = false

    override fun setImageRect(imageRect: Rect) {
        this.imageRect.set(imageRect)
    }
}
