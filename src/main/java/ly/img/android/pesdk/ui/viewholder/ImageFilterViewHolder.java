/*
 * Binds one filter cell with its name and preview, and shows the filter intensity as a whole
 * percent on the selected cell only. setSelectedState stores the selection first and then
 * refreshes the value through onValueChanged with the current FilterSettings. onValueChanged can
 * also be called on its own when the intensity changes. A click dispatches selection before the
 * item click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.filter.R;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;

/**
 * A filter in the filter list: its preview and name; the selected filter shows its intensity.
 */
public class ImageFilterViewHolder extends DataSourceListAdapter.DataSourceViewHolder<AbstractIdItem, Void> implements View.OnClickListener {

    private final View contentHolder;
    private final TextView labelView;
    private final ImageView previewView;
    private final TextView valueView;
    /**
     * Kept so onValueChanged knows whether to show the value; only setSelectedState updates it.
     */
    private boolean selected;

    public ImageFilterViewHolder(View itemView) {
        super(itemView);
        View holder = itemView.findViewById(R.id.contentHolder);
        contentHolder = holder != null ? holder : itemView;
        contentHolder.setOnClickListener(this);
        labelView = itemView.findViewById(R.id.label);
        previewView = itemView.findViewById(R.id.filterPreview);
        valueView = itemView.findViewById(R.id.value);
    }

    @Override
    protected void bindData(AbstractIdItem item) {
        if (labelView != null) {
            labelView.setText(item.getName());
        }
        if (previewView != null) {
            ImageSource source = item.getThumbnailSource();
            previewView.setImageDrawable(source != null ? source.getDrawable() : null);
        }
    }

    @Override
    public void setSelectedState(boolean selected) {
        // Stored before the refresh below, because onValueChanged reads it.
        this.selected = selected;
        contentHolder.setSelected(selected);
        // Without a stateHandler, the value view keeps its previous visibility and text.
        if (stateHandler != null) {
            onValueChanged(stateHandler.getStateModel(FilterSettings.class));
        }
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }

    /** The filter intensity changed: the selected filter shows it in percent. */
    protected void onValueChanged(FilterSettings filterSettings) {
        if (valueView != null) {
            // Only the selected cell shows the value; all others hide it with GONE.
            valueView.setVisibility(selected ? View.VISIBLE : View.GONE);
            // Example: an intensity of 0.756 gives Math.round(75.6) = 76, shown as "76". The text
            // is set even while the view is hidden.
            valueView.setText(String.valueOf(Math.round(filterSettings.getIntensity() * 100)));
        }
    }
}
