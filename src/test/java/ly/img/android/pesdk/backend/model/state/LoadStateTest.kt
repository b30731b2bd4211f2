/*
 * Starts an editor from a source uri and waits for LoadState and EditorShowState to report what
 * they found. startEditor builds the handler with the source in LoadSettings, registers a latch
 * for the awaited events and only then calls callReady, so no event can fire before the callback
 * is in place. One test writes a 400x200 PNG and checks its type, its rect and how it fits a
 * stage; the other passes no source and expects BROKEN.
 */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.configure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoadStateTest {

  private val context = RuntimeEnvironment.getApplication()

  /** Starts an editor for [source] and waits until its geometry is known (or the source is found broken). */
  private fun startEditor(source: Uri?, vararg awaited: String): StateHandler {
    val stateHandler = StateHandler(context, SettingsList().configure<LoadSettings> { this.source = source })
    // Any mix of the awaited events counts down, and the wait ends after awaited.size calls.
    val done = CountDownLatch(awaited.size)
    stateHandler.addCallback(StateHandler.EventCallback { _, _ -> done.countDown() }, *awaited)
    stateHandler[EditorShowState::class.java].callReady()
    // The 10 second limit fails the test instead of hanging when an event never comes.
    assertTrue(done.await(10, TimeUnit.SECONDS))
    return stateHandler
  }

  @Test
  fun anImageSourceIsDetectedAndItsRectFittedIntoTheStage() {
    val file = File(context.cacheDir, "source.png")
    file.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    val stateHandler = startEditor(Uri.fromFile(file), LoadState.Event.SOURCE_INFO, EditorShowState.Event.IMAGE_RECT)

    val loadState = stateHandler[LoadState::class.java]
    assertEquals(LoadState.SourceType.IMAGE, loadState.sourceType)
    val showState = stateHandler[EditorShowState::class.java]
    assertEquals(Rect(0, 0, 400, 200), showState.imageRect)

    // A 1000x600 stage: the image is scaled by 2.5 and centered.
    showState.changeSize(1000, 600)
    showState.fitImageToStage(false)
    assertEquals(2.5f, showState.scale)
    val region = showState.getVisibleImageRegion(showState.obtainWorldTransformation(), MultiRect.obtain())
    // The scaled height 200 * 2.5 = 500 leaves (600 - 500) / 2 = 50 above and below.
    assertEquals(MultiRect.obtain(0f, 50f, 1000f, 550f), region)
  }

  @Test
  fun aMissingSourceIsReportedBroken() {
    val stateHandler = startEditor(null, LoadState.Event.SOURCE_IS_BROKEN)
    assertEquals(LoadState.SourceType.BROKEN, stateHandler[LoadState::class.java].sourceType)
  }
}
