/*
 * Opens each image tool in a Robolectric editor built by EditorPanels and checks what its panel
 * shows: list sizes, the selected item, slider visibility and range, and which panel the tool
 * stack holds after a click. JUnit makes a new instance for each test method, so each test gets a
 * fresh editor through the field initializer. Clicks go through EditorPanels.click or clickOption.
 * These dispatch the item click, idle the main looper and attach any panel the click opened, so
 * the assertions read the state after the posted work has run.
 */
package ly.img.android.pesdk.ui.panels

import android.view.View
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.BlendMode
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.panels.item.BlendModeItem
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.CropAspectItem
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import ly.img.android.pesdk.ui.widgets.SeekSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The image tools. Their settings are licensed features, locked to their defaults in an unlicensed editor,
 * so these tests begin behind that check: they follow what the panels show and hand on.
 */
@RunWith(RobolectricTestRunner::class)
class ImageToolPanelsTest {

  /**
   * The constructor starts the activity with the default PESDK settings and attaches whatever the
   * initial tool stack holds, so no test has to set up the activity itself.
   */
  private val editor = EditorPanels()

  /**
   * This reads the current tool's view, so call it only after opening the panel that owns the id.
   * requireViewById throws if that view has no such id.
   */
  private fun seekBar(id: Int) = editor.menu.currentTool.toolView.requireViewById<SeekSlider>(id)

  @Test
  fun transformListsTheAspectsWithTheCurrentOneSelected() {
    editor.openMainTool(TransformToolPanel.TOOL_ID)
    // With no arguments, list() reads the optionList adapter of the current panel.
    val aspects = editor.list()
    // The default crop aspect configuration lists six items; the count changes with that
    // configuration.
    assertEquals(6, aspects.data.size)
    // selection is the item the adapter marks as chosen; nothing has been cropped yet, so it is
    // the free-crop aspect.
    assertEquals(CropAspectAsset.FREE_CROP_ID, (aspects.selection as CropAspectItem).id)
  }

  @Test
  fun adjustmentsShowThePickedAdjustmentOnTheSeekBar() {
    editor.openMainTool(AdjustmentToolPanel.TOOL_ID)
    // The adjustment module has its own R class, so the slider id comes from it and not from ui.R.
    val seekBar = seekBar(ly.img.android.pesdk.ui.adjustment.R.id.seekBar)
    // The slider stays hidden until an adjustment is picked.
    assertEquals(View.INVISIBLE, seekBar.visibility)

    // Picking brightness shows the slider with its lower bound at -1 and its value at 0, which is
    // the unchanged brightness.
    editor.clickOption(AdjustmentToolPanel.OPTION_BRIGHTNESS)
    assertEquals(View.VISIBLE, seekBar.visibility)
    assertEquals(-1f, seekBar.min)
    assertEquals(0f, seekBar.value)

    // Reset hides the slider again, so it no longer edits any adjustment.
    editor.clickOption(AdjustmentToolPanel.OPTION_RESET)
    assertEquals(View.INVISIBLE, seekBar.visibility)
  }

  @Test
  fun focusAndFilterShowTheirOptionsWithTheCurrentOneSelected() {
    editor.openMainTool(FocusToolPanel.TOOL_ID)
    // Each list() call looks the adapter up again from the current panel's view.
    assertEquals(5, editor.list().data.size)
    // On a fresh editor, the option with id 0 is the selected one.
    assertEquals(0, (editor.list().selection as ly.img.android.pesdk.ui.panels.item.FocusOption).id)
    assertEquals(View.INVISIBLE, seekBar(ly.img.android.pesdk.ui.focus.R.id.seekBar).visibility)

    // seekBar() reads the current tool, so after this open it searches the filter panel's view.
    editor.openMainTool(FilterToolPanel.TOOL_ID)
    assertEquals(View.INVISIBLE, seekBar(ly.img.android.pesdk.ui.filter.R.id.seekBar).visibility)
  }

  @Test
  fun theBrushPaintsOnItsLayerAndPicksColorsSizeAndDeletes() {
    val layers = editor.stateHandler[LayerListSettings::class]
    val brush = editor.stateHandler[BrushSettings::class]
    editor.openMainTool(BrushToolPanel.TOOL_ID)
    // Opening the brush puts its settings into the layer list and into edit mode, so strokes land
    // on that layer.
    assertTrue(brush in layers.layerSettingsList)
    assertTrue(brush.isInEditMode)

    // The size option shows the slider bound to the current brush size.
    editor.clickOption(BrushToolPanel.OPTION_SIZE)
    val seekBar = seekBar(ly.img.android.pesdk.ui.brush.R.id.seekBar)
    assertEquals(View.VISIBLE, seekBar.visibility)
    assertEquals(brush.brushSize, seekBar.value)

    editor.clickOption(BrushToolPanel.OPTION_COLOR)
    // The colour option swaps the option list's content for colour cells, which is why list() is
    // read again here.
    val colors = editor.list()
    assertTrue(colors.data.all { it is ColorItem })
    // Clicking the fourth colour closes the colour list, so the re-read list shows no colour
    // cells.
    editor.click(colors, colors.data[3])
    assertFalse(editor.list().data.any { it is ColorItem })

    // Delete sits in the quick-option list, so that list's id is passed. Removing the brush layer
    // leads back to the menu panel.
    editor.clickOption(BrushToolPanel.OPTION_DELETE, ly.img.android.pesdk.ui.brush.R.id.quickOptionList)
    assertFalse(brush in layers.layerSettingsList)
    assertTrue(editor.menu.currentTool is MenuToolPanel)
  }

  @Test
  fun theFrameOptionsOpenTheFrameListWhileThereIsNoFrame() {
    editor.openMainTool(FrameOptionToolPanel.TOOL_ID)
    // attach copies the stack before attaching. A panel that the frame options open while they are
    // being attached is therefore only attached by this second call.
    editor.attach()
    // currentPanelData is used because only the panel id is compared.
    assertEquals(FrameToolPanel.TOOL_ID, editor.menu.currentPanelData.id)
  }

  @Test
  fun overlayShowsTheBlendModeAndReportsMissingAssets() {
    val config = editor.stateHandler[UiConfigOverlay::class]
    // The item has null image data. It is added before the tool opens so that the option list
    // includes it.
    val missing = OverlayItem("imgly_overlay_missing", R.string.pesdk_overlay_title_name, null)
    config.overlayList.add(missing)
    editor.openMainTool(OverlayToolPanel.TOOL_ID)
    // The blend modes sit in their own list, modesList, where normal is selected on a fresh
    // editor.
    assertEquals(BlendMode.NORMAL, (editor.list(ly.img.android.pesdk.ui.overlay.R.id.modesList).selection as BlendModeItem).mode)

    // Clicking an item with no data shows a toast instead of applying it; ShadowToast reads back
    // the text of the latest toast.
    editor.click(editor.list(), missing)
    assertEquals("Missing asset data for imgly_overlay_missing", ShadowToast.getTextOfLatestToast())
  }
}
