package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Dimension

import kotlin.math.roundToInt

import ly.img.android.PESDK
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Item that occupies a fixed amount of space in a list.
 */
open class SpaceItem : OptionItem {
    var sizeInDp = 1
    private val uiDensity: Float = PESDK.getAppResource().displayMetrics.density
    override fun getLayout(): Int = R.layout.imgly_list_item_space

    @Suppress("unused")
    companion object {
        /** Defines the default space size in dp */
        @Dimension(unit = Dimension.DP)
        @JvmField
        var DEFAULT_SPACE_ITEM_SIZE_IN_DP = 48

        @JvmField
        val CREATOR = object : Parcelable.Creator<SpaceItem> {
            override fun createFromParcel(parcel: Parcel): SpaceItem? {
                return SpaceItem(parcel)
            }

            override fun newArray(size: Int): Array<SpaceItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * This creates a list with a fixed number of specific column by inserting [SpaceItem] and [SpaceFillItem] elements
         * between each group of items, so that each group has roughly the same size
         *
         * @param spaceSizeInDP default space size in dp
         * @param list the destination [DataSourceArrayList] where the result should be
         * @param groups list of a groups that could hold [AbstractItem]s or null.
         *
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : AbstractItem> fillListSpacedByGroups(@Dimension(unit = Dimension.DP) spaceSizeInDP: Int = DEFAULT_SPACE_ITEM_SIZE_IN_DP,
                                                      list: DataSourceArrayList<T>, groups: List<List<T?>>) {
            var maxGroupSize = 0
            for (group in groups) {
                maxGroupSize = maxGroupSize.coerceAtLeast(group.size)
            }
            val middle = (groups.size - 1) / 2f

            list.clear()

            for ((index, group) in groups.withIndex()) {
                val rest = maxGroupSize - group.size
                var eachSpace = rest * spaceSizeInDP

                if (eachSpace >= 1) {
                    if (index.toFloat() == middle) {
                        // The middle group gets half of the space on each side
                        eachSpace /= 2
                        list.add(SpaceItem(eachSpace) as T)
                    } else if (index > middle) {
                        list.add(SpaceItem(eachSpace) as T)
                    }
                }

                for (item in group) {
                    if (item == null) {
                        list.add(SpaceItem(spaceSizeInDP) as T)
                    } else {
                        list.add(item)
                    }
                }

                if (eachSpace >= 1) {
                    if (index.toFloat() == middle) {
                        list.add(SpaceItem(eachSpace) as T)
                    } else if (index < middle) {
                        list.add(SpaceItem(eachSpace) as T)
                    }
                }
                if (index < groups.size - 1) {
                    list.add(SpaceFillItem(1) as T)
                }
            }
        }
    }

    /**
     * Creates a [SpaceItem] with a [sizeInDp].
     *
     * @param sizeInDp the size of this item in dp. The default is `DEFAULT_SPACE_ITEM_SIZE_IN_DP` (48).
     */
    constructor(@Dimension(unit = Dimension.DP) sizeInDp: Int = DEFAULT_SPACE_ITEM_SIZE_IN_DP) : super(-1) {
        this.sizeInDp = sizeInDp
    }

    /* Parcel */
    protected constructor(parcel: Parcel) : super(parcel) {
        sizeInDp = parcel.readInt()
    }

    /**
     * The size of this item in pixels.
     */
    @get:Dimension(unit = Dimension.PX)
    open val size: Int
        get() = (sizeInDp * uiDensity).roundToInt()

    /**
     * Gets a hashcode for this item
     *
     * @return the hashcode of this item
     */
    override fun hashCode(): Int {
        var result = sizeInDp
        result = 31 * result + uiDensity.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(sizeInDp)
    }

    /**
     * Use to check if an object is this same object or not
     *
     * @param other another object to be compared with this SpaceItem
     * @return whether the object is considered contained in this SpaceItem.
     */
    override fun equals(other: Any?) = this === other

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>>? =
        SpaceFillViewHolder::class.java

    override fun isSelectable(): Boolean {
        return false
    }

}
