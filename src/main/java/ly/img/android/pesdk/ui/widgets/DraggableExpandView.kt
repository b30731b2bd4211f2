package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * A panel part that is opened over the panel (e.g. the sticker grid, the font list) and closed again.
 */
open class DraggableExpandView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  fun open() {
    visibility = View.VISIBLE
  }

  fun close() {
    visibility = View.GONE
  }
}
