package ly.img.android.pesdk.ui.adapter;

import androidx.annotation.LayoutRes;

/**
 * An item of a {@link DataSourceListAdapter}: it names the layout of its cell and the view holder that fills it.
 */
public interface DataSourceInterface {

    /**
     * @return the layout of the item's cell.
     */
    @LayoutRes
    int getLayout();

    /**
     * @return the layout of the item's cell in a vertical list, see {@link DataSourceListAdapter#setUseVerticalLayout(boolean)}.
     */
    @LayoutRes
    default int getVerticalLayout() {
        return getLayout();
    }

    /**
     * @return the view holder class that binds this item; it needs a public constructor taking the cell's View.
     */
    Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass();

    /**
     * @return true if the item can be the selected item of its list.
     */
    boolean isSelectable();
}
