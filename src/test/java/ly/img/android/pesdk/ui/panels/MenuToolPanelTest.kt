/*
 * Drives the main menu panel of a video editor through three steps: opening a tool from the menu
 * list and reverting out of it, stepping undo and redo over saved history, and switching play and
 * mute from the quick options. All three steps share one editor, so each one starts from the state
 * the previous one left.
 */
package ly.img.android.pesdk.ui.panels

import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksLight
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.ToolItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuToolPanelTest {

  @Test
  fun theGroundToolOpensToolsAndRunsItsQuickOptions() {
    // The video product is used because the last step reads its video and trim state.
    val editor = EditorPanels(IMGLYProduct.VESDK)
    assertTrue(editor.menu.currentTool is MenuToolPanel)

    // A tool of the list opens above the main menu.
    val toolList = editor.stateHandler[UiConfigMainMenu::class].toolList
    // The item is added after the editor has started. The click below takes it from toolList by
    // identity.
    toolList.add(ToolItem(TextDesignToolPanel.TOOL_ID, R.string.pesdk_textDesign_title_name, ImageSource.create(R.drawable.imgly_icon_tool_text_design)))
    editor.click(editor.list(), toolList.last())
    assertEquals(TextDesignToolPanel.TOOL_ID, editor.menu.currentPanelData.id)
    // Reverting leaves the text design tool without keeping its changes and brings back the menu
    // panel.
    editor.leave(revert = true)
    assertTrue(editor.menu.currentTool is MenuToolPanel)

    // Undo and redo step through the editor's history (level 0).
    val layers = editor.stateHandler[LayerListSettings::class]
    val history = editor.stateHandler[HistoryState::class]
    // Saving once before and once after adding the layer gives two history states, so undo has
    // exactly one step back.
    history.save(0, LayerListSettings::class.java)
    layers.addLayer(editor.stateHandler.createLayerSettingsModel(TextDesignLayerSettings::class.java, TextDesignBlocksLight()))
    history.save(0, LayerListSettings::class.java)
    // Idling lets the history change reach the undo option's enabled flag before the flag is read.
    editor.idle()
    val quickOptions = editor.list(R.id.quickOptionList)
    val undo = quickOptions.data.first { (it as? ToggleOption)?.id == MenuToolPanel.OPTION_UNDO } as ToggleOption
    assertTrue(undo.isEnabled)
    editor.clickOption(MenuToolPanel.OPTION_UNDO, R.id.quickOptionList)
    // Undo restores the first save, where layers() was empty because it leaves out the crop layer.
    assertEquals(0, editor.layers().size)
    // At the first save there is no earlier state, so undo disables itself.
    assertFalse(undo.isEnabled)
    editor.clickOption(MenuToolPanel.OPTION_REDO, R.id.quickOptionList)
    assertEquals(1, editor.layers().size)

    // Play/pause and mute switch the video state.
    val videoState = editor.stateHandler[VideoState::class]
    // The starting play state is not fixed, so the test only checks that the click flips it.
    val wasPlaying = videoState.isPlaying()
    editor.clickOption(MenuToolPanel.OPTION_PLAY_PAUSE, R.id.quickOptionList)
    assertNotEquals(wasPlaying, videoState.isPlaying())
    editor.clickOption(MenuToolPanel.OPTION_MUTE, R.id.quickOptionList)
    // The mute option writes its state to TrimSettings, not to VideoState.
    assertTrue(editor.stateHandler[TrimSettings::class].isMuted)
  }
}
