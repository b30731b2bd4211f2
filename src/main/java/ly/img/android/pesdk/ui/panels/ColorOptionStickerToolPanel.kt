/*
 * Serves as the base for color panels that act on an image sticker. It supplies the sticker color
 * list from UiConfigSticker and records LayerListSettings as its history setting. preAttach
 * captures the selected layer, and onDetached clears it again. Subclasses read
 * currentStickerLayerSettings, which is null when the selected layer is not an image sticker.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View

import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.item.ColorItem

abstract class ColorOptionStickerToolPanel(
  stateHandler: StateHandler
) : ColorOptionToolPanel(stateHandler) {

  private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]
  private val stickerConfig: UiConfigSticker = stateHandler[UiConfigSticker::class]
  /**
   * Only this class sets it, between preAttach and onDetached.
   */
  protected var currentStickerLayerSettings: ImageStickerLayerSettings? = null
    private set

  override fun getColorList(): ArrayList<ColorItem> {
    return stickerConfig.stickerColorList
  }

  protected override fun getHistorySettings(): Array<Class<out Settings<*>>> {
    return arrayOf(LayerListSettings::class.java)
  }

  override fun preAttach(context: Context?, view: View) {
    super.preAttach(context, view)

    val selected = layerListSettings.selected
    // The safe cast yields null for any other layer type, or when nothing is selected.
    currentStickerLayerSettings = selected as? ImageStickerLayerSettings
  }

  override fun onDetached() {
    super.onDetached()
    currentStickerLayerSettings = null
  }

  /**
   * The text color panel uses the same level, -2.
   */
  override fun getHistoryLevel(): Int {
    return -2
  }

}
