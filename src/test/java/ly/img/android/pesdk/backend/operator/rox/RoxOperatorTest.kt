package ly.img.android.pesdk.backend.operator.rox

import android.net.Uri
import android.os.Looper
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import ly.img.android.IMGLYProduct
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.configure
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.backend.operator.rox.models.ResultI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoxOperatorTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** The tail of the chain: asks the operation before it for a 64x48 region, like the screen operation. */
    class Probe : RoxOperation() {
        override val estimatedMemoryConsumptionFactor = 1f
        override fun setup() {}

        init {
            canCache = false
        }

        override fun doOperation(requested: Requested, result: ResultI) {
            val request = Request.obtain().apply {
                setIsPreviewMode(requested.isPreviewMode)
                setRegion(ly.img.android.pesdk.backend.model.chunk.MultiRect.obtain(0f, 0f, 64f, 48f))
            }
            answers += requestSourceAsTextureIfDone(request)
            request.recycle()
        }

        companion object {
            val answers = ArrayList<GlTexture?>()
        }
    }

    private fun stateHandlerOn(file: File): StateHandler {
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file)
        val settings = SettingsList(IMGLYProduct.PESDK).configure<LoadSettings> { source = Uri.fromFile(file) }
        return StateHandler(RuntimeEnvironment.getApplication(), settings).also {
            it[LoadState::class.java].loadSourceInfo()
        }
    }

    @Test
    fun chainLoadsCachesAndRendersAgainWhenDirty() {
        val stateHandler = stateHandlerOn(File(folder.root, "photo.png"))
        var dirtyCalls = 0
        val operator = RoxOperator(stateHandler).apply {
            setOperations(RoxLoadOperation::class.java, Probe::class.java)
            setCallback { dirtyCalls++ }
        }
        Probe.answers.clear()

        // The image is decoded on a worker: until then the answer is incomplete (null); when it is ready the
        // load operation flags itself dirty, which reaches the operator's callback. The chain has settled with
        // the first render after that flag (the worker sets the flag only after the decoded copy is in place).
        var tries = 0
        var flagged = false
        while (!flagged && tries++ < 500) {
            flagged = dirtyCalls > 0
            operator.render(true)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val loaded = Probe.answers.last()
        assertTrue("the source was loaded", loaded != null)
        assertTrue("loading reported a dirty result", dirtyCalls > 0)

        // Nothing changed: the load operation answers from its cache (the same texture, no new render).
        dirtyCalls = 0
        operator.render(true)
        assertSame(loaded, Probe.answers.last())
        assertEquals(0, dirtyCalls)

        // The export chain renders anew for every request.
        operator.setExportOperations(RoxLoadOperation::class.java, Probe::class.java)
        operator.render(false)
        assertTrue(Probe.answers.last() != null)
        assertNotSame(loaded, Probe.answers.last())
    }
}
