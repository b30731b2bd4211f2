/*
 * Pages through the service's trending list, keyed by offset. Each load asks for loadSize items
 * starting at the key, or at 0 when there is none. The next key is the offset after the returned
 * items, unless the page is empty or the total count is reached. IO and HTTP errors become error
 * results. getRefreshKey returns null, so a refresh does not resume from the current position.
 */
package ly.img.android.pesdk.giphy.feed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import ly.img.android.pesdk.giphy.data.Gif
import ly.img.android.pesdk.giphy.data.GiphyResponse
import ly.img.android.pesdk.giphy.network.GiphyService
import retrofit2.HttpException

/**
 * Loads the trending stickers page by page; the key of a page is its offset.
 */
internal open class GiphyStickerPagingSource(
  protected val service: GiphyService,
  protected val apiKey: String,
  protected val rating: String?,
  protected val language: String?
) : PagingSource<Int, Gif>() {

  protected open suspend fun request(limit: Int, offset: Int): GiphyResponse =
    service.trending(apiKey, limit, offset, rating, language)

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Gif> {
    val offset = params.key ?: 0
    return try {
      val response = request(params.loadSize, offset)
      // For example, offset 20 with 20 items and a total of 100 gives nextKey 40. Offset 90 with
      // 10 items reaches 100 and ends the list.
      val nextOffset = offset + response.data.size
      // Without pagination the total equals nextOffset, so that page is treated as the last.
      val total = response.pagination?.totalCount ?: nextOffset
      // prevKey steps back one loadSize and is clamped at 0. For example, offset 10 with loadSize
      // 30 gives 0.
      LoadResult.Page(
        data = response.data,
        prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
        nextKey = if (response.data.isEmpty() || nextOffset >= total) null else nextOffset
      )
    } catch (e: IOException) {
      LoadResult.Error(e)
    } catch (e: HttpException) {
      LoadResult.Error(e)
    }
  }

  override fun getRefreshKey(state: PagingState<Int, Gif>): Int? = null
}
