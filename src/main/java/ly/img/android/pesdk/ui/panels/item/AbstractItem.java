/*
 * Holds what a list cell shows for an item: a name given either as text or as a string resource,
 * and an optional ImageSource thumbnail. A resource name is turned into text on the first getName
 * call and kept. The Parcel constructor reads name, resource id and thumbnail in the order
 * writeToParcel writes them. Subclasses call the base and then append their own fields. The
 * defaults are OptionViewHolder as the holder class, selectable items and a static thumbnail.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.viewholder.OptionViewHolder;

/**
 * Base of the list items: a name (text or string resource) and a thumbnail.
 */
public abstract class AbstractItem implements DataSourceInterface, Parcelable {

  @Nullable
  protected String name;
  /**
   * 0 means no resource name was given; getName only looks up non-zero values.
   */
  @StringRes
  private int nameRes;
  @Nullable
  protected ImageSource thumbnailSource;

  protected AbstractItem() {
  }

  protected AbstractItem(@Nullable String name, @Nullable ImageSource thumbnailSource) {
    this.name = name;
    this.thumbnailSource = thumbnailSource;
  }

  protected AbstractItem(@StringRes int nameRes, @Nullable ImageSource thumbnailSource) {
    this.nameRes = nameRes;
    this.thumbnailSource = thumbnailSource;
  }

  /**
   * Field order must stay in step with writeToParcel: name, nameRes, thumbnail.
   */
  protected AbstractItem(Parcel in) {
    name = in.readString();
    nameRes = in.readInt();
    thumbnailSource = in.readParcelable(ImageSource.class.getClassLoader());
  }

  @Nullable
  public String getName() {
    // Resolved once: afterwards name is non-null and the resource is not read again, and
    // writeToParcel then writes the resolved text too. With neither a name nor a resource, null is
    // returned.
    if (name == null && nameRes != 0) {
      name = PESDK.getAppResource().getString(nameRes);
    }
    return name;
  }

  @Nullable
  public ImageSource getThumbnailSource() {
    return thumbnailSource;
  }

  public void setThumbnailSource(@Nullable ImageSource thumbnailSource) {
    this.thumbnailSource = thumbnailSource;
  }

  @DrawableRes
  public int getThumbnailResId() {
    // Returns 0 when there is no thumbnail source.
    return thumbnailSource != null ? thumbnailSource.getResourceId() : 0;
  }

  /**
   * @return true if the thumbnail never changes, so a view holder may cache it.
   */
  public boolean hasStaticThumbnail() {
    return true;
  }

  @Nullable
  public Bitmap getThumbnailBitmap() {
    return thumbnailSource != null ? thumbnailSource.getBitmap() : null;
  }

  @Nullable
  public Bitmap getThumbnailBitmap(int maxWidth) {
    // Passes maxWidth as both the width and the height limit, so 120 limits the bitmap on both
    // axes.
    return thumbnailSource != null ? thumbnailSource.getBitmap(maxWidth, maxWidth, true) : null;
  }

  /**
   * Called by the view holder after it has bound the item to its cell.
   */
  public void onBind(View view) {
  }

  @Override
  public Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return OptionViewHolder.class;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order must match AbstractItem(Parcel) exactly.
    dest.writeString(name);
    dest.writeInt(nameRes);
    dest.writeParcelable(thumbnailSource, flags);
  }
}
