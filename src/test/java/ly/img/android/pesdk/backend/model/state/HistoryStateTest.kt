/*
 * Exercises HistoryState on the layer list. Each save records the list as one step of a history
 * level, undo and redo move between the steps, and each move is announced as STATE_REVERTED with
 * isRevert true. A second test shows that the state saved on level 1 when a tool starts becomes
 * the first step of level 0.
 */
package ly.img.android.pesdk.backend.model.state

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
class HistoryStateTest {

  private val stateHandler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList())
  private val layers = stateHandler[LayerListSettings::class.java]
  private val history = stateHandler[HistoryState::class.java]

  /**
   * Copies the list under the read lock, so the assertions compare a snapshot and not the live
   * list.
   */
  private fun list(): List<AbsLayerSettings> {
    layers.acquireLayerReadLock()
    try {
      return ArrayList(layers.layerSettingsList)
    } finally {
      layers.releaseLayerReadLock()
    }
  }

  private fun save(level: Int) = history.save(level, LayerListSettings::class.java)

  @Test
  fun undoAndRedoWalkTheStepsOfALevelAndANewStepDropsTheRedoSteps() {
    val reverts = ArrayList<Boolean>()
    stateHandler.addCallback(StateHandler.EventCallback { _, isRevert -> reverts += isRevert }, LayerListSettings.Event.STATE_REVERTED)
    val a = LayerListSettingsTest.Layer()
    val b = LayerListSettingsTest.Layer()

    save(1)
    // A single saved step has nothing before it to undo to.
    assertFalse(history.hasUndoState(1))
    layers.addLayer(a)
    save(1)
    // Saving an unchanged list adds no step: two undos from [a, b] reach the empty list.
    save(1)
    layers.addLayer(b)
    save(1)

    history.undo(1)
    assertEquals(listOf<AbsLayerSettings>(a), list())
    history.undo(1)
    assertEquals(listOf<AbsLayerSettings>(), list())
    assertFalse(history.hasUndoState(1))
    history.redo(1)
    assertEquals(listOf<AbsLayerSettings>(a), list())
    assertTrue(history.hasRedoState(1))
    // The two undos and the one redo each dispatched STATE_REVERTED with isRevert true.
    assertEquals(listOf(true, true, true), reverts)

    layers.removeLayer(a)
    save(1)
    assertFalse(history.hasRedoState(1))
    // revertToInitial goes back to the first saved step, the empty list.
    history.revertToInitial(1)
    assertEquals(listOf<AbsLayerSettings>(), list())
  }

  @Test
  fun theStateAToolStartsWithIsTheFirstStepOfTheEditorLevel() {
    val a = LayerListSettingsTest.Layer()
    save(1)
    layers.addLayer(a)
    // The level 1 step saved before the layer was added is the step that undo(0) returns to.
    save(0)
    assertTrue(history.hasUndoState(0))
    assertTrue(stateHandler.hasChanges(0))

    history.undo(0)
    assertEquals(listOf<AbsLayerSettings>(), list())
  }
}
