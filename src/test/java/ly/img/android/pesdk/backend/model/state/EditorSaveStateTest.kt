/*
 * Walks one photo export through EditorSaveState. No export is needed until a layer reports
 * non-default values; then a temporary PNG output uri is prepared, and saveResult turns export
 * mode on until notifyExportDone turns it off. The result callback gets the load source as input
 * and the prepared uri as output, and EXPORT_START and EXPORT_DONE are dispatched in that order.
 */
package ly.img.android.pesdk.backend.model.state

import android.app.Activity
import android.net.Uri
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputType
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.configure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditorSaveStateTest {

  /**
   * This layer always reports non-default values, so adding it counts as an edit.
   */
  class ChangedLayer : LayerListSettingsTest.Layer() {
    override fun hasNonDefaults() = true
  }

  @Test
  fun anExportIsNeededOnlyForChangesAndHandsItsResultToTheCaller() {
    val source = Uri.parse("file:///sdcard/photo.jpg")
    val stateHandler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList()
      .configure<LoadSettings> { this.source = source }
      .configure<PhotoEditorSaveSettings> {
        outputType = OutputType.TEMP
        exportFormat = ExportFormat.IMAGE_PNG
      })
    val saveState = stateHandler[EditorSaveState::class.java]
    // With only default settings and a source there is nothing to export.
    assertFalse(saveState.hasOperations(false))
    stateHandler[LayerListSettings::class.java].addLayer(ChangedLayer())
    assertTrue(saveState.hasOperations(false))

    val events = ArrayList<String>()
    stateHandler.addCallback(StateHandler.EventCallback { event, _ -> events += event },
      EditorSaveState.Event.EXPORT_START, EditorSaveState.Event.EXPORT_DONE)
    saveState.prepareOutputUri(Robolectric.buildActivity(Activity::class.java).get(), {}, {})
    // OutputType.TEMP together with IMAGE_PNG gives a file ending in .png.
    assertTrue(saveState.outputUri!!.path!!.endsWith(".png"))

    val results = ArrayList<Uri?>()
    saveState.saveResult(null) { _, input, output -> results += listOf(input, output) }
    assertTrue(saveState.isInExportMode)
    // notifyExportDone ends export mode, and the checks below show the callback then holds the
    // source and the output uri.
    saveState.notifyExportDone()

    assertFalse(saveState.isInExportMode)
    assertEquals(listOf(source, saveState.outputUri), results)
    assertEquals(listOf(EditorSaveState.Event.EXPORT_START, EditorSaveState.Event.EXPORT_DONE), events)
  }
}
