/*
 * Draws a text label in the ViewOverlay of an anchor view's root, so it floats above the layout
 * without taking part in it. Overlay children get no layout pass, so each change of text or
 * position calls place, which measures the label and lays it out by hand. x and y are given in the
 * anchor's coordinates and are turned into root coordinates through both views' window locations.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ly.img.android.pesdk.ui.R
import kotlin.math.roundToInt

/**
 * A small floating label over a view (in the overlay of the view's root), e.g. the time above a slider's thumb.
 * Positions are relative to the view: x is the label's centre, y its bottom.
 */
class ImgLyTooltip private constructor(private val anchor: View) {

  /**
   * Null when the root is not a ViewGroup. Then adding, placing and removing the label do nothing.
   */
  private val root: ViewGroup? = anchor.rootView as? ViewGroup
  private var x = 0f
  private var y = 0f

  private val label = TextView(anchor.context).apply {
    val density = resources.displayMetrics.density
    val colors = context.obtainStyledAttributes(intArrayOf(R.attr.imgly_tooltip_background_color, R.attr.imgly_text_on_image_color))
    background = GradientDrawable().apply {
      cornerRadius = 4 * density
      // When the theme lacks these attributes, the hard-coded colours in the getColor calls are
      // used.
      color = ColorStateList.valueOf(colors.getColor(0, 0xCC000000.toInt()))
    }
    setTextColor(colors.getColor(1, 0xFFFFFFFF.toInt()))
    colors.recycle()
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    gravity = Gravity.CENTER
    // 4 dp rounded to pixels, with twice that on the sides. Example: at density 2.75 the padding
    // is 11 px top and bottom and 22 px left and right.
    val padding = (4 * density).roundToInt()
    setPadding(2 * padding, padding, 2 * padding, padding)
  }

  init {
    // Added once here; remove takes it out of the same overlay.
    root?.overlay?.add(label)
  }

  fun setText(text: String) {
    label.text = text
    place()
  }

  fun updatePos(x: Float, y: Float) {
    this.x = x
    this.y = y
    place()
  }

  /**
   * Text-only update. The position stays at the last x and y, which start at 0 and 0.
   */
  fun update(text: String) = setText(text)

  fun update(text: String, x: Float, y: Float) {
    label.text = text
    updatePos(x, y)
  }

  /** Takes the label away. */
  fun remove() {
    root?.overlay?.remove(label)
  }

  private fun place() {
    val root = root ?: return
    // UNSPECIFIED lets the label take its natural size.
    label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    val anchorPos = IntArray(2).also { anchor.getLocationInWindow(it) }
    val rootPos = IntArray(2).also { root.getLocationInWindow(it) }
    val width = label.measuredWidth
    val height = label.measuredHeight
    // Centres the label on x and clamps its left edge to the root. Example: anchor at 100, root at
    // 0, x 20 and width 60 give 90. A label wider than the root gets a zero upper bound, so left
    // becomes 0.
    val left = ((anchorPos[0] - rootPos[0] + x - width / 2f).roundToInt()).coerceIn(0, (root.width - width).coerceAtLeast(0))
    // The label's bottom sits on y. top is not clamped, so the label can extend above the root.
    val top = (anchorPos[1] - rootPos[1] + y - height).roundToInt()
    label.layout(left, top, left + width, top + height)
  }

  companion object {
    @JvmStatic
    fun showIn(view: View) = ImgLyTooltip(view)

    @JvmStatic
    fun showIn(view: View, text: String) = ImgLyTooltip(view).also { it.setText(text) }
  }
}
