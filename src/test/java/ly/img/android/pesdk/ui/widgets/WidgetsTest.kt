/*
 * Drives three widgets inside a Robolectric activity: back handling of the confirm popup, the
 * horizontal list fed by a DataSourceListAdapter, and the drag of a SeekSlider. The list test goes
 * through the layout helper, which first runs whatever is queued on the main looper and then
 * measures and lays out at 600 by 100, so the child views it inspects match the adapter's current
 * state.
 */
package ly.img.android.pesdk.ui.widgets

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.utils.DataSourceArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

  /**
   * setup() takes the activity through create, start and resume, so the views each test puts into
   * it can be laid out.
   */
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

  @Test
  fun backClosesTheOpenConfirmPopupAsADisagreement() {
    val root = FrameLayout(activity).also { activity.setContentView(it) }
    val answers = ArrayList<Boolean>()
    ConfirmPopupView(activity).setListener { answers.add(it) }.show(root, text = "Discard?")

    assertEquals(1, root.childCount)
    // While a popup is open, back is consumed: the popup leaves the root and the listener gets
    // false, the disagreeing answer.
    assertTrue(ConfirmPopupView.onBackPressed(root))
    assertEquals(0, root.childCount)
    assertEquals(listOf(false), answers)
    // With no popup left, back is not consumed and the listener gets nothing more.
    assertFalse(ConfirmPopupView.onBackPressed(root))
  }

  @Test
  fun listShowsItsItemsSelectsTheClickedOneAndFollowsTheList() {
    val items = DataSourceArrayList<OptionItem>().apply {
      add(OptionItem(1, "One"))
      add(OptionItem(2, "Two"))
    }
    val adapter = DataSourceListAdapter()
    adapter.setData(items)
    val clicked = ArrayList<Int>()
    adapter.setOnItemClickListener { item -> clicked.add((item as OptionItem).id) }
    val list = HorizontalListView(activity)
    list.setAdapter(adapter)
    activity.setContentView(list, ViewGroup.LayoutParams(600, 100))
    // Without a layout pass, getChildAt finds no rows.
    layout(list)

    val second = list.getChildAt(1)
    assertEquals("Two", second.findViewById<TextView>(R.id.label)!!.text)
    // Clicking contentHolder of the second row must report id 2 to the listener and make items[1]
    // the adapter's selection.
    second.findViewById<View>(R.id.contentHolder)!!.performClick()
    layout(list)
    assertEquals(listOf(2), clicked)
    assertEquals(items[1], adapter.selection)
    assertTrue(list.getChildAt(1).findViewById<View>(R.id.contentHolder)!!.isSelected)

    // The item goes into the data list after setData, with no further call on the adapter, and
    // must still show up as a third row.
    items.add(OptionItem(3, "Three"))
    layout(list)
    assertEquals(3, list.childCount)
    assertEquals("Three", list.getChildAt(2).findViewById<TextView>(R.id.label)!!.text)
  }

  private fun layout(view: View) {
    // Queued main-looper work runs before the measure, so the list has caught up with the latest
    // data and selection.
    shadowOf(Looper.getMainLooper()).idle()
    view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 600, 100)
  }

  @Test
  fun seekSliderDragReportsTheValueClampedToItsRange() {
    val slider = SeekSlider(activity)
    slider.setAbsoluteMinMaxValue(0f, 1f)
    slider.value = 0f
    val root = FrameLayout(activity).also { activity.setContentView(it) }
    root.addView(slider, FrameLayout.LayoutParams(400, 60))
    root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 400, 60)
    val values = ArrayList<Float>()
    slider.onSeekBarChangeListener = object : SeekSlider.OnSeekBarChangeListener {
      override fun onOnSeekBarValueChange(bar: SeekSlider, value: Float) {
        values.add(value)
      }

      override fun onOnSeekBarThumbLeaved(bar: SeekSlider, value: Float) {}
    }

    // The move goes to x 600, past the 400-pixel width, so the value must be held at the top of
    // the range, 1.
    val start = SystemClock.uptimeMillis()
    // The thumb of the value 0 sits at the left end.
    slider.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10f, 30f, 0))
    slider.onTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_MOVE, 600f, 30f, 0))
    slider.onTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, 600f, 30f, 0))

    // The listener's last report and the slider's stored value must both show the clamp.
    assertEquals(1f, values.last(), 0.001f)
    assertEquals(1f, slider.value, 0.001f)
  }
}
