/*
 * Robolectric tests with native graphics check how ImageSource handles three kinds of input. A
 * JPEG written with an EXIF 90° turn must report its upright size, fit into a bound by subsampling
 * and turning, and serve a region of its stored pixels. A file that does not exist must be
 * reported unsupported. A platform vector must render at the requested size, and a platform
 * selector must expose its states. Each test instance first initialises the SDK and takes its
 * application context.
 */
package ly.img.android.pesdk.backend.decoder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.media.ExifInterface
import android.net.Uri
import java.io.File
import ly.img.android.IMGLY
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageSourceTest {
    /**
     * The SDK is initialised with the Robolectric application before its appContext is read, so
     * the files directory and the sources below share that context.
     */
    private val context = RuntimeEnvironment.getApplication().let {
        IMGLY.initSDK(it)
        IMGLY.appContext
    }

    /** A 400x200 JPEG, red on the left half and blue on the right, stored rotated by 90°. */
    private fun rotatedJpeg(): Uri {
        val bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        // Blue fills the whole bitmap first; the clip then limits the red fill to the left
        // 200x200, so the left half ends up red.
        Canvas(bitmap).apply {
            drawColor(Color.BLUE)
            clipRect(0, 0, 200, 200)
            drawColor(Color.RED)
        }
        val file = File(context.filesDir, "rotated.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The orientation tag is added after compressing, since Bitmap.compress writes no EXIF;
        // with ROTATE_90 the stored 400x200 image reads upright as 200x400.
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        return Uri.fromFile(file)
    }

    /**
     * Loose thresholds leave room for JPEG compression drifting away from pure red and blue.
     */
    private fun isRed(color: Int) = Color.red(color) > 200 && Color.blue(color) < 60
    private fun isBlue(color: Int) = Color.blue(color) > 200 && Color.red(color) < 60

    @Test
    fun rasterImageIsDecodedSubsampledCroppedAndTurnedByItsExifRotation() {
        val source = ImageSource.create(rotatedJpeg())

        assertTrue(source.isSupportedImage)
        assertEquals(ImageFileFormat.JPEG, source.imageFormat)
        // The size is already swapped by the EXIF turn: stored width 400 becomes height 400.
        assertEquals(200, source.size.width)
        assertEquals(400, source.size.height)

        // Fit into 100x100: sampled down by 4 and turned upright, the red half on top.
        val fitted = source.getBitmap(100, 100, true)
        // 200x400 into 100x100 scales by 1/4, giving 50x100.
        assertEquals(50, fitted.width)
        assertEquals(100, fitted.height)
        // After the turn the stored left (red) half lies on top: y 10 is red and y 90 is blue.
        assertTrue(isRed(fitted.getPixel(25, 10)))
        assertTrue(isBlue(fitted.getPixel(25, 90)))

        // A region of the stored image, at half resolution.
        val region = source.getBitmap(MultiRect.obtain(RectF(200f, 0f, 400f, 200f)), 2)
        // The stored right half, x 200..400, is 200x200, and sampling 2 halves it to 100x100, all
        // blue.
        assertEquals(100, region.width)
        assertEquals(100, region.height)
        assertTrue(isBlue(region.getPixel(50, 50)))
    }

    @Test
    fun unreadableUriIsNoSupportedImage() {
        // No file is ever written under this name, so the source cannot be read.
        val source = ImageSource.create(Uri.fromFile(File(context.filesDir, "missing.png")))
        assertFalse(source.isSupportedImage)
    }

    @Test
    fun vectorDrawableIsRenderedAtTheRequestedSizeAndStatesAreRead() {
        val vector = ImageSource.create(android.R.drawable.ic_info)
        assertTrue(vector.isVector)
        assertEquals(vector.size.width, vector.size.height)

        val bitmap = vector.getBitmap(48, 48, true)
        assertEquals(48, bitmap.width)
        assertEquals(48, bitmap.height)
        // The test expects the corner pixel to stay fully transparent and a point on the middle
        // row to be drawn.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))
        assertTrue(Color.alpha(bitmap.getPixel(10, 24)) > 0)

        // btn_star is a selector drawable, so the source reports states rather than a single
        // image.
        val selector = ImageSource.create(android.R.drawable.btn_star)
        assertTrue(selector.isStateful)
        assertTrue(selector.stateList.isNotEmpty())
    }
}
