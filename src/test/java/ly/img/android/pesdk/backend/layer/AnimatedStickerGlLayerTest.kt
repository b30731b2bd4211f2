/*
 * Tests which GIF frame AnimatedStickerGlLayer shows. A shadow for GifTexImage2D counts frames
 * with ImageIO, gives each frame 100 ms and an 8x8 size, and stores the last seeked frame in a
 * shared companion field. The test writes a three-frame GIF and builds the layer for an unbound
 * sticker. It sets a preview time of 250 ms and an export frame time of 120 ms. A preview request
 * must seek frame 2 and an export request frame 1.
 */
package ly.img.android.pesdk.backend.layer

import android.net.Uri
import java.awt.image.BufferedImage
import java.io.File
import java.io.InputStream
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.models.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import pl.droidsonroids.gif.GifOptions
import pl.droidsonroids.gif.GifTexImage2D
import pl.droidsonroids.gif.InputSource

/**
 * On a device the GIF's frames are decoded by android-gif-drawable's native library, which the JVM does not load.
 * Here ImageIO counts the frames of the stream that the layer hands over, each frame lasting 100 ms.
 */
@Implements(GifTexImage2D::class)
class ImageIoGifShadow {
    /**
     * Set once, in the shadowed constructor, from the stream's frame count.
     */
    private var frames = 0

    @Implementation
    fun __constructor__(source: InputSource, options: GifOptions) {
        // Reads the private inputStream field of InputStreamSource; a source of any other
        // InputSource kind cannot be read this way.
        val stream = InputSource.InputStreamSource::class.java.getDeclaredField("inputStream").apply { isAccessible = true }
        val reader = ImageIO.getImageReadersByFormatName("gif").next()
        reader.input = ImageIO.createImageInputStream(stream.get(source) as InputStream)
        // Passing true lets the reader scan the whole stream to count every frame.
        frames = reader.getNumImages(true)
    }

    @Implementation fun getNumberOfFrames() = frames
    @Implementation fun getFrameDuration(index: Int) = 100
    @Implementation fun getWidth() = 8
    @Implementation fun getHeight() = 8
    @Implementation fun setSpeed(factor: Float) {}
    /**
     * The frame index is the shared companion value, not per instance.
     */
    @Implementation fun getCurrentFrameIndex() = shownFrame
    @Implementation fun seekToFrame(index: Int) {
        shownFrame = index
    }
    @Implementation fun glTexImage2D(target: Int, level: Int) {}

    companion object {
        /**
         * Starts at -1 before any seek and keeps the last seek of any instance.
         */
        var shownFrame = -1
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ImageIoGifShadow::class], instrumentedPackages = ["pl.droidsonroids.gif"])
class AnimatedStickerGlLayerTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The preview flag picks which clock the layer follows; the region is a 64x48 stage.
     */
    private fun request(preview: Boolean) = Request.obtain().apply {
        setIsPreviewMode(preview)
        setRegion(MultiRect.obtain(0f, 0f, 64f, 48f))
    }

    @Test
    fun aGifStickerShowsTheFrameOfThePreviewClockOrOfTheExportedFrame() {
        val gif = File(folder.root, "sticker.gif")
        ImageIO.createImageOutputStream(gif).use { out ->
            val writer = ImageIO.getImageWritersByFormatName("gif").next().apply { output = out }
            writer.prepareWriteSequence(null)
            // Three blank 8x8 frames, written with no metadata.
            repeat(3) { writer.writeToSequence(IIOImage(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), null, null), null) }
            writer.endWriteSequence()
        }
        // Sticker settings are a licensed feature, locked to their defaults in the running editor (no licence ships):
        // the layer is made for unbound settings, the way ImageStickerLayerSettings.createLayer makes it for the VESDK.
        val stateHandler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList(IMGLYProduct.VESDK))
        val sticker = ImageStickerLayerSettings(ImageStickerAsset("gif", ImageSource.create(Uri.fromFile(gif))))
        val layer = Class.forName("ly.img.android.pesdk.backend.layer.AnimatedStickerGlLayer")
            .getConstructor(StateHandler::class.java, ImageStickerLayerSettings::class.java)
            .newInstance(stateHandler, sticker) as AnimatedStickerGlLayer

        // Frames start at 0, 100 and 200 ms.
        val videoState = stateHandler[VideoState::class]
        videoState.updatePreviewTime(250_000_000L, false)
        videoState.resultFramePresentationTimeInNano = 120_000_000L
        // 250 ms on the preview clock falls in 200..300 ms, frame 2.
        assertTrue(layer.glDrawLayer(request(true)))
        assertEquals(2, ImageIoGifShadow.shownFrame)
        // The export frame time of 120 ms falls in 100..200 ms, frame 1.
        assertTrue(layer.glDrawLayer(request(false)))
        assertEquals(1, ImageIoGifShadow.shownFrame)
    }
}
