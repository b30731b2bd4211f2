package ly.img.android

import android.content.Context
import android.content.res.Resources

/**
 * Entry of the photo editor: access to the application context set by [IMGLY.initSDK].
 */
object PESDK {
  @JvmStatic
  fun getAppContext(): Context = IMGLY.appContext

  @JvmStatic
  fun getAppResource(): Resources = IMGLY.getAppResource()

  @JvmStatic
  fun getAppSystemService(name: String): Any? = IMGLY.getAppSystemService(name)
}
