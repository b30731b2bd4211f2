/*
 * Feeds ColorOptionToolPanel with the text background colours. The list is
 * textConfig.backgroundColorList, and the colour is read from and written to the selected text
 * layer's sticker config.
 */
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.ColorItem

/**
 * Picks the background colour of the selected text.
 */
class ColorOptionTextBackgroundToolPanel(stateHandler: StateHandler) : ColorOptionTextToolPanel(stateHandler) {

  override fun getColorList(): ArrayList<ColorItem> = textConfig.backgroundColorList

  /**
   * Gives 0 when no text layer is selected.
   */
  override fun getColor(): Int = currentTextLayerSettings?.stickerConfig?.backgroundColor ?: 0

  override fun setColor(color: Int) {
    val layer = currentTextLayerSettings ?: return
    layer.stickerConfig.backgroundColor = color
    layer.refreshConfig()
    saveLocalState()
  }

  companion object {
    const val TOOL_ID = "imgly_tool_text_background_color"
  }
}
