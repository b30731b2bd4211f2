/*
 * Draws an ImageTile, made from a 100x40 PNG that is green on the left and red on the right, into
 * a 251x50 destination. It is drawn three ways: repeated along the border, stretched once, and
 * repeated with a narrower clip. Each result is checked by the colours of chosen pixels.
 */
package ly.img.android.pesdk.backend.frame

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import java.io.File
import ly.img.android.IMGLY
import ly.img.android.pesdk.backend.decoder.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageTileTest {
    private val context = RuntimeEnvironment.getApplication().let {
        IMGLY.initSDK(it)
        IMGLY.appContext
    }

    /** A 100x40 tile, green on the left half and red on the right. */
    private fun tile(): ImageTile {
        // Red fills the bitmap, then the clip limits the green fill to the left 50 pixels.
        val bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.RED)
            clipRect(0, 0, 50, 40)
            drawColor(Color.GREEN)
        }
        val file = File(context.filesDir, "tile.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return ImageTile(ImageSource.create(Uri.fromFile(file)))
    }

    /**
     * Each draw gets a fresh transparent 251x50 bitmap, so undrawn pixels keep alpha 0.
     */
    private fun draw(block: (Canvas) -> Unit) = Bitmap.createBitmap(251, 50, Bitmap.Config.ARGB_8888).also { block(Canvas(it)) }

    @Test
    fun tilesAreRepeatedAlongTheBorderOrStretchedAndClipped() {
        val tile = tile()
        val destination = RectF(0f, 0f, 251f, 50f)

        // Height 50 scales the tile to 125 wide: three tiles of about 84 pixels.
        val repeated = draw { tile.draw(it, destination, FrameTileMode.Repeat, true, destination, Paint()) }
        // 251 / 3 ≈ 83.7 per tile: x 70 lies in the first tile's right half (41.8..83.7), x 94 in
        // the second tile's left half (83.7..125.5), and x 245 in the third tile's right half
        // (209..251).
        assertEquals(Color.GREEN, repeated.getPixel(10, 25))
        assertEquals(Color.RED, repeated.getPixel(70, 25))
        assertEquals(Color.GREEN, repeated.getPixel(94, 25))
        assertEquals(Color.RED, repeated.getPixel(245, 25))

        // Stretched, one tile spans all 251 pixels: green up to 125.5, red beyond, so x 94 is
        // green and x 200 is red.
        val stretched = draw { tile.draw(it, destination, destination, Paint()) }
        assertEquals(Color.GREEN, stretched.getPixel(94, 25))
        assertEquals(Color.RED, stretched.getPixel(200, 25))

        // Tiles outside the clip are left out.
        val clipped = draw { tile.draw(it, destination, FrameTileMode.Repeat, true, RectF(0f, 0f, 80f, 50f), Paint()) }
        assertEquals(Color.GREEN, clipped.getPixel(10, 25))
        assertEquals(0, Color.alpha(clipped.getPixel(245, 25)))
    }
}
