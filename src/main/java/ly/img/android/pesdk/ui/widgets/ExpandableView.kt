package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A container that is shown expanded or collapsed, e.g. the camera's filter bar.
 */
open class ExpandableView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  fun expand() {
    visibility = View.VISIBLE
  }

  fun collapse() {
    visibility = View.GONE
  }
}
