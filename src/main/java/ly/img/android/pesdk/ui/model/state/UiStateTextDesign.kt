package ly.img.android.pesdk.ui.model.state

import android.graphics.Color
import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/**
 * The text design choices the user made last; a new text design starts with them.
 */
class UiStateTextDesign : ImglyState() {

  /** The layout chosen last, null before the first choice. */
  var layoutId: String? = null

  /** The colour chosen last, null before the first choice. */
  var textColor: Int? = null

  /** @return the layout chosen last, or the first of the layout list. */
  fun getLatestUsedLayoutId(): String =
    layoutId ?: getStateModel(UiConfigTextDesign::class.java).textDesignList.first().id

  /** @return the colour chosen last, or the first of the colour list. */
  fun getLatestUsedTextColor(): Int =
    textColor ?: getStateModel(UiConfigTextDesign::class.java).textColorList.firstOrNull()?.data?.color ?: Color.WHITE
}
