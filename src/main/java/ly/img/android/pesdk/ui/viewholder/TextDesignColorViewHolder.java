/*
 * Shows one color entry of a list as a swatch filled with the item's color next to its name, and
 * turns taps on the content holder into click and selection events for the owning list adapter.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.ui.text_design.R;

/**
 * This class represents a color in a list.<br>
 * It displays a color swatch together with the color name.
 */

public class TextDesignColorViewHolder extends DataSourceListAdapter.DataSourceViewHolder<ColorItem, Void> implements View.OnClickListener {

    private final View colorView;
    private final TextView labelView;
    private final View contentHolder;
    /**
     * Read from the state handler once in the constructor; nothing else in this class reads it.
     */
    private AssetConfig assetConfig;

    public TextDesignColorViewHolder(View itemView) {
        super(itemView);

        colorView = itemView.findViewById(R.id.colorView);
        labelView = (TextView) itemView.findViewById(ly.img.android.pesdk.ui.R.id.label);

        contentHolder = itemView.findViewById(R.id.contentHolder);
        // Taps are taken on the content holder rather than the whole item view, and the same view
        // also shows the selected state.
        contentHolder.setOnClickListener(this);

        assetConfig = stateHandler.getSettingsModel(AssetConfig.class);

    }

    /**
     * Fill the view with data
     *
     * @param dataItem color item to display
     */
    @Override
    protected void bindData(ColorItem dataItem) {
        colorView.setBackgroundColor(dataItem.getData().getColor());
        labelView.setText(dataItem.getName());
    }

    @Override
    public void setSelectedState(boolean selected) {
        contentHolder.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        dispatchOnItemClick();
        // The item click is dispatched before the selection, the opposite order to the text design
        // holder.
        dispatchSelection();
    }


}
