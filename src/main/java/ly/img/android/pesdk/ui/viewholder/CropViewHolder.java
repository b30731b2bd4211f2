/*
 * Binds one crop aspect cell with a label and an optional icon. When a stateHandler is present,
 * the label comes from item.getName given the AssetConfig's map of CropAspectAssets; without one,
 * the plain getName is used. Selection marks the content holder, and a click dispatches selection
 * before the item click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.CropAspectAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.CropAspectItem;
import ly.img.android.pesdk.ui.transform.R;

/**
 * A crop aspect in the transform tool's list: its icon and name (e.g. "16:9").
 */
public class CropViewHolder extends DataSourceListAdapter.DataSourceViewHolder<CropAspectItem, Void> implements View.OnClickListener {

    private final View contentHolder;
    private final TextView labelView;
    private final ImageView iconView;

    public CropViewHolder(View itemView) {
        super(itemView);
        View holder = itemView.findViewById(R.id.contentHolder);
        contentHolder = holder != null ? holder : itemView;
        contentHolder.setOnClickListener(this);
        labelView = itemView.findViewById(R.id.label);
        iconView = itemView.findViewById(R.id.icon);
    }

    @Override
    protected void bindData(CropAspectItem item) {
        if (labelView != null) {
            // The asset map overload needs the stateHandler; without one, the item's own name is
            // used.
            labelView.setText(stateHandler != null
                    ? item.getName(stateHandler.getSettingsModel(AssetConfig.class).getAssetMap(CropAspectAsset.class))
                    : item.getName());
        }
        if (iconView != null) {
            ImageSource source = item.getThumbnailSource();
            iconView.setImageDrawable(source != null ? source.getDrawable() : null);
            // An item without a thumbnail hides the icon with GONE so the label can take the
            // space. A thumbnail makes the icon visible again, which matters when a cell is
            // recycled.
            iconView.setVisibility(source != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSelectedState(boolean selected) {
        contentHolder.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }
}
