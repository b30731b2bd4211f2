/*
 * Serves as the base for color panels that act on a text layer. preAttach captures the selected
 * layer as TextLayerSettings, and onDetached clears it. The class exposes text config and text UI
 * state to subclasses and lists LayerListSettings as its history setting.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View

import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateText

abstract class ColorOptionTextToolPanel(
  stateHandler: StateHandler
) : ColorOptionToolPanel(stateHandler) {
  /**
   * This is null when the selected layer is not a text layer, or outside the preAttach to
   * onDetached span.
   */
  protected var currentTextLayerSettings: TextLayerSettings? = null
    private set

  protected val textConfig: UiConfigText = stateHandler[UiConfigText::class]
  protected val uiStateText: UiStateText = stateHandler[UiStateText::class]
  private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]

  protected override fun getHistorySettings(): Array<Class<out Settings<*>>> {
    return arrayOf(LayerListSettings::class.java)
  }

  override fun preAttach(context: Context?, view: View) {
    super.preAttach(context, view)

    // The safe cast gives null rather than throwing for a non-text selection.
    currentTextLayerSettings = layerListSettings.getSelected() as? TextLayerSettings
  }

  override fun onDetached() {
    super.onDetached()
    currentTextLayerSettings = null
  }

  /**
   * The history level is -2, matching the sticker color panel.
   */
  override fun getHistoryLevel(): Int {
    return -2
  }

}
