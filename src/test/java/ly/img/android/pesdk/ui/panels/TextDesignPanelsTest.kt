/*
 * Covers the text design tools in three tests: typing creates, updates or removes a design layer;
 * the option panel's quick actions reorder, delete, undo and add; and the layout and colour panels
 * record the last choices in UiStateTextDesign. type() writes into the input field and then leaves
 * the tool with accept, and leaving is when the text takes effect. addDesign builds a layer
 * through the state handler, adds and selects it, then attaches, so the panel that the selection
 * opens becomes current.
 */
package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import android.widget.EditText
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksLight
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.text_design.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextDesignPanelsTest {

  private val editor = EditorPanels()
  private val layers = editor.stateHandler[LayerListSettings::class]

  /**
   * setText must come before leave, since leaving with accept is what applies the field's text.
   */
  private fun type(text: String) {
    editor.menu.currentTool.toolView.requireViewById<EditText>(R.id.textInputField).setText(text)
    editor.leave()
  }

  /**
   * The light blocks layout is used, which is why the layout test expects that item to be
   * selected.
   */
  private fun addDesign(): TextDesignLayerSettings =
    editor.stateHandler.createLayerSettingsModel(TextDesignLayerSettings::class.java, TextDesignBlocksLight()).also {
      layers.addAndSelectLayer(it)
      editor.attach()
    }

  @Test
  fun typingATextAndLeavingCreatesUpdatesAndRemovesTheDesign() {
    editor.openMainTool(TextDesignToolPanel.TOOL_ID)
    // The first accepted text creates the design layer and selects it.
    type("Hello design world")
    val design = layers.selected as TextDesignLayerSettings
    assertEquals(listOf(design), editor.layers())
    assertEquals(TextDesignOptionToolPanel.TOOL_ID, editor.menu.currentPanelData.id)

    // Opening the text tool as a sub tool over the option panel edits the selected design instead
    // of adding another one.
    editor.openSubTool(TextDesignToolPanel.TOOL_ID)
    type("Hello again")
    // Still one layer, and the same object: the new text went into the existing design.
    assertEquals(listOf(design), editor.layers())
    assertSame(design, layers.selected)

    editor.openSubTool(TextDesignToolPanel.TOOL_ID)
    // A text of only spaces removes the design, so no layers remain.
    type("   ")
    assertTrue(editor.layers().isEmpty())
  }

  @Test
  fun theOptionsMoveDeleteUndoAndOpenTheSubTools() {
    // Two designs are added; the first ends up below the second in layers().
    val lower = addDesign()
    addDesign()
    layers.setSelected(lower)
    // Selecting the lower design and attaching makes its option panel current.
    editor.attach()
    val options = editor.menu.currentTool as TextDesignOptionToolPanel
    val quick = editor.list(R.id.quickOptionList)
    val toFront = quick.data.first { (it as? ToggleOption)?.id == TextDesignOptionToolPanel.OPTION_TO_FRONT } as ToggleOption
    // To front is enabled because another layer lies above the selected one.
    assertTrue(toFront.isEnabled)

    editor.clickOption(TextDesignOptionToolPanel.OPTION_TO_FRONT, R.id.quickOptionList)
    assertSame(lower, editor.layers().last())
    // Once the design is on top there is nothing above it, so the option disables itself.
    assertFalse(toFront.isEnabled)
    // Undo and redo restore the layer order from the editor's history.
    editor.clickOption(TextDesignOptionToolPanel.OPTION_UNDO, R.id.quickOptionList)
    assertSame(lower, editor.layers().first())
    editor.clickOption(TextDesignOptionToolPanel.OPTION_REDO, R.id.quickOptionList)
    assertSame(lower, editor.layers().last())

    editor.clickOption(TextDesignOptionToolPanel.OPTION_COLOR)
    assertEquals(TextDesignColorToolPanel.TOOL_ID, editor.menu.currentPanelData.id)
    editor.leave()
    editor.clickOption(TextDesignOptionToolPanel.OPTION_LAYOUT)
    assertEquals(TextDesignLayoutToolPanel.TOOL_ID, editor.menu.currentPanelData.id)
    editor.leave()
    // Leaving both sub tools with accept returns to the same option panel instance, not a new one.
    assertSame(options, editor.menu.currentTool)

    editor.clickOption(TextDesignOptionToolPanel.OPTION_DELETE, R.id.quickOptionList)
    // Delete removes the selected design, leaving one layer, and clears the selection.
    assertEquals(1, editor.layers().size)
    assertNull(layers.selected)

    layers.setSelected(editor.layers().first())
    editor.attach()
    // Add opens the text tool to type a new design.
    editor.clickOption(TextDesignOptionToolPanel.OPTION_ADD, R.id.quickOptionList)
    assertEquals(TextDesignToolPanel.TOOL_ID, editor.menu.currentPanelData.id)
  }

  @Test
  fun pickingALayoutAndAColorIsRememberedForTheNextDesign() {
    addDesign()
    val uiState = editor.stateHandler[UiStateTextDesign::class]

    // The layout list opens with the selected design's layout selected.
    editor.openSubTool(TextDesignLayoutToolPanel.TOOL_ID)
    val layouts = editor.list()
    val blocksLight = layouts.data.first { (it as TextDesignItem).id == TextDesignBlocksLight.ID }
    assertSame(blocksLight, layouts.selection)
    editor.click(layouts, blocksLight)
    // Clicking a layout records its id as the latest used layout, even when it is the current one.
    assertEquals(TextDesignBlocksLight.ID, uiState.getLatestUsedLayoutId())
    editor.leave()

    editor.openSubTool(TextDesignColorToolPanel.TOOL_ID)
    val colors = editor.list()
    // Colours are compared as packed ints from Color.rgb, and the first cell with that value is
    // taken.
    val red = colors.data.first { (it as ColorItem).data.color == Color.rgb(0xE2, 0x1B, 0x1B) }
    editor.click(colors, red)
    assertEquals(Color.rgb(0xE2, 0x1B, 0x1B), uiState.getLatestUsedTextColor())
    // The clicked colour becomes both the adapter's selection and the latest used text colour.
    assertSame(red, colors.selection)
  }
}
