/*
 * Tests DataSourceArrayList: the callbacks it fires for each change, its Parcel round trip, the
 * neighbour links it keeps in ListInfo items, and the id table of DataSourceIdItemList when
 * ToggleAspectItem entries are removed. Recorder turns each callback into a string, so a whole
 * sequence of changes can be checked in call order with one assertion.
 */
package ly.img.android.pesdk.utils

import android.os.Parcel
import ly.img.android.pesdk.kotlin_extension.getInstantiableClass
import ly.img.android.pesdk.ui.panels.item.CropAspectItem
import ly.img.android.pesdk.ui.panels.item.ToggleAspectItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataSourceArrayListTest {

    private class Recorder : DataSourceArrayList.Callback {
        val events = ArrayList<String>()
        override fun beforeListItemRemoved(data: MutableList<*>, index: Int) { events.add("beforeRemoved $index") }
        override fun beforeListItemsRemoved(data: MutableList<*>, from: Int, to: Int) { events.add("beforeRemoved $from..$to") }
        override fun listItemAdded(data: MutableList<*>, index: Int) { events.add("added $index") }
        override fun listItemsAdded(data: MutableList<*>, from: Int, to: Int) { events.add("added $from..$to") }
        override fun listItemChanged(data: MutableList<*>, index: Int) { events.add("changed $index") }
        override fun listItemRemoved(data: MutableList<*>, index: Int) { events.add("removed $index") }
        override fun listItemsRemoved(data: MutableList<*>, from: Int, to: Int) { events.add("removed $from..$to") }
        override fun listInvalid(data: MutableList<*>) { events.add("invalid") }
    }

    /**
     * Part has nothing but the two links, so the test reads back exactly what the list set on it.
     */
    private class Part(val name: String) : DataSourceArrayList.ListInfo<Part> {
        override var nextItem: Part? = null
        override var prevItem: Part? = null
    }

    @Test
    fun callbacksGetTheChangedPositions() {
        val list = DataSourceArrayList<String>()
        val recorder = Recorder()
        list.addCallback(recorder)

        list.add("a")
        list.add(0, "b")
        // Two items appended to a list of two are reported as 2..4, so the end of a range is
        // exclusive.
        list.addAll(listOf("c", "d"))
        // b sits at index 0 after the insert, and its removal gives a before event and an after
        // event for that index.
        list.remove("b")
        // A swap is reported as two changed positions, not as a move.
        list.swap(0, 1)
        // Replacing the whole content reports only invalid, with no add or remove events.
        list.set(listOf("x"))
        // Clearing the single item x gives 0..1, the same exclusive end as the add range.
        list.clear()

        assertEquals(
            listOf(
                "added 0", "added 0", "added 2..4", "beforeRemoved 0", "removed 0", "changed 0", "changed 1",
                "invalid", "beforeRemoved 0..1", "removed 0..1"
            ),
            recorder.events
        )
    }

    @Test
    fun parcelRoundTripKeepsTheItems() {
        val list = DataSourceArrayList(listOf("a", "b", "c"))
        val parcel = Parcel.obtain()
        // writeToParcel is called directly rather than writeParcelable, so no class name is
        // written and CREATOR reads the list data from the start.
        list.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        assertEquals(list, DataSourceArrayList.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun listInfoItemsKnowTheirNeighbours() {
        val (a, b, c) = listOf(Part("a"), Part("b"), Part("c"))
        // Settings restore collections through the no-arg constructor, which must link the parts as well.
        @Suppress("UNCHECKED_CAST")
        val list = getInstantiableClass(DataSourceArrayList::class.java).newInstance() as DataSourceArrayList<Part>
        list.addAll(listOf(a, b, c))
        // Swapping the ends of a, b, c gives c, b, a, so every link changes: c now starts the
        // chain with no previous item and a ends it with no next item.
        list.swap(0, 2)

        assertEquals(listOf("c", "b", "a"), list.map { it.name })
        assertNull(c.prevItem)
        assertSame(b, c.nextItem)
        assertSame(c, b.prevItem)
        assertSame(a, b.nextItem)
        assertNull(a.nextItem)
    }

    @Test
    fun aRemovedToggleItemLeavesTheIdTableWithAllItsIds() {
        val wide = ToggleAspectItem(CropAspectItem("16_9"), CropAspectItem("9_16"))
        val photo = ToggleAspectItem(CropAspectItem("4_3"), CropAspectItem("3_4"))
        val list = DataSourceIdItemList<CropAspectItem>()
        list.addAll(listOf(wide, photo))
        assertSame(wide, list.findById("9_16"))

        list.remove(wide)
        // Removal by object and removal by index must each drop both ids of their toggle, so all
        // four lookups below give null.
        list.removeAt(0) // photo
        assertEquals(listOf(null, null, null, null), listOf("16_9", "9_16", "4_3", "3_4").map { list.findById(it) })
    }
}
