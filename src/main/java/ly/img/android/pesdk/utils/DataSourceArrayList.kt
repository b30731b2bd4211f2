/*
 * Every ArrayList mutation goes through super first, then updateListInfo relinks the neighbours,
 * then each callback hears the index or range touched. Single and range removals send a before
 * call while the items are still in place and an after call once they are gone. removeAll,
 * retainAll and set(list) can't name positions, so they send listInvalid instead. The parcel
 * starts with the linkListInfo flag, then the size and the values, so only the Parcel constructor
 * reads it back, not createTypedDataSourceArrayList.
 */
package ly.img.android.pesdk.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * An [ArrayList] that tells its [Callback]s (held weakly) about each change, and keeps the neighbours of its
 * [ListInfo] items up to date. Parcelled as its size followed by each item's value.
 */
open class DataSourceArrayList<T> : ArrayList<T>, Parcelable {

    /**
     * Receives the changes of a list. Ranges are from (inclusive) to (exclusive).
     */
    interface Callback {
        fun beforeListItemRemoved(data: MutableList<*>, index: Int)
        fun beforeListItemsRemoved(data: MutableList<*>, from: Int, to: Int)
        fun listItemAdded(data: MutableList<*>, index: Int)
        fun listItemsAdded(data: MutableList<*>, from: Int, to: Int)
        fun listItemChanged(data: MutableList<*>, index: Int)
        fun listItemRemoved(data: MutableList<*>, index: Int)
        fun listItemsRemoved(data: MutableList<*>, from: Int, to: Int)
        fun listInvalid(data: MutableList<*>)
    }

    /**
     * An item that knows its neighbours in the list.
     */
    interface ListInfo<T> {
        var nextItem: T?
        var prevItem: T?
    }

    private val callbacks = WeakCallSet<Callback>()
    /**
     * Fixed at construction; when false, updateListInfo returns at once and neighbours are never
     * written.
     */
    private val linkListInfo: Boolean

    constructor() : super() {
        linkListInfo = true
    }

    /**
     * @param linkListInfo whether the [ListInfo] items get their neighbours set.
     */
    constructor(linkListInfo: Boolean) : super() {
        this.linkListInfo = linkListInfo
    }

    constructor(initialCapacity: Int) : super(initialCapacity) {
        linkListInfo = true
    }

    constructor(c: Collection<T>) : super(c) {
        linkListInfo = true
        updateListInfo()
    }

    /**
     * Reads in writeToParcel's order; super.add skips the per-item relinking and callbacks,
     * leaving one updateListInfo at the end.
     */
    protected constructor(parcel: Parcel) : super() {
        linkListInfo = parcel.readInt() != 0
        var size = parcel.readInt()
        while (size-- > 0) {
            @Suppress("UNCHECKED_CAST")
            super.add(parcel.readValue(javaClass.classLoader) as T)
        }
        updateListInfo()
    }

    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    /**
     * Replaces the whole content with [list].
     */
    open fun set(list: List<T>) {
        // Refills through super so no per-item callbacks fire; one listInvalid follows.
        super.clear()
        super.addAll(list)
        updateListInfo()
        callbacks.forEach { it.listInvalid(this) }
    }

    fun swap(indexA: Int, indexB: Int) {
        // itemA is read before indexA is overwritten; each callback then gets two listItemChanged
        // calls.
        val itemA = get(indexA)
        super.set(indexA, get(indexB))
        super.set(indexB, itemA)
        updateListInfo()
        callbacks.forEach {
            it.listItemChanged(this, indexA)
            it.listItemChanged(this, indexB)
        }
    }

    override fun add(element: T): Boolean {
        val result = super.add(element)
        updateListInfo()
        // The item was appended, so its index is the new size minus one: 3 items become 4, index
        // 3.
        val index = size - 1
        callbacks.forEach { it.listItemAdded(this, index) }
        return result
    }

    override fun add(index: Int, element: T) {
        super.add(index, element)
        updateListInfo()
        callbacks.forEach { it.listItemAdded(this, index) }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        // from is the old size, taken before the append: adding 3 items to 2 reports 2 until 5; an
        // empty collection changes nothing and sends no call.
        val from = size
        val result = super.addAll(elements)
        updateListInfo()
        if (result) callbacks.forEach { it.listItemsAdded(this, from, from + elements.size) }
        return result
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        val result = super.addAll(index, elements)
        updateListInfo()
        if (result) callbacks.forEach { it.listItemsAdded(this, index, index + elements.size) }
        return result
    }

    override fun set(index: Int, element: T): T {
        val result = super.set(index, element)
        updateListInfo()
        callbacks.forEach { it.listItemChanged(this, index) }
        return result
    }

    override fun remove(element: T): Boolean {
        val index = indexOf(element)
        if (index < 0) return false
        removeAt(index)
        return true
    }

    override fun removeAt(index: Int): T {
        // Sent while the item still sits at index, so a callback can still read it.
        callbacks.forEach { it.beforeListItemRemoved(this, index) }
        val result = super.removeAt(index)
        updateListInfo()
        callbacks.forEach { it.listItemRemoved(this, index) }
        return result
    }

    override fun removeRange(fromIndex: Int, toIndex: Int) {
        callbacks.forEach { it.beforeListItemsRemoved(this, fromIndex, toIndex) }
        super.removeRange(fromIndex, toIndex)
        updateListInfo()
        callbacks.forEach { it.listItemsRemoved(this, fromIndex, toIndex) }
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        // The removed positions are not tracked, so listeners get listInvalid, and only if
        // something was removed.
        val result = super.removeAll(elements)
        if (result) {
            updateListInfo()
            callbacks.forEach { it.listInvalid(this) }
        }
        return result
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        val result = super.retainAll(elements)
        if (result) {
            updateListInfo()
            callbacks.forEach { it.listInvalid(this) }
        }
        return result
    }

    override fun clear() {
        // Both calls are sent even on an empty list, as the range 0 until 0; nothing is relinked,
        // since the list holds nothing afterwards.
        val oldSize = size
        callbacks.forEach { it.beforeListItemsRemoved(this, 0, oldSize) }
        super.clear()
        callbacks.forEach { it.listItemsRemoved(this, 0, oldSize) }
    }

    /**
     * Walks the whole list after every change; items that aren't ListInfo are skipped but still
     * count as neighbours, so [A, x, B] gives A.nextItem = x and B.prevItem = x.
     */
    private fun updateListInfo() {
        if (!linkListInfo) return
        for (index in 0 until size) {
            @Suppress("UNCHECKED_CAST")
            val item = super.get(index) as? ListInfo<T> ?: continue
            item.prevItem = if (index > 0) super.get(index - 1) else null
            item.nextItem = if (index < size - 1) super.get(index + 1) else null
        }
    }

    override fun describeContents() = 0

    /**
     * The flag comes first, then size and values; writeValue fails on an item type Parcel can't
     * write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (linkListInfo) 1 else 0)
        dest.writeInt(size)
        for (item in this) {
            dest.writeValue(item)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataSourceArrayList<*>> {
            // Always builds the base class, so a subclass comes back as a plain
            // DataSourceArrayList.
            override fun createFromParcel(parcel: Parcel) = DataSourceArrayList<Any?>(parcel)

            override fun newArray(size: Int) = arrayOfNulls<DataSourceArrayList<*>>(size)
        }

        /**
         * Reads a list written with [Parcel.writeList] (its size, then each item's value).
         */
        @JvmStatic
        fun <T> createTypedDataSourceArrayList(parcel: Parcel, loader: ClassLoader?): DataSourceArrayList<T> {
            // Expects no flag in front, unlike writeToParcel; a negative size, as writeList writes
            // for a null list, yields an empty list.
            var size = parcel.readInt()
            val list = DataSourceArrayList<T>(if (size > 0) size else 0)
            while (size-- > 0) {
                @Suppress("UNCHECKED_CAST")
                list.add(parcel.readValue(loader) as T)
            }
            return list
        }
    }
}
