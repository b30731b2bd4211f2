package ly.img.android.pesdk.ui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Makes [view] visible when a fade starts and takes it out of the layout when the fade ends invisible.
 */
class SetVisibilityAfterAnimation(private val view: View) : AnimatorListenerAdapter() {

  override fun onAnimationStart(animation: Animator) {
    view.visibility = View.VISIBLE
  }

  override fun onAnimationEnd(animation: Animator) {
    view.visibility = if (view.alpha == 0f) View.GONE else View.VISIBLE
  }
}
