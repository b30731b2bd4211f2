/*
 * Binds a SpaceItem to an empty cell by setting the cell's layout width, in pixels, to the item's
 * size, so the cell takes up that much room in the list.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.SpaceItem;

/**
 * An empty cell as wide as its {@link SpaceItem}.
 */
public class SpaceFillViewHolder extends DataSourceListAdapter.DataSourceViewHolder<SpaceItem, Void> {

    public SpaceFillViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(SpaceItem item) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Before the view has layout params there is nothing to resize, and the width is left as
        // is.
        if (params != null) {
            params.width = item.getSize();
            itemView.setLayoutParams(params);
        }
    }
}
