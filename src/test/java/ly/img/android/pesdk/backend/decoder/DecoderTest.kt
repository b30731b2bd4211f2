package ly.img.android.pesdk.backend.decoder

import android.net.Uri
import java.io.File
import ly.img.android.IMGLY
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
}
