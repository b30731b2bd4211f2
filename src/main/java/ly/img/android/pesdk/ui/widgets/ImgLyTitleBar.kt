package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UiState

/**
 * The editor's action bar: the title of the open tool between the cancel and accept buttons.
 */
open class ImgLyTitleBar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ImgLyUIRelativeContainer(context, attrs, defStyle) {

  private val titleView: TextView?

  init {
    LayoutInflater.from(context).inflate(R.layout.imgly_widget_actionbar, this, true)
    titleView = findViewById(R.id.titleText)
  }

  /** A tool was opened: show its title. */
  fun onMenuStateEnter() = showTitle()

  /** A tool was left: show the title of the tool below it. */
  fun onMenuStateLeave() = showTitle()

  private fun showTitle() {
    val title = try {
      StateHandler.findInViewContext(context)[UiState::class.java].title
    } catch (e: StateHandler.StateHandlerNotFoundException) {
      null
    }
    titleView?.setText(title?.titleRes ?: R.string.pesdk_editor_title_name)
  }
}
