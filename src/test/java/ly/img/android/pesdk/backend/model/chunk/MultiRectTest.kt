/*
 * Checks MultiRect geometry: a corner dragged under a fixed aspect and minimum size, and a rect of
 * one aspect centered in an area of another.
 */
package ly.img.android.pesdk.backend.model.chunk

import android.graphics.RectF
import ly.img.android.pesdk.backend.model.constant.RectEdge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MultiRectTest {

  /**
   * Comparing short strings compares only the four coordinates of each rect.
   */
  private fun assertRect(expected: RectF, actual: RectF) = assertEquals(expected.toShortString(), actual.toShortString())

  @Test
  fun aDraggedCornerKeepsTheOppositeCornerTheFixedAspectAndTheMinimalSize() {
    val crop = MultiRect.obtain(0f, 0f, 100f, 100f)
    crop.setFixedAspectRation(2.0)
    crop.setMinSize(10f)

    // The x of 300 decides the size: the height follows as 300 / 2 = 150, so the y of 50 is
    // overridden.
    crop.setEdgePos(RectEdge.BOTTOM_RIGHT, 300f, 50f)
    assertRect(RectF(0f, 0f, 300f, 150f), crop)

    // This drag would leave a 1x1 rect, so the minimum height of 10 applies and the width becomes
    // 20 at aspect 2, anchored at (300, 150).
    crop.setEdgePos(RectEdge.TOP_LEFT, 299f, 149f)
    assertRect(RectF(280f, 140f, 300f, 150f), crop)

    // The 20x10 rect is moved so that its top-right corner lands on (50, 0).
    crop.setEdgeOffsetTo(RectEdge.TOP_RIGHT, 50f, 0f)
    assertRect(RectF(30f, 0f, 50f, 10f), crop)
  }

  @Test
  fun aCenteredRectFitsInsideOrCoversItsArea() {
    assertRect(RectF(0f, 25f, 100f, 75f), MultiRect.generateCenteredRect(200.0, 100.0, 100.0, 100.0))
    // With false the 200x100 shape covers the 100x100 area: height 100, width 200, so x runs from
    // -50 to 150.
    assertRect(RectF(-50f, 0f, 150f, 100f), MultiRect.generateCenteredRect(MultiRect.obtain(), 200.0, 100.0, 100.0, 100.0, false))
  }
}
