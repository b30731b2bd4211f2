package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Picks the ink colour of the selected sticker: the sticker is filled with the colour.
 */
class ColorOptionStickerInkToolPanel(stateHandler: StateHandler) : ColorOptionStickerToolPanel(stateHandler) {

  override fun getColor(): Int = currentStickerLayerSettings?.stickerSolidColor ?: 0

  override fun setColor(color: Int) {
    val layer = currentStickerLayerSettings ?: return
    layer.stickerSolidColor = color
    saveLocalState()
  }

  companion object {
    const val TOOL_ID = "imgly_tool_sticker_ink_color"
  }
}
