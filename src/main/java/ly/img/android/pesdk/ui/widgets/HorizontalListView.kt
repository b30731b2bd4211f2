/*
 * A horizontal RecyclerView for DataSourceListAdapter items. It starts with an empty adapter and a
 * horizontal linear layout manager, and turns on item animation only when a styled attribute asks
 * for it. Scroll requests look up an entity's adapter position. If nothing is laid out yet, the
 * request waits on the layout manager's onComplete hook and runs again after the next layout pass.
 * Touches are dropped when their event time matches the shared ignored value or when more than one
 * pointer is down, and horizontal fling speed is scaled down. On API 29 and later, each layout
 * claims the left and right system-gesture bands for the list.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUiRecyclerView
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.adapter.EmptyAdapter
import ly.img.android.pesdk.ui.animators.LeftToRightAnimator
import kotlin.math.min

open class HorizontalListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
  : ImgLyUiRecyclerView(context, attrs, defStyle) {

  /**
   * ignoredEvent is shared by every instance, so setting it to an event's eventTime makes all of
   * these lists reject that event; the default -1 is not an uptime-millisecond timestamp.
   */
  companion object {
    /**
     * Event time of a motion event that [HorizontalListView.onTouchEvent] should ignore.
     */
    @JvmField
    var ignoredEvent: Long = -1L
  }

  /**
   * Index 0 holds the left edge band and index 1 the right; both are refilled on each layout
   * instead of being allocated again.
   */
  private val exclusionRects = listOf(Rect(), Rect())

  /**
   * Factor applied to the horizontal velocity in [HorizontalListView.fling].
   */
  protected var velocityMultiplier = 0.5

  interface OnComplete {
    /**
     * When LayoutManager completes its layout operation, it calls the method with the State
     * object passed as a parameter.
     *
     * @param state The state at the time of layout completion
     */
    fun onLayoutCompleted(state: RecyclerView.State)
  }

  init {
    // Start with an empty adapter.
    super.setAdapter(EmptyAdapter())

    // Set up the animator to animate the changes
    val animateItems = attrs?.let {
      // Animation is off when no attrs are given or the attribute is missing, and the typed array
      // is recycled right after the read.
      context.theme.obtainStyledAttributes(it, R.styleable.HorizontalListView,
          defStyle, 0).run { getBoolean(R.styleable.HorizontalListView_animateItems, false).also { recycle() } }
    } ?: false


    val linearLayoutManager = LinearLayoutManager(getContext())
    linearLayoutManager.apply {
      orientation = RecyclerView.HORIZONTAL
      isItemPrefetchEnabled = true
      initialPrefetchItemCount = 0
    }

    this.layoutManager = linearLayoutManager

    // This runs after the layout manager is installed, and with false it leaves the list with no
    // item animator.
    setAnimated(animateItems)
  }

  /**
   * A DataSourceListAdapter may map the holder to another one; for any other adapter, or a null
   * result, the given holder comes back unchanged.
   */
  open fun unwrapViewHolder(viewHolder: RecyclerView.ViewHolder): RecyclerView.ViewHolder =
      (adapter as? DataSourceListAdapter)?.unwrapViewHolder(viewHolder) ?: viewHolder

  fun setAnimated(animated: Boolean) {
    if (animated)
      setFolderAnimator()
    else
      itemAnimator = null
  }

  fun setFolderAnimator() {
    // Change animations end at once, while adds, moves and removes take 300 ms each.
    itemAnimator = LeftToRightAnimator().apply {
      addDuration = 300
      changeDuration = 0
      moveDuration = 300
      removeDuration = 300
    }
  }

  /**
   * The checks short-circuit, so an ignored or multi-pointer event returns false and never reaches
   * RecyclerView's scrolling.
   */
  override fun onTouchEvent(e: MotionEvent): Boolean =
    ignoredEvent != e.eventTime &&
    e.pointerCount == 1 &&
    super.onTouchEvent(e)

  /**
   * Going back to an EmptyAdapter means the detached list no longer holds the data adapter it was
   * showing.
   */
  override fun onDetachedFromWindow() {
    // Reset the adapter before the view is detached.
    super.setAdapter(EmptyAdapter())
    super.onDetachedFromWindow()
  }

  /**
   * @deprecated
   * Use HorizontalListView only with [DataSourceListAdapter].
   */
  @Deprecated(message = "Use HorizontalListView only with DataSourceListAdapter.")
  override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
    // Deprecated!!
    // Use HorizontalListView only with DataSourceListAdapter.
    super.setAdapter(adapter)
  }

  open fun setAdapter(adapter: DataSourceListAdapter?) {
    super.setAdapter(adapter)
  }

  //region scrollTo
  override fun smoothScrollToPosition(position: Int) = smoothScrollToPosition(position, false)

  /**
   * toMiddle centres the target item; otherwise LinearSmoothScroller's default snapping only
   * scrolls until the item is visible.
   */
  open fun smoothScrollToPosition(position: Int, toMiddle: Boolean) {
    val smoothScroller = (if (toMiddle) CenterSmoothScroller(context)
    else SmoothScroller(context))
        .apply { targetPosition = position }

    layoutManager?.startSmoothScroll(smoothScroller)
  }

  private open class SmoothScroller(context: Context) : LinearSmoothScroller(context) {
    /**
     * This returns 60 ms for every scroll segment of at least one pixel, whatever its length, so
     * long scrolls are not slowed down by distance.
     */
    override fun calculateTimeForScrolling(dx: Int): Int = if (dx < 1) 5 else 60
  }

  private class CenterSmoothScroller(context: Context) : SmoothScroller(context) {
    /**
     * Example: box 0..1000 and view 100..300 give 500 - 200 = 300, which moves the view 300 px so
     * its centre lands at 500; snapPreference is ignored.
     */
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        // distance that moves the view's center onto the box's center
        (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
  }

  @JvmOverloads
  open fun scrollItemToVisibleArea(entity: DataSourceInterface, toMiddle: Boolean = false, smoothScroll: Boolean = true) {
    if (adapter !is DataSourceListAdapter) {
      return
    }

    var position: Int
    // findLastVisibleItemPosition gives -1 when no item is laid out, and that sends the request to
    // the deferred branch.
    if (linearLayoutManager.findLastVisibleItemPosition() >= 0) {
      position = (adapter as DataSourceListAdapter).getPosition(entity)

      when {
        toMiddle -> smoothScrollToPosition(position, true)
        smoothScroll && childCount > 0 -> {
          // Aiming one item past the entity brings its right-hand neighbour into view too; the min
          // keeps it at the last index, so entity 4 of 5 items stays at 4.
          position += 1
          smoothScrollToPosition(min(position, (adapter as DataSourceListAdapter).itemCount - 1))
        }
        else -> {
          position += 1
          position = min(position, (adapter as DataSourceListAdapter).itemCount - 1)

          // calc if the position is in view and scroll only if necessary
          val first = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
          val last = linearLayoutManager.findLastCompletelyVisibleItemPosition()

          // first and last are -1 when no item is fully visible, so this test then always jumps;
          // otherwise it jumps only when the target lies outside the fully visible range, and
          // offset 0 puts the target at the start edge.
          if (first > position || position > last) {
            linearLayoutManager.scrollToPositionWithOffset(position, 0)
          }
        }
      }
    } else {
      // Restart scrolling after the next layout action is done
      linearLayoutManager.onComplete = object : OnComplete {
        override fun onLayoutCompleted(state: RecyclerView.State) {
          // The request runs again with its original arguments, and the next line clears the hook
          // so it fires only once.
          scrollItemToVisibleArea(entity, toMiddle, smoothScroll)
          linearLayoutManager.onComplete = null
        }
      }
    }
  }

  open fun scrollItemToPositionWithOffset(entity: DataSourceInterface, offset: Int) {
    if (adapter !is DataSourceListAdapter) {
      return
    }

    // offset is the pixel distance from the list's start edge to the item's start.
    linearLayoutManager.scrollToPositionWithOffset(
        (adapter as DataSourceListAdapter).getPosition(entity),
        offset
    )
  }
  //endregion


  override fun fling(velocityX: Int, velocityY: Int): Boolean =
      super.fling((velocityX * velocityMultiplier).toInt(), velocityY)


  override fun onLayout(changedCanvas: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changedCanvas, left, top, right, bottom)

    if (Build.VERSION.SDK_INT >= 29) {
      val systemGestures = rootView.rootWindowInsets.systemGestureInsets

      // Example: width 1080 with 48 px gesture insets on each side gives bands 0..48 and
      // 1032..1080, each spanning the full height.
      exclusionRects[0].set(0, 0, systemGestures.left, height)
      exclusionRects[1].set(width - systemGestures.right, 0, width, height)
      systemGestureExclusionRects = exclusionRects
    }
  }

  /**
   * Being final, this cannot be overridden by subclasses.
   */
  final override fun setLayoutManager(layout: LayoutManager?) {
    super.setLayoutManager(layout)
  }

  /**
   * Property initializers run in declaration order, so this cast reads the manager already set in
   * init; replacing the layout manager later does not update this field.
   */
  val linearLayoutManager: LinearLayoutManager = layoutManager as LinearLayoutManager

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (false) {
      // Disabled branch that would skip measuring.
      setMeasuredDimension(0, 0)
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  //region linearLayoutManager
  inner class LinearLayoutManager : androidx.recyclerview.widget.LinearLayoutManager {

    /**
     * A one-shot callback that scrollItemToVisibleArea sets when it has to wait for a layout.
     */
    var onComplete: OnComplete? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean)
        : super(context, orientation, reverseLayout)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutCompleted(state: RecyclerView.State) {
      super.onLayoutCompleted(state)
      // The callback runs after the base class has finished its layout bookkeeping, so visible
      // positions are current when the scroll request runs again.
      onComplete?.onLayoutCompleted(state)
    }
  }
  //endregion

  override fun dispatchTouchEvent(me: MotionEvent): Boolean {
    DetectTouchUtils.viewOnTouch("ly.img.android", this, me)
    return super.dispatchTouchEvent(me)
  } 
}
