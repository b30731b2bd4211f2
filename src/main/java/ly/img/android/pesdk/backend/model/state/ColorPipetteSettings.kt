package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.layer.ColorPipetteUILayer
import ly.img.android.pesdk.backend.layer.base.LayerI

/**
 * Puts the color pipette ([ColorPipetteUILayer]) on the preview while it is in the layer list. It has
 * no tool of its own, so selecting it leaves the open colour panel in place.
 */
class ColorPipetteSettings : AbsLayerSettings() {

  override fun createLayer(): LayerI = ColorPipetteUILayer(settingsHandler)

  override fun getLayerToolId(): String? = null

  override fun isSingleton() = true

  /** All touches go to the pipette while it is selected. */
  override fun layerCanvasMode(): Int? = 0
}
