package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Picks the tint colour of the selected sticker: the sticker is coloured while keeping its shading.
 */
class ColorOptionStickerTintToolPanel(stateHandler: StateHandler) : ColorOptionStickerToolPanel(stateHandler) {

  override fun getColor(): Int = currentStickerLayerSettings?.stickerColorizeColor ?: 0

  override fun setColor(color: Int) {
    val layer = currentStickerLayerSettings ?: return
    layer.stickerColorizeColor = color
    saveLocalState()
  }

  companion object {
    const val TOOL_ID = "imgly_tool_sticker_tint_color"
  }
}
