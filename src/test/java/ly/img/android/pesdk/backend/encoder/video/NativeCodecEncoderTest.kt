/*
 * Tests NativeCodecEncoder's copy mode. A shadow reports every extracted sample as a sync sample.
 * A one-track fake video clip is registered with ShadowMediaExtractor and read through
 * NativeVideoDecoder. The encoder copies its samples straight into a NativeMediaMuxer, and the
 * output must equal the source bytes. A second muxer released before it starts must leave no
 * descriptor on the output file.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import java.io.File
import ly.img.android.IMGLY
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.video.NativeVideoDecoder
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

/** Robolectric's extractor reports no sample flags; here every sample is a sync sample. */
@Implements(MediaExtractor::class)
class SyncSampleExtractorShadow : ShadowMediaExtractor() {
    @Implementation
    fun getSampleFlags(): Int = MediaExtractor.SAMPLE_FLAG_SYNC
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SyncSampleExtractorShadow::class])
class NativeCodecEncoderTest {
    private val context = RuntimeEnvironment.getApplication().let {
        IMGLY.initSDK(it)
        IMGLY.appContext
    }

    @Test(timeout = 20_000)
    fun fastTrimCopiesTheSourceSamplesIntoTheMuxer() {
        val uri = Uri.parse("file:///clip.mp4")
        // Byte values cycle through 0..250 so the output can be compared byte by byte.
        val samples = ByteArray(3000) { (it % 251).toByte() }
        val format = MediaFormat.createVideoFormat("video/avc", 64, 48).apply { setLong(MediaFormat.KEY_DURATION, 1_000_000) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri), format, samples)
        val output = File(context.filesDir, "trimmed.mp4").apply { createNewFile() }

        val muxer = NativeMediaMuxer(Uri.fromFile(output), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val encoder = NativeCodecEncoder(
            muxer, MediaCodec.createEncoderByType("video/avc"), 0, Long.MAX_VALUE, NativeVideoDecoder(VideoSource.create(uri))
        )
        encoder.startCopyMode()
        var copied = 0
        // copySourceSample returns a negative value once no sample is left; every non-negative
        // return counts as one copy.
        while (encoder.copySourceSample() >= 0) copied++
        muxer.release()

        // The fake track holds its whole byte array as a single sample, so there is exactly one
        // copy.
        assertEquals(1, copied)
        assertArrayEquals(samples, output.readBytes())

        // A muxer released before it started (an export cancelled early) holds its file open no more.
        NativeMediaMuxer(Uri.fromFile(output), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4).release()
        // Counts the process's open descriptors that resolve to the output file; runCatching skips
        // entries that cannot be resolved. The expected count is zero.
        assertEquals(0, File("/proc/self/fd").listFiles()!!.count { runCatching { it.canonicalFile }.getOrNull() == output.canonicalFile })
    }
}
