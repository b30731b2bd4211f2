package ly.img.android.pesdk.backend.decoder

import android.net.Uri
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import ly.img.android.IMGLY
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DecoderTest {
    private val context = RuntimeEnvironment.getApplication().let {
        IMGLY.initSDK(it)
        IMGLY.appContext
    }

    @After
    fun tearDown() {
        Decoder.ENABLE_HARD_CACHE = false
    }

    @Test
    fun uriStreamIsCopiedToTheDiskCacheAndServedFromThere() {
        val source = File(context.filesDir, "source.bin").apply { writeBytes(ByteArray(40000) { it.toByte() }) }
        val uri = Uri.fromFile(source)
        Decoder.ENABLE_HARD_CACHE = true

        val first = Decoder.getInputStream(uri).use { it.readBytes() }
        assertArrayEquals(source.readBytes(), first)

        // Later reads come from the copy, not from the (changed) source.
        source.writeBytes(byteArrayOf(1, 2, 3))
        // (The cache folder is fixed when Decoder is first loaded, so its path is not derived here.)
        assertArrayEquals(first, Decoder.getInputStream(uri).use { it.readBytes() })
        assertEquals(3, Decoder.getUncachedInputStream(uri).use { it.readBytes() }.size)
    }

    // The old copy left the partial file unreadable, which readers wait on for good unless run as root.
    @Test(timeout = 20_000)
    fun aCopyThatFailsPartWayLeavesNoCacheBehind() {
        val uri = Uri.parse("content://decoder.test/broken.bin")
        val bytes = ByteArray(40000) { it.toByte() }
        val resolver = shadowOf(context.contentResolver)
        Decoder.ENABLE_HARD_CACHE = true

        // The source breaks after its first 20000 bytes, so the copy stops half done.
        val head = ByteArrayInputStream(bytes, 0, 20000)
        resolver.registerInputStream(uri, object : InputStream() {
            override fun read() = head.read().also { if (it < 0) throw IOException("source broke") }
        })
        Decoder.createCache(uri)

        // Once the source works again, a read gives all of it, not the part copied before.
        resolver.registerInputStream(uri, ByteArrayInputStream(bytes))
        assertArrayEquals(bytes, Decoder.getInputStream(uri).use { it.readBytes() })
    }
}
