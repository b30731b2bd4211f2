/*
 * Fetches sticker search results for one fixed query; only the endpoint call differs from its base
 * paging source.
 */
package ly.img.android.pesdk.giphy.feed

import ly.img.android.pesdk.giphy.data.GiphyResponse
import ly.img.android.pesdk.giphy.network.GiphyService

/**
 * Loads the stickers found for [query] page by page.
 */
internal class GiphyStickerSearchPagingSource(
  service: GiphyService,
  private val query: String,
  apiKey: String,
  rating: String?,
  language: String?
) : GiphyStickerPagingSource(service, apiKey, rating, language) {

  /**
   * Passes the page size and start index straight to the search endpoint, with the stored key,
   * rating and language.
   */
  override suspend fun request(limit: Int, offset: Int): GiphyResponse =
    service.search(apiKey, query, limit, offset, rating, language)
}
