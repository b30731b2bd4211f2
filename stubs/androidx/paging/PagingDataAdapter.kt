// Stand-in for androidx.paging:paging-runtime's PagingDataAdapter (paging-runtime is not served by Maven Central).
// It hands on to paging-common's PagingDataPresenter, which does the paging; the list is redrawn on each page event.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
  @Suppress("UNUSED_PARAMETER") diffCallback: DiffUtil.ItemCallback<T>,
  mainDispatcher: CoroutineContext = Dispatchers.Main
) : RecyclerView.Adapter<VH>() {

  private val presenter = object : PagingDataPresenter<T>(mainDispatcher) {
    override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
      notifyDataSetChanged()
    }
  }

  val loadStateFlow: Flow<CombinedLoadStates> = presenter.loadStateFlow.filterNotNull()

  suspend fun submitData(pagingData: PagingData<T>) = presenter.collectFrom(pagingData)

  fun retry() = presenter.retry()

  /** The item at [position]; reading it lets the presenter load the next page in time. */
  protected fun getItem(position: Int): T? = presenter[position]

  override fun getItemCount() = presenter.size
}
