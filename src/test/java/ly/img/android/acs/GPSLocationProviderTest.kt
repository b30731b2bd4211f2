/*
 * Tests that the camera activity starts the location provider set in its CameraSettings while the
 * camera is shown, and stops it when the camera leaves the screen. RecordingProvider logs each
 * start and stop call. The settings list reaches CameraPreviewActivity inside the launch intent.
 */
package ly.img.android.acs

import android.content.Intent
import android.location.Location
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.CameraSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity
import ly.img.android.pesdk.ui.activity.ImgLyIntent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GPSLocationProviderTest {

    /** An integrator's provider that records when the camera asks for locations. */
    class RecordingProvider : GPSLocationProvider() {
        val calls = ArrayList<String>()
        override fun onStart() { calls += "start" }
        override fun onStop() { calls += "stop" }
        /**
         * Returns no location, because only the start and stop calls matter in this test.
         */
        override fun provideLocation(): Location? = null
    }

    @Test
    fun theCameraRunsTheLocationProviderWhileItIsShown() {
        val provider = RecordingProvider()
        val settings = SettingsList(IMGLYProduct.PESDK).apply {
            getSettingsModel(CameraSettings::class.java).locationProvider = provider
        }
        val intent = Intent().apply { ImgLyIntent(this).settingsList = settings }

        // setup runs create through resume, and that yields exactly one start.
        val camera = Robolectric.buildActivity(CameraPreviewActivity::class.java, intent).setup()
        assertEquals(listOf("start"), provider.calls)
        // Pausing and then stopping adds a single stop entry.
        camera.pause().stop()
        assertEquals(listOf("start", "stop"), provider.calls)
    }
}
