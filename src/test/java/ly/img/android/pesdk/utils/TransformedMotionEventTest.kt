/*
 * Feeds synthetic MotionEvents through TransformedMotionEvent.obtain to check pinch differences
 * and tap recognition. The event helper builds one event from x, y pairs, with pointer ids 0, 1
 * and so on. Each test sends a whole gesture in order, down event first, and recycles every
 * result, since checkpoints, differences and clicks are judged against the events that came
 * before.
 */
package ly.img.android.pesdk.utils

import android.graphics.Matrix
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransformedMotionEventTest {

    private fun event(downTime: Long, time: Long, action: Int, vararg xy: Float): MotionEvent {
        val count = xy.size / 2
        val properties = Array(count) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = xy[it * 2]; y = xy[it * 2 + 1] } }
        return MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    private fun obtain(raw: MotionEvent, matrix: Matrix? = null) = TransformedMotionEvent.obtain(raw, matrix)

    @Test
    fun pinchGivesMoveAndScaleSinceTheCheckpointInTransformedCoordinates() {
        val toImage = Matrix().apply { setScale(0.5f, 0.5f) }
        obtain(event(1000, 1000, MotionEvent.ACTION_DOWN, 100f, 100f), toImage).recycle()
        // The pointer index 1 shifted into ACTION_POINTER_DOWN adds the second finger, and this
        // event must be a checkpoint, the base for the differences below.
        val secondFinger = obtain(event(1000, 1010, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 100f, 200f, 100f), toImage)
        assertTrue(secondFinger.isCheckpoint)
        secondFinger.recycle()

        // Since the checkpoint the second finger moved from 200 to 300. The midpoint goes from 150
        // to 200, which is 50 screen pixels or 25 after the 0.5 scale, and the finger distance
        // goes from 100 to 200, a scale of 2 that the matrix leaves unchanged.
        val move = obtain(event(1000, 1020, MotionEvent.ACTION_MOVE, 100f, 100f, 300f, 100f), toImage)
        val diff = move.obtainTransformDifference()
        val screenDiff = move.screenEvent.obtainTransformDifference()
        assertEquals(25f, diff.xDiff, 0.001f)
        assertEquals(2f, diff.scale, 0.001f)
        assertEquals(50f, screenDiff.xDiff, 0.001f)
        assertFalse(move.isCheckpoint || move.isRelease)
        diff.recycle()
        screenDiff.recycle()
        move.recycle()
    }

    @Test
    fun twoQuickTapsAreClicksAndTheSecondADoubleTapButADragIsNoClick() {
        fun tap(downTime: Long, upX: Float): TransformedMotionEvent {
            obtain(event(downTime, downTime, MotionEvent.ACTION_DOWN, 50f, 50f)).recycle()
            return obtain(event(downTime, downTime + 50, MotionEvent.ACTION_UP, upX, 50f))
        }

        val first = tap(5000, 50f)
        assertTrue(first.isRelease && first.hasClicked() && !first.hasDoubleTapped())
        // This down comes 150 ms after the first and 100 ms after its up, close enough to count as
        // a double tap.
        val second = tap(5150, 50f)
        assertTrue(second.hasClicked() && second.hasDoubleTapped())
        // Lifted 200 pixels from where it went down, this touch is a drag, not a click.
        val drag = tap(9000, 250f)
        assertFalse(drag.hasClicked())
        listOf(first, second, drag).forEach { it.recycle() }
    }
}
