/*
 * Tests the text tool and its option panels in three parts. Typing creates a selected text layer
 * whose option panel opens font, colour and background sub tools. The colour list's first cell
 * places a colour pipette layer on the preview. A font choice shows in both font lists. addText
 * opens the text tool, types and leaves it with accept, so when it returns the new layer is
 * selected and its option panel is current.
 */
package ly.img.android.pesdk.ui.panels

import android.graphics.Color
import android.widget.EditText
import ly.img.android.pesdk.backend.layer.ColorPipetteUILayer
import ly.img.android.pesdk.backend.model.state.ColorPipetteSettings
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.model.state.UiStateText
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.text.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextPanelsTest {

  private val editor = EditorPanels()
  private val layers = editor.stateHandler[LayerListSettings::class]

  private fun addText(): TextLayerSettings {
    editor.openMainTool(TextToolPanel.TOOL_ID)
    editor.menu.currentTool.toolView.requireViewById<EditText>(R.id.textInputField).setText("Hello")
    editor.leave()
    // The cast throws if the selection is not a text layer.
    return layers.selected as TextLayerSettings
  }

  @Test
  fun aTypedTextBecomesASelectedTextLayerWithItsOptions() {
    val text = addText()
    assertEquals(listOf(text), editor.layers())
    assertEquals(TextOptionToolPanel.TOOL_ID, editor.menu.currentPanelData.id)

    // Each sub tool is left with accept so that the next clickOption finds the option panel's list
    // again.
    editor.clickOption(TextOptionToolPanel.OPTION_FONT)
    assertEquals(TextFontOptionToolPanel.TOOL_ID, editor.menu.currentPanelData.id)
    editor.leave()
    editor.clickOption(TextOptionToolPanel.OPTION_COLOR)
    assertEquals(ColorOptionTextForegroundToolPanel.TOOL_ID, editor.menu.currentPanelData.id)
    editor.leave()
    editor.clickOption(TextOptionToolPanel.OPTION_BACKGROUND_COLOR)
    assertEquals(ColorOptionTextBackgroundToolPanel.TOOL_ID, editor.menu.currentPanelData.id)
    editor.leave()
    // Edit sits in the quick-option list and reopens the text tool for the selected layer.
    editor.clickOption(TextOptionToolPanel.OPTION_EDIT, R.id.quickOptionList)
    assertEquals(TextToolPanel.TOOL_ID, editor.menu.currentPanelData.id)
    // Reverting leaves the text unchanged and returns to the option panel, where delete is clicked
    // next.
    editor.leave(revert = true)

    editor.clickOption(TextOptionToolPanel.OPTION_DELETE, R.id.quickOptionList)
    assertTrue(editor.layers().isEmpty())
    assertNull(layers.selected)
  }

  @Test
  fun thePipetteCellPutsThePipetteOnThePreviewAndColoursTheText() {
    val text = addText()
    editor.clickOption(TextOptionToolPanel.OPTION_COLOR)
    val colors = editor.list()

    // The first colour cell is the pipette. Clicking it adds a pipette layer above the text and
    // selects it, while the colour panel stays current.
    editor.click(colors, colors.data.first())
    val pipette = layers.selected as ColorPipetteSettings
    assertEquals(listOf(text, pipette), editor.layers())
    assertTrue(pipette.layer is ColorPipetteUILayer)
    assertEquals(ColorOptionTextForegroundToolPanel.TOOL_ID, editor.menu.currentPanelData.id)

    // Setting the pipette state's colour and idling lets the change reach the text layer's config.
    editor.stateHandler[ColorPipetteState::class].color = Color.RED
    editor.idle()
    assertEquals(Color.RED, text.stickerConfig.color)

    // The last cell is a plain colour. Picking it removes the pipette layer and selects the text
    // again.
    editor.click(colors, colors.data.last())
    assertEquals(listOf(text), editor.layers())
    assertSame(text, layers.selected)
  }

  @Test
  fun pickingAFontSelectsItInBothListsAndRemembersIt() {
    addText()
    editor.openSubTool(TextFontOptionToolPanel.TOOL_ID)
    // Both lists live in the font panel's view: the option list id comes from ui.R and the big
    // list's id from the text module.
    val fonts = editor.list(ly.img.android.pesdk.ui.R.id.optionList)
    val bigFonts = editor.list(R.id.bigFontList)
    val font = fonts.data.last() as FontItem

    // The click goes through the option list only; the big list's selection follows from the
    // shared state.
    editor.click(fonts, font)

    assertEquals(font.id, editor.stateHandler[UiStateText::class].fontId)
    assertSame(font, fonts.selection)
    // Compared with equals, so the big list's selection may be a separate object that equals the
    // picked item.
    assertEquals(font, bigFonts.selection)
  }
}
