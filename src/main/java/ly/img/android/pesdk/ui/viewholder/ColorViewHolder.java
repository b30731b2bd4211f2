/*
 * Binds one colour cell. Ordinary cells fill colorView with the item's colour. A layout that
 * contains an itemOptionIcon is treated as the pipette cell and shows the smoothed colour from
 * ColorPipetteState instead. That check is made once from the layout, so a holder stays pipette or
 * plain for its whole life. onPositionChanged and onColorValueChanged refresh the pipette colour,
 * and a click dispatches selection before the item click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.ColorItem;

/**
 * A colour swatch in a colour list. The pipette's cell (the one with an {@code itemOptionIcon})
 * shows the colour the pipette picks.
 */
public class ColorViewHolder extends DataSourceListAdapter.DataSourceViewHolder<ColorItem, Void> implements View.OnClickListener {

    private final View colorView;
    private final TextView labelView;
    private final View contentHolder;
    private final boolean isPipette;

    public ColorViewHolder(View itemView) {
        super(itemView);
        colorView = itemView.findViewById(R.id.colorView);
        labelView = itemView.findViewById(R.id.label);
        View holder = itemView.findViewById(R.id.contentHolder);
        contentHolder = holder != null ? holder : itemView;
        contentHolder.setOnClickListener(this);
        // Decided by the layout alone, never by the item that gets bound.
        isPipette = itemView.findViewById(R.id.itemOptionIcon) != null;
    }

    @Override
    protected void bindData(ColorItem item) {
        if (isPipette) {
            // The pipette cell ignores the item's colour and shows the current pipette colour
            // instead.
            onColorValueChanged();
        } else if (colorView != null) {
            colorView.setBackgroundColor(item.getData().getColor());
        }
        if (labelView != null) {
            // The label is set for both pipette and plain cells.
            labelView.setText(item.getName());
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

    /** The pipette moved. */
    protected void onPositionChanged() {
        onColorValueChanged();
    }

    /** The pipette's colour changed: the pipette's cell shows it. */
    protected void onColorValueChanged() {
        // Does nothing for plain cells, when the layout has no colorView, or when no stateHandler
        // is attached.
        if (isPipette && colorView != null && stateHandler != null) {
            colorView.setBackgroundColor(stateHandler.getStateModel(ColorPipetteState.class).getSmoothColor());
        }
    }
}
