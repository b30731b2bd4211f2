/*
 * Helpers for measuring views in screen coordinates and for resizing one view to fill the part of
 * a container that other views don't cover vertically. Screen rectangles come from RectRecycler
 * and are clipped to the window's visible display frame. Every location query writes into the one
 * shared pos array, so its values hold only until the next query. The object also hides the soft
 * keyboard, walks child views and searches ancestors for an id.
 */
package ly.img.android.pesdk.ui.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import ly.img.android.PESDK
import ly.img.android.pesdk.backend.model.chunk.RectRecycler
import ly.img.android.pesdk.utils.VectorUtils

object ViewUtils {
  private val pos = IntArray(2)

  private fun obtainContentOverlapFreeViewArea(container: View, vararg views: View?): Rect {
    return container.obtainScreenVisibleDisplayFrame().apply {
      // Padding is subtracted so the cuts happen inside the content area, then added back so the
      // result spans the container's padded bounds minus the cut bands.
      left += container.paddingLeft
      top += container.paddingTop
      right -= container.paddingRight
      bottom -= container.paddingBottom

      views.forEach {
        if (it != null) {
          // Uses the untranslated y, so a view moved by translation still reserves its laid-out
          // band.
          val y = it.getOriginScreenViewY()
          VectorUtils.cutVerticalIntersection(this, y, y + it.height)
        }
      }

      left -= container.paddingLeft
      top -= container.paddingTop
      right += container.paddingRight
      bottom += container.paddingBottom
    }
  }

  private fun View.matchViewArea(newContentArea: Rect) {
    val originArea = obtainScreenVisibleDisplayFrame()
    val targetArea = RectRecycler.obtain(newContentArea)

    // Size comes from the target, and position is set by translation relative to the view's
    // current visible screen origin; an origin top of 100 and a target top of 300 give
    // translationY 200.
    layoutParams.width = targetArea.width()
    layoutParams.height = targetArea.height()

    translationX = targetArea.left.toFloat() - originArea.left
    translationY = targetArea.top.toFloat() - originArea.top
  }

  @JvmStatic
  fun setSizeToFreeContainerAreaWithoutOverlapping(fullView: View, container: View, vararg withoutOverlap: View?) {
    fullView.matchViewArea(obtainContentOverlapFreeViewArea(container, *withoutOverlap))
  }

  @JvmStatic
  fun View.obtainScreenVisibleDisplayFrame(): Rect {
    getLocationOnScreen(pos)
    // A view at screen (0,100) sized 1080x1800, with the window's visible frame ending at 1200,
    // yields (0,100,1080,1200). The temporary frame rect is recycled after the intersection.
    return RectRecycler.obtain(pos[0], pos[1], pos[0] + width, pos[1] + height).apply {
      val r = RectRecycler.obtain()
      getWindowVisibleDisplayFrame(r)
      intersect(r)
      RectRecycler.recycle(r)
    }
  }

  @JvmStatic
  fun View?.getOriginScreenViewY(): Float {
    return if (this != null) {
      getLocationOnScreen(pos)
      // Subtracting translationY gives the laid-out position; a null view gives 0.
      pos[1] - translationY
    } else {
      0f
    }
  }

  fun View.hideKeyboard() {
    val imm = PESDK.getAppSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
  }

  fun View.eachChild(recursive: Boolean = true, block: (View) -> Unit) {
    if (this is ViewGroup) {
      // Pre-order walk: block runs on a child before its descendants. The recursive call uses the
      // default, so deeper levels are always walked.
      for (i in 0 until childCount) {
        val c = getChildAt(i)
        block(c)
        if (recursive) {
          c.eachChild(block = block)
        }
      }
    }
  }

  /**
   * It look for a view with the id in the view parents and recursively in their parents
   *
   * @param id the view id to search
   * @return return the view with the corresponding id when found, null otherwise
   */
  fun View.findViewByIdInParent(id: Int): View? {
    val parent = parent as? View ?: return null
    // findViewById on the parent searches its whole subtree, including siblings and this view. The
    // recursion climbs until a match is found or the parent isn't a View, such as the view root.
    var result = parent.findViewById<View>(id)
    if (result == null) {
      if (parent != this) {
        result = parent.findViewByIdInParent(id)
      }
    }
    return result
  }
}
