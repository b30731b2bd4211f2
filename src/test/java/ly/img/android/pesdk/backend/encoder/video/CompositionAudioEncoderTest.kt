/*
 * Encodes a composition's sound. It fakes an MP4 through Robolectric's ShadowMediaExtractor, with
 * a video track and a raw 8 kHz mono PCM track, and loads it into a VESDK StateHandler as the
 * composition. CompositionAudioEncoder then writes it into a NativeMediaMuxer. The steps run in
 * order: load the source info, then start, decode to the end, wait for the output, signal end of
 * input, stop, and release the muxer. The written file must hold the PCM bytes followed by silent
 * padding up to a whole buffer.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.encoder.AudioCodec
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.utils.MediaUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class CompositionAudioEncoderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test(timeout = 30_000)
    fun theCompositionsSoundIsEncodedIntoTheMuxer() {
        // A 250 ms clip: a video track and a mono 8 kHz sound track; the fake codecs pass bytes through.
        val uri = Uri.parse("file:///composition.mp4")
        val source = DataSource.toDataSource(context, uri)
        ShadowMediaExtractor.addTrack(
            source, MediaFormat.createVideoFormat("video/avc", 64, 48).apply { setLong(MediaFormat.KEY_DURATION, 250_000) }, ByteArray(64)
        )
        // 8 kHz mono for 250 ms is 2000 samples, or 4000 bytes; native byte order matches how the
        // bytes are compared with the output.
        val pcm = ByteBuffer.allocate(4000).order(ByteOrder.nativeOrder())
        // Samples run from -1000 to 999, so a shifted or dropped sample changes the compared
        // bytes.
        repeat(2000) { pcm.putShort((it - 1000).toShort()) }
        ShadowMediaExtractor.addTrack(
            source, MediaFormat.createAudioFormat("audio/raw", 8000, 1).apply { setLong(MediaFormat.KEY_DURATION, 250_000) }, pcm.array()
        )

        val stateHandler = StateHandler(context, SettingsList(IMGLYProduct.VESDK).apply {
            getSettingsModel(LoadSettings::class.java).source = uri
        })
        stateHandler[LoadState::class.java].loadSourceInfo()
        // Loading the source info puts the one clip into the composition.
        assertEquals(1, stateHandler[VideoCompositionSettings::class.java].videos.size)

        val output = File(context.filesDir, "sound.m4a").apply { createNewFile() }
        val muxer = NativeMediaMuxer(Uri.fromFile(output), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val encoder = CompositionAudioEncoder(
            stateHandler, muxer, AudioCodec(MediaFormat.createAudioFormat(MediaUtils.Audio.AUDIO_MIME_TYPE, 8000, 1)), 0, 250_000_000
        )
        encoder.start()
        encoder.decodeSource(250_000_000)
        // Buffers of 256 samples up to the end: the last one carries the end of stream and ends in silence.
        while (output.length() < 4096) Thread.sleep(5)
        // End of input is signalled only after all output has been written, and before stopping.
        encoder.signalEndOfInputStream()
        encoder.stop()
        muxer.release()

        val written = output.readBytes()
        assertEquals(4096, written.size)
        assertArrayEquals(pcm.array(), written.copyOf(4000))
        // The eighth buffer's remaining 48 samples are silence: 96 zero bytes.
        assertArrayEquals(ByteArray(96), written.copyOfRange(4000, 4096))
    }
}
