/*
 * Binds an OverlayItem to a cell in the overlay list. The name and thumbnail are set as in the
 * plain option cell, plus a marker view that is visible only on the overlay currently held in
 * OverlaySettings. Binding reads those settings through the holder's state handler and runs the
 * same check as onValueChanged. When a handler is present, a reused cell therefore drops the
 * marker of the item it showed before.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.overlay.R;
import ly.img.android.pesdk.ui.panels.item.OverlayItem;

/**
 * An overlay in the overlay list: its thumbnail and name; the chosen overlay shows the sign that a
 * second click changes its blend mode.
 */
public class OverlayViewHolder extends DataSourceListAdapter.DataSourceViewHolder<OverlayItem, Void> implements View.OnClickListener {

    private final View contentHolder;
    private final TextView labelView;
    private final ImageView imageView;
    private final View shuffleView;

    public OverlayViewHolder(View itemView) {
        super(itemView);
        View holder = itemView.findViewById(R.id.contentHolder);
        contentHolder = holder != null ? holder : itemView;
        contentHolder.setOnClickListener(this);
        labelView = itemView.findViewById(R.id.label);
        imageView = itemView.findViewById(R.id.image);
        shuffleView = itemView.findViewById(R.id.selected_shuffle);
    }

    @Override
    protected void bindData(OverlayItem item) {
        if (labelView != null) {
            labelView.setText(item.getName());
        }
        if (imageView != null) {
            ImageSource source = item.getThumbnailSource();
            imageView.setImageDrawable(source != null ? source.getDrawable() : null);
        }
        // Without a state handler, the marker keeps whatever visibility the cell had before.
        if (stateHandler != null) {
            onValueChanged(stateHandler.getStateModel(OverlaySettings.class));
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

    /** The overlay settings changed: mark the cell of the chosen overlay. */
    protected void onValueChanged(OverlaySettings overlaySettings) {
        OverlayItem item = getData();
        // Skips when the layout has no marker view or no item has been bound yet.
        if (shuffleView != null && item != null) {
            // The match is by id string, not by object identity.
            boolean chosen = item.getId().equals(overlaySettings.getOverlayAsset().getId());
            // The "imgly_overlay_none" item gets no marker even when chosen. Example: chosen id
            // "imgly_overlay_none" gives GONE, any other chosen id gives VISIBLE, and an item that
            // is not chosen gives GONE.
            shuffleView.setVisibility(chosen && !"imgly_overlay_none".equals(item.getId()) ? View.VISIBLE : View.GONE);
        }
    }
}
