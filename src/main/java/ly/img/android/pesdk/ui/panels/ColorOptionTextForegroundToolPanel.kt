/*
 * Feeds ColorOptionToolPanel with text colours. The list is textConfig.textColorList, and the
 * colour is read from and written to the selected text layer's sticker config.
 */
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.ColorItem

/**
 * Picks the text colour of the selected text.
 */
class ColorOptionTextForegroundToolPanel(stateHandler: StateHandler) : ColorOptionTextToolPanel(stateHandler) {

  override fun getColorList(): ArrayList<ColorItem> = textConfig.textColorList

  /**
   * Gives 0 when no text layer is selected.
   */
  override fun getColor(): Int = currentTextLayerSettings?.stickerConfig?.color ?: 0

  override fun setColor(color: Int) {
    val layer = currentTextLayerSettings ?: return
    layer.stickerConfig.color = color
    layer.refreshConfig()
    saveLocalState()
  }

  companion object {
    const val TOOL_ID = "imgly_tool_text_foreground_color"
  }
}
