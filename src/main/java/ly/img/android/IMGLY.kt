package ly.img.android

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources

/**
 * Holds the application context the editor's backend works with (decoders, encoders, toasts).
 * It is set by [initSDK] (the StateHandler calls it); before that it is the running application.
 */
object IMGLY {
  @SuppressLint("StaticFieldLeak")
  private var context: Context? = null

  @JvmStatic
  fun initSDK(context: Context) {
    if (this.context == null) this.context = context.applicationContext ?: context
  }

  @JvmStatic
  val appContext: Context
    get() = context ?: currentApplication()?.also { initSDK(it) }
      ?: throw IllegalStateException("IMGLY.initSDK(context) was not called")

  @JvmStatic
  fun getAppResource(): Resources = appContext.resources

  @JvmStatic
  fun getAppSystemService(name: String): Any? = appContext.getSystemService(name)

  @SuppressLint("PrivateApi")
  private fun currentApplication(): Context? = try {
    Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
  } catch (e: ReflectiveOperationException) {
    null
  }
}
