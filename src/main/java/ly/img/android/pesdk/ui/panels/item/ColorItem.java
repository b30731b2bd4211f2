/*
 * List item for a ColorAsset that carries its own cell layout and view holder class, so the same
 * colour can appear in different cells. The two-argument constructor uses the default colour cell
 * and ColorViewHolder. Equality and hash code depend only on the asset's colour int, not on name,
 * layout or holder. Asset, layout and holder class are parceled after the base fields.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.model.config.ColorAsset;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

/**
 * A colour of a colour list.
 */
public class ColorItem extends AbstractItem {

  public static final Parcelable.Creator<ColorItem> CREATOR = new Parcelable.Creator<ColorItem>() {
    @Override
    public ColorItem createFromParcel(Parcel source) {
      return new ColorItem(source);
    }

    @Override
    public ColorItem[] newArray(int size) {
      return new ColorItem[size];
    }
  };

  private final ColorAsset color;
  @LayoutRes
  private final int layout;
  /**
   * Returned by getViewHolderClass instead of the base class's OptionViewHolder.
   */
  private final Class<? extends DataSourceListAdapter.DataSourceViewHolder> viewHolderClass;

  public ColorItem(@StringRes int name, ColorAsset color) {
    this(name, color, R.layout.imgly_list_item_color, ColorViewHolder.class);
  }

  /**
   * A colour shown in another cell, e.g. the text design colour cell.
   */
  public ColorItem(@StringRes int name, ColorAsset color, @LayoutRes int layout,
                   Class<? extends DataSourceListAdapter.DataSourceViewHolder> viewHolderClass) {
    // No thumbnail source is given; the name comes from the string resource.
    super(name, null);
    this.color = color;
    this.layout = layout;
    this.viewHolderClass = viewHolderClass;
  }

  @SuppressWarnings("unchecked")
  protected ColorItem(Parcel in) {
    super(in);
    color = in.readParcelable(ColorAsset.class.getClassLoader());
    layout = in.readInt();
    // Reads the holder class back as a Serializable, which works because Class is Serializable;
    // the cast cannot be checked at run time.
    viewHolderClass = (Class<? extends DataSourceListAdapter.DataSourceViewHolder>) in.readSerializable();
  }

  public ColorAsset getData() {
    return color;
  }

  @Override
  public int getLayout() {
    return layout;
  }

  @Override
  public Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return viewHolderClass;
  }

  @Override
  public boolean hasStaticThumbnail() {
    // False tells view holders not to cache this item's thumbnail.
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(color, flags);
    dest.writeInt(layout);
    // Written after the asset and layout, in the order the Parcel constructor reads them.
    dest.writeSerializable(viewHolderClass);
  }

  @Override
  public boolean equals(Object o) {
    // Matches any ColorItem, subclasses included, with the same colour int, even if name or layout
    // differ.
    return this == o || (o instanceof ColorItem && ((ColorItem) o).color.getColor() == color.getColor());
  }

  @Override
  public int hashCode() {
    // Uses the colour int as the hash, so equal items hash alike.
    return color.getColor();
  }
}
