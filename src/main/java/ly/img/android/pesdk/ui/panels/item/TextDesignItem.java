/*
 * A text design list entry made from an asset id, a name resource and a preview; it supplies its
 * own layout and points the adapter to TextDesignViewHolder, and it adds no fields, so parcelling
 * is the parent's alone.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.text_design.R;
import ly.img.android.pesdk.ui.viewholder.TextDesignViewHolder;

/**
 * A text design layout of the layout list; its id is the id of its TextDesign asset.
 */
public class TextDesignItem extends AbstractIdItem {

  public static final Parcelable.Creator<TextDesignItem> CREATOR = new Parcelable.Creator<TextDesignItem>() {
    @Override
    public TextDesignItem createFromParcel(Parcel source) {
      return new TextDesignItem(source);
    }

    @Override
    public TextDesignItem[] newArray(int size) {
      return new TextDesignItem[size];
    }
  };

  public TextDesignItem(String id, @StringRes int name, ImageSource previewSource) {
    super(id, name, previewSource);
  }

  protected TextDesignItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_text_design;
  }

  /**
   * Returning this class makes TextDesignViewHolder the holder for these cells.
   */
  @Override
  public Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return TextDesignViewHolder.class;
  }
}
