/*
 * Wraps a context in the editor's theme and finds the ImgLyActivity beneath it, so views inflated
 * with it reach the editor's StateHandler through that activity.
 */
package ly.img.android.pesdk.ui.activity

import android.content.Context
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import androidx.annotation.StyleRes
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * The context the editor's panels inflate their views with: the editor's theme over its [activity].
 */
open class ImgLyContext(base: Context, @StyleRes themeResId: Int) : ContextThemeWrapper(base, themeResId), StateHandlerAware {

  val activity: ImgLyActivity = findActivity(base)

  override val stateHandler: StateHandler
    get() = activity.stateHandler

  private companion object {
    fun findActivity(context: Context): ImgLyActivity {
      var current: Context? = context
      // Unwraps ContextWrapper layers one at a time; a context that is no wrapper ends the walk,
      // and ending without an ImgLyActivity throws.
      while (current != null) {
        if (current is ImgLyActivity) return current
        current = (current as? ContextWrapper)?.baseContext
      }
      throw IllegalArgumentException("An ImgLyContext needs an ImgLyActivity")
    }
  }
}
