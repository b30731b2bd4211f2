package ly.img.android.pesdk.giphy.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client of the GIF service.
 */
object GiphyAPI {

  /**
   * The service's address. Set it (or the system property `ly.img.android.giphy.url`) to use another
   * server, e.g. a local one.
   */
  @JvmStatic
  var baseUrl: String = System.getProperty("ly.img.android.giphy.url") ?: "https://api.giphy.com/"
    set(value) {
      field = value
      service = null
    }

  private var service: GiphyService? = null

  val retrofitApiService: GiphyService
    @Synchronized get() = service ?: Retrofit.Builder()
      .baseUrl(baseUrl)
      .addConverterFactory(GsonConverterFactory.create())
      .build()
      .create(GiphyService::class.java)
      .also { service = it }
}
