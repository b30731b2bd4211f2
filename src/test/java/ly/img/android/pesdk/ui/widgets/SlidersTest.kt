package ly.img.android.pesdk.ui.widgets

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.ui.panels.EditorPanels
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SlidersTest {

  private val editor = EditorPanels(IMGLYProduct.VESDK)

  init {
    editor.stateHandler[VideoState::class].durationInNano = 10_000_000_000L
  }

  private fun <T : View> show(view: T, width: Int): T {
    editor.container.addView(view, FrameLayout.LayoutParams(width, 100))
    editor.container.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
    editor.container.layout(0, 0, width, 100)
    editor.idle()
    return view
  }

  private fun drag(view: View, fromX: Float, toX: Float) {
    val start = SystemClock.uptimeMillis()
    view.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 50f, 0))
    view.onTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_MOVE, toX, 50f, 0))
    view.onTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, toX, 50f, 0))
    editor.idle()
  }

  @Test
  fun draggingTheTrimHandlesSetsTheTimesOfTheirPositionsWithinTheVideo() {
    val slider = TrimSlider(editor.container.context).apply { autoZoomEnabled = false }
    // The trim settings stay locked without a licence, so the times go where the sprite duration tool puts them.
    var start = 0L
    var end = 10_000_000_000L
    slider.getStartTimeInNanoseconds = { start }
    slider.setStartTimeInNanoseconds = { start = it }
    slider.getEndTimeInNanoseconds = { end }
    slider.setEndTimeInNanoseconds = { end = it }
    show(slider, 1000)
    val thumb = slider.timeLineRangeThumbWidth / 2

    drag(slider, -thumb, 300f) // 300 of 1000 pixels of the 10 s video
    assertEquals(3_000_000_000L, start)
    drag(slider, 1000 + thumb, 800f)
    assertEquals(8_000_000_000L, end)
    drag(slider, 300 - thumb, -500f)
    assertEquals(0L, start)
  }

  @Test
  fun draggingTheTimeThumbPastTheSelectionSeeksTheVideoToTheSelectionEnd() {
    val slider = TrimSlider(editor.container.context).apply { autoZoomEnabled = false }
    slider.getStartTimeInNanoseconds = { 2_000_000_000L }
    slider.getEndTimeInNanoseconds = { 6_000_000_000L }
    show(slider, 1000)

    drag(slider, 400f, 900f) // 9 s, after the selection of 2 s to 6 s
    // The seek lands within the frame at the selection end, not at 9 s.
    assertEquals(6_000_000_000.0, editor.stateHandler[VideoState::class].seekTimeInNano.toDouble(), 20_000_000.0)
  }

  @Test
  fun draggingTheAudioWindowMovesTheAudioStartWithinTheTrimmedVideo() {
    val audio = editor.stateHandler[AudioOverlaySettings::class]
    val slider = show(AudioPlayWindowSliderView(editor.container.context), 600)
    // The window is 400 of 600 pixels for the 10 s video, 25 ms a pixel; the start leaves the snap plateau of 0 at half its range.
    val snapRangeInNano = (AudioPlayWindowSliderView.SNAP_RANGE_IN_DP * slider.resources.displayMetrics.density * 25_000_000).toLong()

    drag(slider, 300f, 400f)
    assertEquals((-2_500_000_000L + snapRangeInNano / 2).toDouble(), audio.startInNanoseconds.toDouble(), 1e6)

    drag(slider, 100f, 600f) // further than the video: at most the whole video before it
    assertEquals(-10_000_000_000.0, audio.startInNanoseconds.toDouble(), 2e6) // to the millisecond
  }
}
