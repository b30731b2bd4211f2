/*
 * Checks where RoxWatermarkOperation places its watermark on a 100x50 image. A Source operation
 * feeds a 100x50 frame buffer into a RoxOperator that chains it with the watermark operation. The
 * operator creates that operation itself, so the test takes it from the operator's private
 * instances map. Two preview renders, with a pause between them, let the watermark load on a
 * worker. The private obtainWatermarkRect is then called by reflection for several alignments, and
 * its rectangle is compared with the expected corners and center.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.net.Uri
import android.os.Looper
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.configure
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.backend.operator.rox.models.ResultI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoxWatermarkOperationTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** The image below the watermark: a 100x50 frame buffer. */
    class Source : RoxOperation() {
        override val estimatedMemoryConsumptionFactor = 1f
        override fun setup() {}
        override fun doOperation(requested: Requested, result: ResultI) {
            // The texture is 100x50, the same size as the photo PNG and as the rectangle that
            // watermarkRect passes to obtainWatermarkRect.
            result.setTexture(GlFrameBufferTexture(100, 50))
        }
    }

    /**
     * Writes a blank ARGB PNG of the given size into the temporary folder and returns its file
     * URI; the photo and the watermark are both made this way.
     */
    private fun png(name: String, width: Int, height: Int) = Uri.fromFile(File(folder.root, name).also {
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", it)
    })

    /**
     * Calls the private obtainWatermarkRect by reflection with the full 100x50 image rectangle.
     * The alignment changes below show up in its result without another render.
     */
    private fun watermarkRect(operation: RoxWatermarkOperation): MultiRect =
        RoxWatermarkOperation::class.java.getDeclaredMethod("obtainWatermarkRect", MultiRect::class.java).let {
            it.isAccessible = true
            it.invoke(operation, MultiRect.obtain(0f, 0f, 100f, 50f)) as MultiRect
        }

    @Test
    fun watermarkIsPlacedAtTheAlignedCornerInsideTheInset() {
        val settings = SettingsList()
            .configure<LoadSettings> { source = png("photo.png", 100, 50) }
            .configure<WatermarkSettings> {
                image = ImageSource.create(png("mark.png", 20, 10))
                // The 20x10 watermark image is 2:1, which fixes the shape of the rectangle inside
                // the size box.
                size = 0.2f
                inset = 0.1f
                alignment = WatermarkSettings.Alignment.BOTTOM_LEFT
            }
        val stateHandler = StateHandler(RuntimeEnvironment.getApplication(), settings)
        stateHandler[LoadState::class.java].loadSourceInfo()
        val operator = RoxOperator(stateHandler).apply {
            setOperations(Source::class.java, RoxWatermarkOperation::class.java)
        }
        // The operator keeps the operations it creates in a private map keyed by class. Reading
        // that map yields the instance the renders used, the one that holds the loaded watermark.
        val operation = RoxWatermarkOperation::class.java.let { cls ->
            RoxOperator::class.java.getDeclaredField("instances").let {
                it.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                (it.get(operator) as Map<Class<*>, RoxOperation>)[cls] as RoxWatermarkOperation
            }
        }

        // The first preview render loads the watermark on a worker; the next one draws it.
        operator.render(true)
        // 200 ms and one main-looper drain give the worker time to finish loading before the
        // second render.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        operator.render(true)

        // 20 % of the shorter side (50 px) is the box the 2:1 watermark fits in; the inset is 10 % of it.
        var rect = watermarkRect(operation)
        // The 10 px box holds the 2:1 watermark as 10x5. A 5 px inset from the left and bottom
        // gives left 5, right 15, bottom 50-5 = 45, top 40.
        assertEquals(MultiRect.obtain(5f, 40f, 15f, 45f), rect)

        stateHandler[WatermarkSettings::class.java].alignment = WatermarkSettings.Alignment.TOP_RIGHT
        rect = watermarkRect(operation)
        // For TOP_RIGHT, the right edge is 100-5 = 95 and the left edge 85; the top edge is 5 and
        // the bottom 10.
        assertEquals(MultiRect.obtain(85f, 5f, 95f, 10f), rect)

        stateHandler[WatermarkSettings::class.java].alignment = WatermarkSettings.Alignment.CENTER
        rect = watermarkRect(operation)
        // When centered, only the middle of the rectangle is checked: 50,25 is the center of the
        // 100x50 image.
        assertEquals(50f, rect.centerX(), 0.01f)
        assertEquals(25f, rect.centerY(), 0.01f)
    }
}
