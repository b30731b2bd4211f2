/*
 * Bundles several crop aspect items into one list entry and shows one of them at a time.
 * currentIndex picks the active item, and the id, name, data and current item all come from it.
 * next() moves through the items in a cycle, and setById jumps straight to an item through an
 * id-to-index map. The list of items is parceled after the super state.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.transform.R
import ly.img.android.pesdk.ui.viewholder.CropViewHolder
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * An [OptionItem] that contains a toggle and more items representing aspect ratios. The item to be displayed
 * will depend on the selection made in the toggle. This is useful to switch between different aspect ratios.
 *
 * @param items the contained [CropAspectItem]s.
 */
open class ToggleAspectItem : CropAspectItem, ToggleableItem<CropAspectItem> {

    /**
     * Must not be empty: the list constructor reads items[0], and next() takes the remainder by
     * items.size.
     */
    @JvmField
    val items: List<CropAspectItem>
    private var currentIndex = 0

    /** Maps the id of each item to its index in [items]. */
    private val idIndexMap: HashMap<String, Int> by lazy {
        val map = HashMap<String, Int>()
        // Built lazily on first use. If two items share an id, the later index overwrites the
        // earlier one.
        items.forEachIndexed { index, item -> map[item.id] = index }
        map
    }

    /* Parcel */
    protected constructor(parcel: Parcel) : super(parcel) {
        // Reads back the list written by writeList in writeToParcel.
        items = DataSourceArrayList.createTypedDataSourceArrayList(parcel, CropAspectItem::class.java.classLoader)
    }

    /**
     * The super id comes from the first item. For example, items [A, B] give the base item A's id.
     */
    protected constructor(items: List<CropAspectItem>) : super(items[0].id) {
        this.items = items
    }

    constructor(vararg items: CropAspectItem) : this(listOf(*items))

    override val ids: Set<String>
        get() = idIndexMap.keys

    override fun setById(id: String) {
        // An unknown id leaves the current selection unchanged.
        currentIndex = idIndexMap[id] ?: currentIndex
    }

    override fun includesId(id: String?) = idIndexMap.contains(id)

    override fun getLayout(): Int = R.layout.imgly_list_item_crop_toggle

    override fun next() {
        // Wraps around: with 3 items, index 2 goes to 0.
        currentIndex = (currentIndex + 1) % items.size
    }

    /**
     * When no name is set and the current item has asset data, the name becomes width and height,
     * such as "4 : 3", and then the inherited name is returned.
     */
    override fun getName(cropAspectMap: ConfigMap<CropAspectAsset>): String? {
        return if (name == null) {
            getData(cropAspectMap)?.let {
                name = "${it.cropWidth} : ${it.cropHeight}"
            }
            super.getName()
        } else {
            super.getName()
        }
    }

    /**
     * Unlike the overload above, this returns the current item's name, not the inherited field.
     */
    override fun getName(): String? = items[currentIndex].name

    override fun <T : AbstractAsset?> getData(configMap: ConfigMap<T>?) =
            items[currentIndex].getData(configMap)

    override val currentItem: CropAspectItem
        get() = items[currentIndex]

    override fun getId(): String = items[currentIndex].getId()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeList(items)
    }

    override fun describeContents(): Int = 0

    /* Creator */
    companion object CREATOR : Parcelable.Creator<ToggleAspectItem> {
        override fun createFromParcel(parcel: Parcel) = ToggleAspectItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ToggleAspectItem>(size)
    }

    /**
     * Equal only for the same class, equal super state and the same items in the same order.
     * currentIndex is not compared, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ToggleAspectItem

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * super.hashCode() + items.hashCode()
    }

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>>? =
        CropViewHolder::class.java

    override fun isSelectable() = true
}
