package ly.img.android.pesdk.ui.utils

import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * The items of a source list that pass a [Filter]; [update] applies the filter again.
 */
open class FilteredDataSourceList<T>(private val source: List<T>, private val filter: Filter<T>) : DataSourceArrayList<T>() {

  init {
    update()
  }

  fun interface Filter<T> {
    fun itemShouldBeInList(item: T): Boolean
  }

  fun update() {
    set(source.filter { filter.itemShouldBeInList(it) })
  }
}
