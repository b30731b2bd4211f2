/*
 * List item for a filter, drawn in the filter cell layout by ImageFilterViewHolder, with an
 * optional preview image as its thumbnail. Identity, parceling and asset lookup all come from
 * AbstractIdItem. The Parcel constructor adds no fields of its own.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.filter.R;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;

/**
 * A filter of the filter list (UiConfigFilter); its id is the id of its FilterAsset.
 */
public class FilterItem extends AbstractIdItem {

  public static final Parcelable.Creator<FilterItem> CREATOR = new Parcelable.Creator<FilterItem>() {
    @Override
    public FilterItem createFromParcel(Parcel source) {
      return new FilterItem(source);
    }

    @Override
    public FilterItem[] newArray(int size) {
      return new FilterItem[size];
    }
  };

  /**
   * previewSource becomes the thumbnail and may be null.
   */
  public FilterItem(String id, @StringRes int name, @Nullable ImageSource previewSource) {
    super(id, name, previewSource);
  }

  protected FilterItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_filter;
  }

  /**
   * Replaces the base class's OptionViewHolder with the filter holder.
   */
  @Override
  public Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return ImageFilterViewHolder.class;
  }
}
