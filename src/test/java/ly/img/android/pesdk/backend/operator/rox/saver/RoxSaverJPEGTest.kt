/*
 * Exercises photo export down to the JPEG file. A 64x48 JPEG is loaded, EditorSaveState gets an
 * output URI, and saveResult registers a callback that keeps the URI it reports. On the GL thread,
 * a RoxOperator holding the operation stack from imgly_operator_export_stack renders until export
 * mode ends, for at most 50 rounds. The test then checks the reported URI and full export
 * progress. It also checks the file's first two bytes and that its decoded bounds equal the 64x48
 * source.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.BitmapFactory
import android.net.Uri
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import ly.img.android.R
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.configure
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.RoxOperator
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.ThreadUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RoxSaverJPEGTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun photoExportWritesAJpegOfTheCropSizeToTheOutputUri() {
        val photo = File(folder.root, "photo.jpg").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }
        val context = RuntimeEnvironment.getApplication()
        val stateHandler = StateHandler(context, SettingsList().configure<LoadSettings> { source = Uri.fromFile(photo) })
        stateHandler[LoadState::class.java].loadSourceInfo()
        val output = Uri.fromFile(File(folder.root, "result.jpg"))
        val saveState = stateHandler[EditorSaveState::class.java]
        saveState.outputUri = output
        var result: Uri? = null
        // The loop below renders only while export mode is on, so saveResult is called before it.
        // The callback ignores its first two arguments and keeps the URI.
        saveState.saveResult(context) { _, _, outputUri -> result = outputUri }

        // The export chain renders on the GL thread until the saver reports the end of the export.
        ThreadUtils.getGlRender().syncWithGlContext {
            val operator = RoxOperator(stateHandler, true).apply {
                // recursiveClassArrayLoad turns the resource array into RoxOperation classes, the
                // export stack that the operator renders.
                setExportOperationArray(ResourceUtils.recursiveClassArrayLoad(R.array.imgly_operator_export_stack, RoxOperation::class))
            }
            var rounds = 0
            // Each render(false) advances the export chain. The 50-round cap ends a stuck export,
            // and the assertion below then fails.
            while (saveState.isInExportMode() && rounds++ < 50) operator.render(false)
        }

        assertFalse(saveState.isInExportMode())
        assertEquals(output, result)
        assertEquals(1f, stateHandler[ProgressState::class.java].exportProgress, 0.001f)
        val file = File(output.path!!)
        val bytes = file.readBytes()
        // 0xFF 0xD8 is the JPEG start-of-image marker, so these two bytes prove that the saver
        // wrote a JPEG.
        assertEquals(0xFF.toByte(), bytes[0])
        assertEquals(0xD8.toByte(), bytes[1])
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without decoding
        // pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        assertEquals(64, bounds.outWidth)
        assertEquals(48, bounds.outHeight)
    }
}
