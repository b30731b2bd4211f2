package ly.img.android.pesdk.ui.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import ly.img.android.pesdk.ui.R

/**
 * A popup over the editor that asks the user to confirm (agree) or not (disagree).
 */
open class ConfirmPopupView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

  private var listener: ((confirmed: Boolean) -> Unit)? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.imgly_popup_confirm_dialog, this, true)
    // The popup takes the touches meant for what lies below it.
    isClickable = true
    findViewById<View>(R.id.agreeButton)!!.setOnClickListener { dismiss(true) }
    findViewById<View>(R.id.disagreeButton)!!.setOnClickListener { dismiss(false) }
  }

  /**
   * @param listener called with true if the user agrees, false if not.
   */
  fun setListener(listener: (confirmed: Boolean) -> Unit): ConfirmPopupView {
    this.listener = listener
    return this
  }

  /**
   * Shows the popup over [root] (null: over the activity's content); null texts take the close-editor defaults.
   */
  @JvmOverloads
  fun show(root: View?, title: String? = null, text: String? = null, agree: String? = null, disagree: String? = null) {
    findViewById<TextView>(R.id.titleText)?.text = title ?: context.getString(R.string.pesdk_editor_title_closeEditorAlert)
    findViewById<TextView>(R.id.contentText)?.apply {
      this.text = text
      visibility = if (text == null) View.GONE else View.VISIBLE
    }
    findViewById<TextView>(R.id.agreeButton)!!.text = agree ?: context.getString(R.string.pesdk_editor_button_closeEditorAlertConfirmation)
    findViewById<TextView>(R.id.disagreeButton)!!.text = disagree ?: context.getString(R.string.pesdk_editor_button_closeEditorAlertCancelation)
    val parent = root as? ViewGroup ?: root?.rootView as? ViewGroup ?: (context as Activity).findViewById(android.R.id.content)!!
    parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
  }

  /** Closes the popup and tells the listener the answer. */
  fun dismiss(confirmed: Boolean) {
    (parent as? ViewGroup)?.removeView(this)
    listener?.invoke(confirmed)
  }

  companion object {
    /**
     * Closes a popup shown over [root], as if the user disagreed.
     *
     * @return true if a popup was open.
     */
    @JvmStatic
    fun onBackPressed(root: View): Boolean {
      val group = root as? ViewGroup ?: return false
      for (i in group.childCount - 1 downTo 0) {
        val child = group.getChildAt(i)
        if (child is ConfirmPopupView) {
          child.dismiss(false)
          return true
        }
      }
      return false
    }
  }
}
