/*
 * Tests CameraState inside a StateHandler built from a fresh SettingsList. The first test sets
 * flash and facing on one handler and reads them from a second handler, so the values outlive the
 * handler that set them; it also checks that each change dispatches its event once, in the order
 * of the changes. The second test prepares the output uri twice: once for a uri given in
 * CameraSettings and once for a temporary file.
 */
package ly.img.android.pesdk.backend.model.state

import android.app.Activity
import android.net.Uri
import ly.img.android.acs.constants.CameraFacing
import ly.img.android.acs.constants.FlashMode
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CameraStateTest {

  private val context = RuntimeEnvironment.getApplication()
  /**
   * prepareOutputUri needs an Activity, so Robolectric builds one.
   */
  private val activity = Robolectric.buildActivity(Activity::class.java).get()

  @Test
  fun flashAndFacingAreKeptForTheNextCameraStart() {
    val events = ArrayList<String>()
    val first = StateHandler(context, SettingsList())
    first.addCallback(StateHandler.EventCallback { event, _ -> events += event }, CameraState.Event.FLASH_MODE, CameraState.Event.CAMERA_FACE_SWITCH)
    first[CameraState::class.java].flashMode = FlashMode.ON
    first[CameraState::class.java].cameraFacing = CameraFacing.FRONT

    val next = StateHandler(context, SettingsList())[CameraState::class.java]
    assertEquals(FlashMode.ON, next.flashMode)
    assertEquals(CameraFacing.FRONT, next.cameraFacing)
    assertEquals(listOf(CameraState.Event.FLASH_MODE, CameraState.Event.CAMERA_FACE_SWITCH), events)
  }

  @Test
  fun thePictureGoesToTheGivenUriOrToATemporaryFile() {
    val stateHandler = StateHandler(context, SettingsList())
    val cameraState = stateHandler[CameraState::class.java]
    val cameraSettings = stateHandler[CameraSettings::class.java]
    val results = ArrayList<Uri?>()

    cameraSettings.outputType = OutputType.USER_URI
    cameraSettings.outputUri = Uri.parse("file:///sdcard/picture.jpg")
    // The first lambda is the failure path and records null; the success path records the current
    // outputUri, so results[0] is the given uri.
    cameraState.prepareOutputUri(activity, { results += null }) { results += cameraState.outputUri }

    cameraSettings.outputType = OutputType.TEMP
    // Only the settings changed between the calls, so the second result shows the TEMP path.
    cameraState.prepareOutputUri(activity, { results += null }) { results += cameraState.outputUri }

    assertEquals(Uri.parse("file:///sdcard/picture.jpg"), results[0])
    // For TEMP only the .jpg ending of the generated file is fixed.
    assertTrue(results[1]!!.path!!.endsWith(".jpg"))
  }
}
