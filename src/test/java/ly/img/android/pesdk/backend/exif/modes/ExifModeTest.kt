/*
 * Writes small JPEGs with chosen EXIF tags and copies them into Exify instances, once with
 * ExifModeWhiteListCopy and once with ExifModeBlackListCopy. The tests then check which tags came
 * across. Finally the black-list result is written into a fresh JPEG, and the platform
 * ExifInterface reads it back.
 */
package ly.img.android.pesdk.backend.exif.modes

import android.graphics.Bitmap
import android.media.ExifInterface
import android.net.Uri
import java.io.File
import ly.img.android.pesdk.backend.exif.Exify
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExifModeTest {
    private val dir = RuntimeEnvironment.getApplication().filesDir

    /**
     * The bitmap is compressed first and the tags are added afterwards, because compress writes no
     * EXIF.
     */
    private fun jpeg(name: String, tags: Map<String, String>): File {
        val file = File(dir, name)
        file.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        ExifInterface(file.path).apply {
            tags.forEach { (key, value) -> setAttribute(key, value) }
            saveAttributes()
        }
        return file
    }

    @Test
    fun tagsAreCopiedByWhiteListAndByBlackList() {
        val old = jpeg("old.jpg", mapOf("Make" to "TestCam", "Model" to "M1", "GPSLatitudeRef" to "N"))

        val white = Exify()
        // Only listed tags that the source has are copied: MAKE arrives, MODEL is not listed, and
        // ARTIST is listed but absent, so it stays null.
        ExifModeWhiteListCopy(hashSetOf(Exify.TAG.MAKE, Exify.TAG.ARTIST)).apply(white, old.inputStream())
        assertEquals("TestCam", white.getTag(Exify.TAG.MAKE).value)
        assertNull(white.getTag(Exify.TAG.MODEL))
        assertNull(white.getTag(Exify.TAG.ARTIST))

        val black = Exify()
        // Every tag except the listed GPS latitude reference is copied.
        ExifModeBlackListCopy(hashSetOf(Exify.TAG.GPS_LATITUDE_REF)).apply(black, old.inputStream())
        assertEquals("M1", black.getTag(Exify.TAG.MODEL).value)
        assertNull(black.getTag(Exify.TAG.GPS_LATITUDE_REF))

        // The kept tags go into the exported image.
        val exported = jpeg("new.jpg", emptyMap())
        // writeExif puts the kept tags into the file behind the URI, which has none of its own.
        black.writeExif(Uri.fromFile(exported))
        val written = ExifInterface(exported.path)
        assertEquals("TestCam", written.getAttribute("Make"))
        assertNull(written.getAttribute("GPSLatitudeRef"))
    }
}
