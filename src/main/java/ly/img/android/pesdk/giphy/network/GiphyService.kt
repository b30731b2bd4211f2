/*
 * Declares the two sticker endpoints as Retrofit suspend calls, which GiphyAPI turns into a
 * client; both page by limit and offset and take an optional rating and language.
 */
package ly.img.android.pesdk.giphy.network

import ly.img.android.pesdk.giphy.data.GiphyResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The GIF service's sticker endpoints. */
interface GiphyService {

  /**
   * Retrofit leaves a null rating or lang out of the URL, so the service uses its own default.
   */
  @GET("v1/stickers/trending")
  suspend fun trending(
    @Query("api_key") apiKey: String,
    @Query("limit") limit: Int,
    @Query("offset") offset: Int,
    @Query("rating") rating: String?,
    @Query("lang") language: String?
  ): GiphyResponse

  @GET("v1/stickers/search")
  suspend fun search(
    @Query("api_key") apiKey: String,
    @Query("q") query: String,
    @Query("limit") limit: Int,
    @Query("offset") offset: Int,
    @Query("rating") rating: String?,
    @Query("lang") language: String?
  ): GiphyResponse
}
