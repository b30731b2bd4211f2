/*
 * Tests MultiAudio in two ways. Tracks at 48 kHz and 24 kHz, filled with known samples, are pulled
 * at 48 kHz and summed through mixSample, as the mixer would do. Two tracks are repeatedly played
 * and stopped on a side thread, which must finish without hanging and leave the mixer STOPPED.
 */
package ly.img.android.pesdk.backend.encoder

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MultiAudioTest {

    @Test
    fun tracksOfDifferentRatesAreResampledAndMixed() {
        val full = MultiAudio.createTrack(48000)
        full.write(ShortArray(8) { ((it + 1) * 1000).toShort() }, 0)
        val half = MultiAudio.createTrack(24000)
        half.write(ShortArray(8) { ((it + 1) * 100).toShort() }, 0)

        // What the mixer thread does for each output buffer.
        val mixed = ShortArray(4)
        val input = ShortArray(4)
        for (track in listOf(full, half)) {
            // Each track fills input with samples resampled to 48000 Hz.
            track.get16BitSamples(input, 48000)
            MultiAudio.mixSample(mixed, input)
        }

        // The half-rate track starts with one silent sample and is interpolated; the next pass of the
        // full-rate track goes on after its last played sample.
        assertArrayEquals(shortArrayOf(1000, 2050, 3100, 4150), mixed)
        full.get16BitSamples(input, 48000)
        assertArrayEquals(shortArrayOf(5000, 6000, 7000, 8000), input)
        // 30000 + 10000 overflows a short and is clipped to 32767.
        assertEquals(Short.MAX_VALUE.toInt(), MultiAudio.mixSample(30000, 10000))
        // With a third argument of -1f, these two samples mix to the first one unchanged.
        assertEquals(30000, MultiAudio.mixSample(30000, 10000, -1f))
    }

    @Test
    fun stoppingTheLastPlayingTrackEndsTheMixer() {
        val first = MultiAudio.createTrack(48000)
        val second = MultiAudio.createTrack(48000)
        // Runs on its own thread so that join can give up after 10 s instead of hanging the test
        // run.
        val cycles = thread {
            repeat(200) {
                first.play()
                second.play()
                first.stop()
                second.stop()
            }
        }
        cycles.join(10_000)
        assertFalse("stopping the last track waits for the mixer forever", cycles.isAlive)
        assertEquals(MultiAudio.State.STOPPED, MultiAudio.getInstance().playState)
    }
}
