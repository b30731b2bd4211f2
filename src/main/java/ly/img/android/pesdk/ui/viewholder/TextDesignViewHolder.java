/*
 * Shows a text design's thumbnail in a list and recolors it to match the current theme. The
 * constructor reads the theme's icon color once and builds a color filter that first removes all
 * saturation and then scales each channel by that icon color. bindData applies the filter through
 * the paint of the view's hardware layer. Taps on the content holder dispatch selection first and
 * then the item click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.ui.panels.item.TextDesignItem;
import ly.img.android.pesdk.ui.text_design.R;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

public class TextDesignViewHolder extends DataSourceListAdapter.DataSourceViewHolder<TextDesignItem, Void> implements View.OnClickListener {

    /**
     * Reused on every bind; it holds the color filter that is built once in the constructor.
     */
    private Paint paint = new Paint();

    protected final ImageSourceView imageView;
    public final View contentHolder;

    public TextDesignViewHolder(View itemView) {
        super(itemView);

        imageView = (ImageSourceView) itemView.findViewById(R.id.image);

        contentHolder = itemView.findViewById(R.id.contentHolder);
        contentHolder.setOnClickListener(this);

        final int theme = getStateHandler().getSettingsModel(UiConfigTheme.class).getTheme();
        final TypedArray typedArray =
                itemView.getContext().obtainStyledAttributes(theme, new int[]{ly.img.android.pesdk.ui.R.attr.imgly_icon_color});
        // Falls back to white when the theme does not set the attribute, which makes the tint step
        // an identity scale.
        final int imgly_icon_color = typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();

        // Desaturate the thumbnail, then tint it with the theme's icon color
        ColorMatrix matrixGrayscale = new ColorMatrix();
        ColorMatrix matrixColor = new ColorMatrix();
        matrixColor.setSaturation(0);

        // Scales each channel on the diagonal: with an icon color of red 255, green 128, blue 0
        // and alpha 255, a pixel turned to gray level L comes out as roughly (L, 0.5 L, 0, A).
        final float[] mat = new float[]{
                Color.red(imgly_icon_color) / 255F, 0, 0, 0, 0,
                0, Color.green(imgly_icon_color) / 255F, 0, 0, 0,
                0, 0, Color.blue(imgly_icon_color) / 255F, 0, 0,
                0, 0, 0, Color.alpha(imgly_icon_color) / 255F, 0,
        };

        matrixColor.postConcat(new ColorMatrix(mat));

        matrixColor.postConcat(matrixGrayscale);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColorFilter(new ColorMatrixColorFilter(matrixColor));

    }

    /**
     * Fill the view with data
     *
     * @param dataItem text design item whose thumbnail is displayed
     */
    @Override
    protected void bindData(TextDesignItem dataItem) {
        final ImageSource source = dataItem.getThumbnailSource();
        // The layout may lack this id, and then the bind is skipped.
        if (imageView != null) {
            imageView.setImageSource(source);
            imageView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);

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
