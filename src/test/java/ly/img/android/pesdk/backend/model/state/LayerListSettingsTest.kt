/*
 * Checks how LayerListSettings orders, deduplicates and selects layers. Layer is a minimal
 * AbsLayerSettings that other tests in this package also build on, and SingletonLayer marks a
 * class of which the list keeps one instance. Reads of the list copy it under the read lock.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.layer.base.LayerI
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayerListSettingsTest {

  open class Layer : AbsLayerSettings() {
    override fun getLayerToolId() = "test_layer"
    override fun isSingleton() = false
    /**
     * Every instance returns the same DUMMY_LAYER.
     */
    override fun createLayer(): LayerI = DUMMY_LAYER
  }

  class SingletonLayer : Layer() {
    override fun isSingleton() = true
  }

  private val stateHandler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList())
  private val layers = stateHandler[LayerListSettings::class.java]

  private fun list(): List<AbsLayerSettings> {
    layers.acquireLayerReadLock()
    try {
      return ArrayList(layers.layerSettingsList)
    } finally {
      layers.releaseLayerReadLock()
    }
  }

  @Test
  fun layersAreAddedOnTopOnceAndOneSingletonPerClass() {
    val a = Layer()
    val b = Layer()
    val frame = SingletonLayer()
    layers.addLayer(a)
    layers.addLayer(b)
    // Adding a layer that is already in the list leaves it where it is.
    layers.addLayer(a)
    layers.addLayer(frame)
    // This second SingletonLayer is not added, because frame is already in the list.
    layers.addLayer(SingletonLayer())
    assertEquals(listOf(a, b, frame), list())

    // The end of the list is the top, so a moves behind frame.
    layers.bringLayerToFront(a)
    assertEquals(listOf(b, frame, a), list())
    assertTrue(layers.isLayerAtTop(a))
    assertFalse(layers.isLayerAtTop(b))
  }

  @Test
  fun selectingALayerPutsItIntoEditModeAndTakesThePreviousOneOut() {
    val selections = ArrayList<String>()
    stateHandler.addCallback(StateHandler.EventCallback { event, _ -> selections += event },
      LayerListSettings.Event.SELECTED_LAYER, LayerListSettings.Event.RESELECTED_LAYER)
    val a = Layer()
    val b = Layer()
    layers.addAndSelectLayer(a)
    assertSame(a, layers.selected)
    assertTrue(a.isInEditMode())

    layers.addLayer(b)
    // Putting b into edit mode makes it the active layer and takes a out of edit mode, before b is
    // selected.
    b.setInEditMode(true)
    assertSame(b, layers.active)
    assertFalse(a.isInEditMode())
    layers.setSelected(b)

    // Removing the selected layer clears the selection and ends its edit mode.
    layers.removeLayer(b)
    assertNull(layers.selected)
    assertFalse(b.isInEditMode())
    // Four selection events are expected for the steps above; b, already selected through edit
    // mode, is reported as RESELECTED_LAYER when selected again.
    assertEquals(
      listOf(LayerListSettings.Event.SELECTED_LAYER, LayerListSettings.Event.SELECTED_LAYER,
        LayerListSettings.Event.RESELECTED_LAYER, LayerListSettings.Event.SELECTED_LAYER),
      selections
    )
    assertEquals(listOf<AbsLayerSettings>(a), list())
  }
}
