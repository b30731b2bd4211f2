/*
 * Inflates an error dialog whose single button carries a fixed close-editor label, and puts it
 * over the screen when shown. show fills the title and text and adds the popup at full size to
 * root, or to root's view root. A click on the button removes the popup from its parent and then
 * calls the listener with true.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import ly.img.android.pesdk.ui.R

/**
 * A popup over the editor that tells the user about an error; its one button closes it.
 */
open class ErrorPopupView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

  private var listener: ((confirmed: Boolean) -> Unit)? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.imgly_popup_error_dialog, this, true)
    // Being clickable, it consumes taps on its whole area, so the views behind it get none while
    // it is shown.
    isClickable = true
    findViewById<TextView>(R.id.agreeButton)!!.apply {
      setText(R.string.pesdk_editor_button_somethingWentWrongCloseEditor)
      setOnClickListener { dismiss() }
    }
  }

  /**
   * @param listener called with true when the user closes the popup.
   */
  fun setListener(listener: (confirmed: Boolean) -> Unit): ErrorPopupView {
    this.listener = listener
    return this
  }

  fun show(title: String, text: String, root: View) {
    findViewById<TextView>(R.id.titleText)!!.text = title
    findViewById<TextView>(R.id.contentText)!!.text = text
    // When root is not a ViewGroup, its rootView is cast instead and must be one, or the cast
    // throws ClassCastException.
    val parent = root as? ViewGroup ?: root.rootView as ViewGroup
    parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
  }

  private fun dismiss() {
    (parent as? ViewGroup)?.removeView(this)
    // Runs after the view is removed. The listener gets true on every close, since this popup
    // offers no other answer.
    listener?.invoke(true)
  }
}
