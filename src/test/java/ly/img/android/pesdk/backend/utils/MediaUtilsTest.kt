/*
 * Tests how MediaUtils sets up encoders, using Robolectric's shadow codec list. addAvcEncoder
 * registers an H.264 surface encoder with a maximum size and bitrate. The video test uses it to
 * check that an oversized request becomes a 16-aligned size within 1280x720 that keeps about the
 * same aspect ratio, with the bitrate capped at the encoder's maximum. The audio test checks that
 * sample rate and channel count are taken from the source and that the bitrate is filled in. The
 * last test adds no encoder and expects a RuntimeException within 20 s.
 */
package ly.img.android.pesdk.backend.utils

import android.media.MediaCodecInfo
import android.media.MediaFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
class MediaUtilsTest {

    private fun addAvcEncoder(name: String, maxSize: String, maxBitrate: Int) {
        val capabilities = MediaFormat().apply {
            setString(MediaFormat.KEY_MIME, "video/avc")
            // These capability keys give sizes from 16x16 up to maxSize, a 16-pixel alignment and
            // bitrates from 1 to maxBitrate.
            setString("size-range", "16x16-$maxSize")
            setString("alignment", "16x16")
            setString("bitrate-range", "1-$maxBitrate")
        }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setIsEncoder(true)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(capabilities)
                        .setIsEncoder(true)
                        .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface))
                        .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                            profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline
                            level = MediaCodecInfo.CodecProfileLevel.AVCLevel31
                        }))
                        .build()
                )
                .build()
        )
    }

    @Test
    fun audioEncoderKeepsTheSourceValuesAndFillsTheMissingOnes() {
        val source = MediaFormat.createAudioFormat("audio/raw", 22050, 1)

        val codec = MediaUtils.Audio.configureMatchingEncoderFor(source)
        val format = codec.inputFormat
        // The input format is read before release, because a released MediaCodec can no longer
        // report it.
        codec.release()

        assertEquals(MediaUtils.Audio.AUDIO_MIME_TYPE, format.getString(MediaFormat.KEY_MIME))
        assertEquals(22050, format.getInteger(MediaFormat.KEY_SAMPLE_RATE))
        assertEquals(1, format.getInteger(MediaFormat.KEY_CHANNEL_COUNT))
        // The source format has no bitrate, so 128000 is the value filled in.
        assertEquals(128_000, format.getInteger(MediaFormat.KEY_BIT_RATE))
    }

    @Test
    fun videoEncoderIsConfiguredForAnAlignedSupportedSizeAndBitrate() {
        addAvcEncoder("test.avc.encoder", "1280x720", 4_000_000)

        // 1000x562 with 8 Mbit/s asks for more than the encoder allows. The result must be
        // 16-aligned, within 1280x720, and close to 1000/562 ≈ 1.78 within 0.05; the bitrate must
        // drop to the 4 Mbit/s maximum.
        val info = MediaUtils.Video.configureVideoEncoder(1000, 562, 8_000_000, 30, 2)
        info.codec.release()

        assertEquals(0, info.width % 16)
        assertEquals(0, info.height % 16)
        assertTrue(info.width <= 1280 && info.height <= 720)
        assertEquals(1000f / 562f, info.width / info.height.toFloat(), 0.05f)
        assertEquals(4_000_000, info.format.getInteger(MediaFormat.KEY_BIT_RATE))
    }

    @Test(timeout = 20_000)
    fun videoEncoderSearchEndsWithAnErrorWhenNoCodecFits() {
        // No encoder fits 1280x720, and the 20 s timeout turns a search that never ends into a
        // failure instead of a hung run.
        val error = runCatching { MediaUtils.Video.configureVideoEncoder(1280, 720, 1_000_000, 30, 2) }.exceptionOrNull()
        assertTrue(error is RuntimeException)
    }
}
