/*
 * Tests VideoState's play clock and how it tracks a selected CompositionPart. Part is a minimal
 * timeline part whose global span the test can move and whose listeners the test calls itself; its
 * trim duration equals its global span and its time mapping is the identity. The first test checks
 * stop, seek and start and their events; the second checks that the preview time follows a
 * selected part when its trim changes.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.CompositionPart
import ly.img.android.pesdk.backend.model.CompositionPartUpdateListener
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoStateTest {

  /** A part of the timeline that only knows its global span. */
  class Part(override var globalStartInNano: Long, override var globalEndInNano: Long) : CompositionPart {
    /**
     * Public so the test can send trim updates to every listener VideoState added.
     */
    val listeners = ArrayList<CompositionPartUpdateListener>()
    /**
     * Any read throws, so a passing test shows the video source was not needed.
     */
    override val videoSource: VideoSource get() = throw UnsupportedOperationException()
    override val audioSource: AudioSource? = null
    override var trimStartInNano = 0L
    override var trimEndInNano = -1L
    override val isLast = true
    override val isTrimmed = false
    override val trimDurationInNano get() = globalEndInNano - globalStartInNano
    override val durationInNano get() = trimDurationInNano
    override val nextItem: CompositionPart? = null
    override val prevItem: CompositionPart? = null
    override fun addListener(listener: CompositionPartUpdateListener) { listeners += listener }
    override fun removeListener(listener: CompositionPartUpdateListener) { listeners -= listener }
    /**
     * Internal and global times are the same for this part, whatever clamp says.
     */
    override fun getInternalPresentationTimeInNano(globalPresentationTimeInNano: Long, clamp: Boolean) = globalPresentationTimeInNano
    override fun getGlobalPresentationTimeInNano(internalPresentationTimeInNano: Long) = internalPresentationTimeInNano
  }

  private val stateHandler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList(IMGLYProduct.VESDK))
  private val videoState = stateHandler[VideoState::class.java]

  @Test
  fun playPauseAndSeekDriveTheClockAndAreAnnounced() {
    val events = ArrayList<String>()
    stateHandler.addCallback(StateHandler.EventCallback { event, _ -> events += event },
      VideoState.Event.VIDEO_START, VideoState.Event.VIDEO_STOP, VideoState.Event.REQUEST_SEEK)

    videoState.stopVideo()
    assertFalse(videoState.isPlaying)
    // A seek while stopped moves the preview time at once.
    videoState.seekTimeInNano = 2_000_000_000L
    assertEquals(2_000_000_000L, videoState.previewPlayTimeInNano)
    Thread.sleep(20)
    // After 20 ms stopped the time is unchanged, so the clock does not run while stopped.
    assertEquals(2_000_000_000L, videoState.previewPlayTimeInNano)

    videoState.startVideo()
    Thread.sleep(20)
    assertTrue(videoState.isPlaying())
    // After 20 ms of playing the clock has moved on from the seek position.
    assertTrue(videoState.previewPlayTimeInNano > 2_000_000_000L)
    // One event per call, in the order of the calls: stop, seek, start.
    assertEquals(listOf(VideoState.Event.VIDEO_STOP, VideoState.Event.REQUEST_SEEK, VideoState.Event.VIDEO_START), events)
  }

  @Test
  fun theSelectedPartKeepsFollowingItsTrimWhenItIsSelectedAgain() {
    videoState.stopVideo()
    val part = Part(1_000_000_000L, 3_000_000_000L)
    videoState.selectedPart = part
    // Selecting the same part again must keep its listener, as the trim update below shows.
    videoState.selectedPart = part
    // A selected part puts the preview time at its global start, 1 s.
    assertEquals(1_000_000_000L, videoState.previewPlayTimeInNano)

    part.globalStartInNano = 4_000_000_000L
    part.globalEndInNano = 6_000_000_000L
    // Iterates over a copy, so a listener that removes or adds itself during the call does not
    // break the loop.
    part.listeners.toList().forEach { it.onCompositionPartTrimUpdated(part) }
    assertEquals(4_000_000_000L, videoState.previewPlayTimeInNano)
  }
}
