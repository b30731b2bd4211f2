package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/**
 * The text choices the user made last; a new text starts with them.
 */
class UiStateText : ImglyState() {

  /** The font chosen last, null before the first choice. */
  var fontId: String? = null
}
