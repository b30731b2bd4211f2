package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/**
 * The state of the video library panel.
 */
class UiStateVideoLibrary : ImglyState() {

  /** The index of the category shown last. */
  var selectedCategory: Int = 0
}
