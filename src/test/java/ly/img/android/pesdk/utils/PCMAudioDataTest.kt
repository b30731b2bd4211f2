package ly.img.android.pesdk.utils

import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import java.nio.ByteBuffer
import java.nio.ByteOrder
import ly.img.android.IMGLY
import ly.img.android.pesdk.backend.decoder.AudioSource
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric's extractor reports no sample times and cannot seek; here both follow the read position
 * in the 16-bit mono 8 kHz ramps below (125 µs per two bytes).
 */
@Implements(MediaExtractor::class)
class SeekingExtractorShadow : ShadowMediaExtractor() {
    private val readPositions get() = ReflectionHelpers.getField<IntArray>(this, "trackSampleReadPositions")

    @Implementation
    fun getSampleTime(): Long = readPositions[0] / 2 * 125L

    @Implementation
    fun seekTo(timeUs: Long, mode: Int) {
        readPositions[0] = (timeUs / 125 * 2).toInt()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SeekingExtractorShadow::class])
class PCMAudioDataTest {
    private val context = RuntimeEnvironment.getApplication().let {
        IMGLY.initSDK(it)
        IMGLY.appContext
    }

    /** A mono track at 8 kHz whose samples rise by 10 per sample; the fake codec passes them through. */
    private fun rampSource(name: String, samples: Int): AudioSource {
        val uri = Uri.parse("file:///$name.raw")
        val bytes = ByteBuffer.allocate(samples * 2).order(ByteOrder.nativeOrder())
        repeat(samples) { bytes.putShort((it * 10).toShort()) }
        val format = MediaFormat.createAudioFormat("audio/raw", 8000, 1)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri), format, bytes.array())
        return AudioSource.create(uri)
    }

    @Test
    fun audioIsDecodedToPcmAndReadAtAnyRateAndChannelCount() {
        val pcm = PCMAudioData(rampSource("ramp", 2000))

        val mono = ShortArray(300)
        assertEquals(300L, pcm.readData(mono, 0, 8000, 1))
        assertArrayEquals(ShortArray(300) { (it * 10).toShort() }, mono)

        // Twice the rate in stereo: every second frame lies between two source samples.
        val stereo = ShortArray(8)
        assertEquals(204L, pcm.readData(stereo, 200, 16000, 2))
        assertArrayEquals(shortArrayOf(1000, 1000, 1005, 1005, 1010, 1010, 1015, 1015), stereo)

        // Past the end of the sound there is silence.
        val after = ShortArray(4) { 1 }
        pcm.readData(after, 2100, 8000, 1)
        assertArrayEquals(ShortArray(4), after)

        // The read past the end emptied the window; jumping back from there decodes the start again.
        val back = ShortArray(4)
        pcm.readData(back, 100, 8000, 1)
        assertArrayEquals(shortArrayOf(1000, 1010, 1020, 1030), back)
        pcm.release()
    }
}
