/*
 * Loads a 5 second video through Robolectric's MediaExtractor shadow and checks that
 * VideoCompositionSettings then holds it as its one part. It checks the composition and VideoState
 * durations, the lookup of a part by time, that another clip is not added without a licence, and
 * that after the last part is removed VideoState reports the loaded source's duration.
 */
package ly.img.android.pesdk.backend.model.state

import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.VideoPart
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.configure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoCompositionSettingsTest {

  @Test
  fun theLoadedVideoBecomesTheTimelineAndFurtherClipsNeedALicence() {
    val context = RuntimeEnvironment.getApplication()
    val uri = Uri.parse("file:///clip.mp4")
    // KEY_DURATION is in microseconds: 5,000,000 us is 5 s, which the state reports as
    // 5,000,000,000 ns.
    val format = MediaFormat.createVideoFormat("video/avc", 320, 240).apply { setLong(MediaFormat.KEY_DURATION, 5_000_000L) }
    // The track is registered for exactly this uri, so the extractor finds it when the source is
    // opened.
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri), format, ByteArray(16))

    val stateHandler = StateHandler(context, SettingsList(IMGLYProduct.VESDK).configure<LoadSettings> { source = uri })
    val loaded = CountDownLatch(1)
    stateHandler.addCallback(StateHandler.EventCallback { _, _ -> loaded.countDown() }, LoadState.Event.SOURCE_INFO)
    val composition = stateHandler[VideoCompositionSettings::class.java]
    stateHandler[EditorShowState::class.java].callReady()
    assertTrue(loaded.await(10, TimeUnit.SECONDS))
    // Running the main looper lets work posted there after SOURCE_INFO finish before the checks.
    shadowOf(Looper.getMainLooper()).idle()

    assertEquals(LoadState.SourceType.VIDEO, stateHandler[LoadState::class.java].sourceType)
    assertEquals(1, composition.videos.size)
    val part = composition.videos[0]
    assertEquals(5_000_000_000L, composition.durationInNano)
    // 2 s lies inside the part's span from 0 to 5 s; 6 s lies past its end, so null.
    assertSame(part, composition.getPart(2_000_000_000L))
    assertNull(composition.getPart(6_000_000_000L))

    val videoState = stateHandler[VideoState::class.java]
    assertEquals(5_000_000_000L, videoState.durationInNano)

    composition.addCompositionPart(VideoPart(part.videoSource))
    // Without a licence for more clips the count stays at 1.
    assertEquals(1, composition.videos.size)

    // With no part left the duration is unknown (-1), so the state falls back to the loaded source's.
    composition.removeCompositionPart(part)
    assertEquals(0, composition.videos.size)
    assertEquals(5_000_000_000L, videoState.durationInNano)
  }
}
