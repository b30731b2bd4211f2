package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder

/**
 * Item to fill up space in a list. The [weight] property can be used to define the proportion of space occupied by that item.
 *
 * @param weight The weight of this item in proportion to other [SpaceFillItem] elements in a list of items.
 */
class SpaceFillItem : SpaceItem {
    /**
     * The weight that the item will occupy in the layout, when all other items around it occupy
     * their space.
     */
    var weight = 1
        private set
    private var allWeights = 1
    private var spaceRemaining = 0

    /**
     * Returns the size that this item will take up. It is calculated from the [spaceRemaining] property, that represents
     * the remaining size of free space on screen. To get the size that this item occupies,
     * the [spaceRemaining] is divided by overall sum of all the Space items weights. Then multiplied by the space
     * [weight] of this item.
     *
     * @return the size that this item represents.
     */
    override val size: Int
        get() = spaceRemaining * weight / allWeights

    /* Creator */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpaceFillItem> {
            override fun createFromParcel(parcel: Parcel): SpaceFillItem? {
                return SpaceFillItem(parcel)
            }

            override fun newArray(size: Int): Array<SpaceFillItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun getLayout(): Int = R.layout.imgly_list_item_space

    protected constructor(parcel: Parcel) : super(parcel) {
        weight = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(weight)
    }

    constructor(weight: Int) : super(-1) {
        this.weight = weight
    }

    /**
     * Resets the weight of this item to 1 and its remaining space to 0.
     */
    fun reset() {
        weight = 1
        allWeights = 1
        spaceRemaining = 0
    }

    /**
     * Called with the value of the sum of all `SpaceFillItem` weights to calculate the actual space that
     * each `SpaceFillItem` occupies, and the available space after reserving a space for each `SpaceItem`.
     *
     * @param spaceRemaining  the available space on the screen to be filled
     * @param fullSpaceWeight sum of all the `SpaceFillItem` weights.
     */
    fun setSpaceRemaining(spaceRemaining: Int, fullSpaceWeight: Int) {
        this.spaceRemaining = spaceRemaining
        allWeights = fullSpaceWeight
    }

    /**
     * Gets a hashcode for this item
     *
     * @return the hashcode of this item
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + weight
        result = 31 * result + allWeights
        result = 31 * result + spaceRemaining
        return result
    }

    /**
     * Use to check if an object is this same object or not
     *
     * @param other another object to be compared with this SpaceFillItem
     * @return whether the object is considered contained in this SpaceFillItem.
     */
    override fun equals(other: Any?) = this === other

    override fun isSelectable(): Boolean {
        return false
    }

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>>? =
        SpaceFillViewHolder::class.java
}
