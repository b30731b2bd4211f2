/*
 * Keeps a list of id items together with a hash table from id to item, so lookups by id don't scan
 * the list. Every mutating override changes the list through the superclass and mirrors the change
 * in the table, registering each id of a ToggleableItem or the single id of any other item; when
 * two items share an id, the one registered first keeps the entry. findById can also look inside
 * FolderItem sub-lists. The table is written to a Parcel after the list data and read back in the
 * same order, and companion helpers rebuild typed lists from parcels.
 */
package ly.img.android.pesdk.ui.utils

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.FolderItem
import ly.img.android.pesdk.ui.panels.item.ToggleableItem
import ly.img.android.pesdk.utils.DataSourceArrayList

open class DataSourceIdItemList<TYPE : AbstractIdItem?> : DataSourceArrayList<TYPE> {
  /**
   * Keyed by id, with a null key for a null item or null id. It stays in step with the list
   * contents only through the overrides below.
   */
  private val idTable = HashMap<String?, TYPE>()

  constructor() : super()

  constructor(initialCapacity: Int) : super(initialCapacity)

  constructor(c: Collection<TYPE>) : super(c)

  @Suppress("unused")
  override fun contains(element: TYPE): Boolean {
    return super.contains(element)
  }

  @Suppress("unused")
  override fun indexOf(element: TYPE): Int {
    return super.indexOf(element)
  }

  @Suppress("unused")
  override fun lastIndexOf(element: TYPE): Int {
    return super.lastIndexOf(element)
  }

  @Suppress("unused")
  override fun removeAt(index: Int): TYPE {
    // The removed element's ids are dropped from the table after the list removal succeeds.
    return super.removeAt(index).also { removeIdOf(it) }
  }

  /**
   * With [deepSearch] the item lists of contained [FolderItem]s are searched as well
   */
  @JvmOverloads
  fun findById(id: String?, deepSearch: Boolean = false): TYPE? {
    // A direct hit is returned even when deepSearch is set, so folders are searched only on a
    // miss.
    val item = idTable[id]
    if (item != null || !deepSearch) {
      return item
    }

    // The first matching FolderItem in list order wins, and each folder's list is searched without
    // deepSearch, so lookup goes only one folder level down.
    filterIsInstance<FolderItem>().forEach {
      val itemList = it.getItemList()
      val inlineItem = itemList.findById(id)
      if (inlineItem != null) {
        @Suppress("UNCHECKED_CAST")
        return inlineItem as TYPE
      }
    }

    return item
  }

  override fun set(list: List<TYPE>) {
    super.set(list)
    // The table is rebuilt from scratch after the superclass replaces the contents.
    idTable.clear()

    forEach {
      putIdOf(it)
    }
  }

  private fun putIdOf(item: TYPE) {
    if (item is ToggleableItem<*>) {
      item.ids.forEach {
        // The first item registered under an id keeps it: after adding A with id "x" and then B
        // with id "x", findById("x") returns A.
        if (!idTable.containsKey(it)) {
          idTable[it] = item
        }
      }
    } else if (!idTable.containsKey(item?.id)) idTable[item?.id] = item
  }

  private fun removeIdOf(item: TYPE) {
    if (item is ToggleableItem<*>) {
      item.ids.forEach { idTable.remove(it) }
    } else idTable.remove(item?.id)
  }

  override fun set(index: Int, element: TYPE): TYPE {
    // The old element's ids are dropped before the new ones are added, so replacing an item with
    // one that has the same id points that id at the new item.
    val existingElement = super.set(index, element)
    removeIdOf(existingElement)
    putIdOf(element)
    return existingElement
  }

  override fun add(element: TYPE): Boolean {
    putIdOf(element)
    return super.add(element)
  }

  override fun add(index: Int, element: TYPE) {
    putIdOf(element)

    super.add(index, element)
  }

  override fun remove(element: TYPE): Boolean {
    // The !! throws for a null element before the list is touched.
    removeIdOf(element!!)
    return super.remove(element)
  }

  override fun clear() {
    idTable.clear()
    super.clear()
  }

  override fun addAll(elements: Collection<TYPE>): Boolean {
    val addAll = super.addAll(elements)
    elements.forEach {
      putIdOf(it)
    }
    return addAll
  }

  override fun addAll(index: Int, elements: Collection<TYPE>): Boolean {
    val addAll = super.addAll(index, elements)
    elements.forEach {
      putIdOf(it)
    }
    return addAll
  }

  override fun removeRange(fromIndex: Int, toIndex: Int) {
    // Ids are removed before the superclass removes the range, because get(index) needs the items
    // to still be present.
    for (index in fromIndex until toIndex) {
      removeIdOf(get(index))
    }
    super.removeRange(fromIndex, toIndex)
  }

  override fun removeAll(elements: Collection<TYPE>): Boolean {
    // Ids of every passed element are removed, whether or not that element was found in the list.
    val removeAll = super.removeAll(elements)
    elements.forEach {
      if (it != null) {
        removeIdOf(it)
      }
    }
    return removeAll
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)

    // Layout after the list data: entry count, then for each entry the id string, the item class
    // as a serializable (or null) and the item value.
    dest.writeInt(idTable.size)
    idTable.forEach { (id, u) ->
      dest.writeString(id)
      // A null entry writes only a null class, which the parcel constructor skips.
      if (u == null) {
        dest.writeSerializable(null)
      } else {
        dest.writeSerializable(u::class.java)
        dest.writeValue(u)
      }
    }
  }

  protected constructor(parcel: Parcel) : super(parcel) {
    var size = parcel.readInt()
    // Reads in the order writeToParcel wrote; entries with a null class are not put back into the
    // table.
    while (size-- > 0) {
      val key = parcel.readString()
      val itemClass = parcel.readSerializable() as Class<out TYPE>?
      if (itemClass != null) {
        val value: TYPE = parcel.readValue(itemClass.classLoader) as TYPE
        idTable[key] = value
      }
    }
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR = object : Parcelable.Creator<DataSourceIdItemList<out AbstractIdItem>> {
      override fun createFromParcel(parcel: Parcel) = DataSourceIdItemList<AbstractIdItem>(parcel)

      override fun newArray(size: Int) = arrayOfNulls<DataSourceIdItemList<out AbstractIdItem>>(size)
    }

    @JvmStatic
    fun <T : AbstractIdItem> createTypedDataSourceIdItemList(parcel: Parcel, loader: ClassLoader?): DataSourceIdItemList<T> {
      // A negative size marks a missing list, and this variant throws for it instead of returning
      // null.
      var size = parcel.readInt()
      if (size >= 0) {
        val list = DataSourceIdItemList<T>(size)
        while (size-- > 0) {
          @Suppress("UNCHECKED_CAST")
          list.add(parcel.readValue(loader) as T)
        }

        return list
      }
      throw RuntimeException("Is required to be not null")
    }

    @JvmStatic
    fun <T : AbstractIdItem?> createTypedDataSourceIdItemList(parcel: Parcel, creator: Parcelable.Creator<T?>): DataSourceIdItemList<T>? {
      var size = parcel.readInt()
      if (size >= 0) {
        val list = DataSourceIdItemList<T>(size)
        while (size-- > 0) {
          // Each element is preceded by an int flag; zero adds a null element, and any other value
          // lets the creator read the element.
          if (parcel.readInt() != 0) {
            list.add(creator.createFromParcel(parcel) as T)
          } else {
            list.add(null as T)
          }
        }

        return list
      }
      return null
    }
  }
}
