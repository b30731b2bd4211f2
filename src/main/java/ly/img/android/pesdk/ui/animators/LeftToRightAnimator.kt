package ly.img.android.pesdk.ui.animators

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator of the item lists: items that come in slide in from the left.
 */
open class LeftToRightAnimator : DefaultItemAnimator() {

  override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
    val view = holder.itemView
    val result = super.animateAdd(holder)
    view.translationX = -view.width.toFloat().coerceAtLeast(view.resources.displayMetrics.density * 48)
    view.animate().translationX(0f).setDuration(addDuration).start()
    return result
  }

  override fun onAddFinished(item: RecyclerView.ViewHolder) {
    item.itemView.translationX = 0f
  }
}
