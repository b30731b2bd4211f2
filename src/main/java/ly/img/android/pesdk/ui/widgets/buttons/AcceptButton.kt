package ly.img.android.pesdk.ui.widgets.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UiStateMenu

/**
 * The action bar's accept button. Saves the editor's result on the ground tool, accepts the open tool elsewhere.
 */
open class AcceptButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = android.R.attr.imageButtonStyle
) : ImageButton(context, attrs, defStyleAttr) {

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

  /** The open tool changed: show the icon of what a click does. */
  fun onMenuStateChanged(menuState: UiStateMenu) {
    val onGround = helper.isOnGround(menuState)
    setImageResource(if (onGround) R.drawable.imgly_icon_save else R.drawable.imgly_icon_confirm)
    contentDescription = context.getString(if (onGround) R.string.pesdk_editor_save else R.string.pesdk_editor_accept)
  }
}
