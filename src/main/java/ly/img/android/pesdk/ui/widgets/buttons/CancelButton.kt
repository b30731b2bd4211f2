package ly.img.android.pesdk.ui.widgets.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.model.state.UiStateMenu

/**
 * The action bar's cancel button. Closes the editor on the ground tool, cancels the open tool elsewhere.
 */
open class CancelButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = android.R.attr.imageButtonStyle
) : ImageButton(context, attrs, defStyleAttr) {

  private val helper = TitleBarButtonHelper(this)

  init {
    setOnClickListener { helper.cancel() }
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
    setImageResource(R.drawable.imgly_icon_cancel)
    contentDescription = context.getString(if (onGround) R.string.pesdk_editor_cancel else R.string.pesdk_editor_cancel)
  }
}
