/*
 * An overlay list entry built from an id, a name resource and a preview; it names
 * OverlayViewHolder as its view holder class, so the list adapter can bind its cell with that
 * holder.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.overlay.R;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;

/**
 * An overlay of the overlay list; its id is the id of its OverlayAsset.
 */
public class OverlayItem extends AbstractIdItem {

  public static final Parcelable.Creator<OverlayItem> CREATOR = new Parcelable.Creator<OverlayItem>() {
    @Override
    public OverlayItem createFromParcel(Parcel source) {
      return new OverlayItem(source);
    }

    @Override
    public OverlayItem[] newArray(int size) {
      return new OverlayItem[size];
    }
  };

  public OverlayItem(String id, @StringRes int name, ImageSource previewSource) {
    super(id, name, previewSource);
  }

  protected OverlayItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_overlay;
  }

  @Override
  public Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return OverlayViewHolder.class;
  }
}
