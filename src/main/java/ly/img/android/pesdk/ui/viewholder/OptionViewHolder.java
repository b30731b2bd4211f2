/*
 * Binds an AbstractItem to a list cell: its name goes into the label and its thumbnail into the
 * image, and each is skipped if the layout lacks that view. A click on the content holder, or on
 * the whole cell when the layout has none, dispatches the selection and then the item click
 * through the adapter's base holder. The selected state is shown on the same view that takes the
 * click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.AbstractItem;

/**
 * The cell of most list items: the item's thumbnail ({@code image}) and name ({@code label});
 * a click on {@code contentHolder} selects the item and tells the list.
 */
public class OptionViewHolder extends DataSourceListAdapter.DataSourceViewHolder<AbstractItem, Void> implements View.OnClickListener {

    protected final View contentHolder;
    protected final TextView labelView;
    protected final ImageView imageView;

    public OptionViewHolder(View itemView) {
        super(itemView);
        View holder = itemView.findViewById(R.id.contentHolder);
        // Layouts without a contentHolder fall back to the root view, so the click listener and
        // selected state still have a view to use.
        contentHolder = holder != null ? holder : itemView;
        contentHolder.setOnClickListener(this);
        labelView = itemView.findViewById(R.id.label);
        imageView = itemView.findViewById(R.id.image);
    }

    @Override
    protected void bindData(AbstractItem item) {
        if (labelView != null) {
            labelView.setText(item.getName());
        }
        // Items without a static thumbnail supply a bitmap. All others use their thumbnail source,
        // and a null source clears the image.
        if (imageView != null && !item.hasStaticThumbnail()) {
            // A drawn thumbnail (e.g. a colour option's swatch).
            imageView.setImageBitmap(item.getThumbnailBitmap());
        } else if (imageView != null) {
            ImageSource source = item.getThumbnailSource();
            Drawable drawable = source != null ? source.getDrawable() : null;
            imageView.setImageDrawable(drawable);
        }
        // Runs last, so the item's own hook sees the label and image already filled.
        item.onBind(itemView);
    }

    @Override
    public void setSelectedState(boolean selected) {
        contentHolder.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        // The selection is dispatched before the click, in that order.
        dispatchSelection();
        dispatchOnItemClick();
    }
}
