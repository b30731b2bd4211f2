package ly.img.android.pesdk.ui.widgets.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UiStateMenu

/**
 * The action bar's accept button as text. Saves the editor's result on the ground tool, accepts the open tool elsewhere.
 */
open class AcceptTextButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = android.R.attr.buttonStyle
) : Button(context, attrs, defStyleAttr) {

  private val helper = TitleBarButtonHelper(this)

  init {
    setOnClickListener { helper.accept() }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    helper.attach()
  }

  override fun onDetachedFromWindow() {
    helper.detach()
    super.onDetachedFromWindow()
  }

  /** The open tool changed: name what a click does. */
  fun onMenuStateChanged(menuState: UiStateMenu) {
    setText(if (helper.isOnGround(menuState)) R.string.pesdk_editor_save else R.string.pesdk_editor_accept)
  }
}
