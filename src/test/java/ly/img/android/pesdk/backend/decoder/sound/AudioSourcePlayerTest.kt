/*
 * Checks that AudioSourcePlayer pulls PCM from an IPCMAudioData in consecutive stereo buffers at
 * its SAMPLE_RATE. It also checks that the player stops reading while the editor show state is
 * paused and reads again after a resume. A fake sound source records every start index and returns
 * the index just past its buffer. The test thread polls those records while the player reads on
 * its own thread.
 */
package ly.img.android.pesdk.backend.decoder.sound

import java.util.concurrent.CopyOnWriteArrayList
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.IPCMAudioData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AudioSourcePlayerTest {

    @Test(timeout = 20_000)
    fun playerReadsConsecutiveBuffersUntilTheEditorPauses() {
        val stateHandler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList(IMGLYProduct.VESDK))
        // A copy-on-write list because readData runs on the player's thread while the test thread
        // reads the list.
        val reads = CopyOnWriteArrayList<Long>()
        val sound = object : IPCMAudioData {
            override fun readData(buffer: ShortArray, startIndex: Long, sampleRate: Int, channelCount: Int): Long {
                assertEquals(AudioSourcePlayer.SAMPLE_RATE, sampleRate)
                assertEquals(2, channelCount)
                reads += startIndex
                // Returns the index after the buffer in frames: for example, 2048 shorts in stereo
                // advance the index by 1024.
                return startIndex + buffer.size / channelCount
            }
            override fun release() {}
        }
        stateHandler[VideoState::class.java].notifyVideoIsReadyToPlay()
        val player = AudioSourcePlayer(stateHandler, sound)
        player.play()
        // Busy-waits for three reads; the 20 s timeout bounds it if the player never reads.
        while (reads.size < 3) Thread.sleep(1)
        // Each buffer starts where the one before ended.
        assertEquals(reads[2] - reads[1], reads[1] - reads[0])
        assertEquals(0L, reads[0])

        stateHandler[EditorShowState::class.java].notifyPause()
        // The 50 ms grace lets a read already under way finish before the count is taken; the
        // count must then stay unchanged for another 100 ms.
        Thread.sleep(50)
        val readsWhilePaused = reads.size
        Thread.sleep(100)
        assertEquals(readsWhilePaused, reads.size)

        stateHandler[EditorShowState::class.java].notifyResume()
        // Waits for at least one new read after resuming, then releases the player.
        while (reads.size == readsWhilePaused) Thread.sleep(1)
        player.release()
    }
}
