/*
 * Checks the headless export path end to end under Robolectric. A blank PNG is loaded into a
 * StateHandler that has an output URI, and RenderServiceDispatcher.startExport is asked to export
 * it. The test reads the started-service intent back from the shadow application and runs
 * RenderService with it. It then drains the main looper until export mode ends and a broadcast
 * exists. The broadcast must carry the given action and parse as an EXPORT_DONE EditorSDKResult
 * pointing at the output URI; the output file must not be empty, and the service must have stopped
 * itself.
 */
package ly.img.android.pesdk.backend.operator.headless

import android.net.Uri
import android.os.Looper
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.configure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RenderServiceDispatcherTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun headlessExportRendersInTheServiceAndBroadcastsTheResult() {
        val app = RuntimeEnvironment.getApplication()
        // A blank 32x24 RGB image, written with the JVM's ImageIO into the temporary folder, is
        // the source the export decodes.
        val photo = File(folder.root, "photo.png").also { ImageIO.write(BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "png", it) }
        val stateHandler = StateHandler(app, SettingsList().configure<LoadSettings> { source = Uri.fromFile(photo) })
        stateHandler[LoadState::class.java].loadSourceInfo()
        val output = Uri.fromFile(File(folder.root, "result.jpg"))
        val saveState = stateHandler[EditorSaveState::class.java]
        saveState.outputUri = output

        assertTrue(RenderServiceDispatcher.isAvailable())
        // The action string given here is what the result broadcast must carry later; the last
        // argument is passed as null.
        RenderServiceDispatcher.startExport(app, stateHandler, "ly.img.test.EXPORTED", null)
        // Robolectric only records a started service, so the test reads the intent back and checks
        // that it targets RenderService before running the service by hand.
        val intent = shadowOf(app).nextStartedService
        assertEquals(RenderService::class.java.name, intent.component!!.className)

        // The service exports off-screen on the GL thread, then broadcasts the result and ends.
        val service = Robolectric.buildService(RenderService::class.java, intent).create().startCommand(0, 1).get()
        var waited = 0
        // Polls at most 250 rounds of 20 ms, about 5 s. Each round drains the main looper so that
        // posted work, such as the broadcast, is delivered. The loop stops once export mode is off
        // and a broadcast exists; if the limit is hit, the assertions below fail instead of the
        // test hanging.
        while ((saveState.isInExportMode() || shadowOf(app).broadcastIntents.isEmpty()) && waited++ < 250) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val broadcast = shadowOf(app).broadcastIntents.last()
        assertEquals("ly.img.test.EXPORTED", broadcast.action)
        val result = EditorSDKResult(broadcast)
        assertEquals(EditorSDKResult.Status.EXPORT_DONE, result.status)
        assertEquals(output, result.resultUri)
        assertTrue(File(output.path!!).length() > 0)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
