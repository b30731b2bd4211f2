/*
 * An OptionItem that only switches to the quick option layout and is never selectable; it adds
 * nothing to the parcel, so it reads and writes exactly what OptionItem does.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;

/**
 * An option of a quick option bar.
 */
public class QuickOptionItem extends OptionItem {

  public static final Parcelable.Creator<QuickOptionItem> CREATOR = new Parcelable.Creator<QuickOptionItem>() {
    @Override
    public QuickOptionItem createFromParcel(Parcel source) {
      return new QuickOptionItem(source);
    }

    @Override
    public QuickOptionItem[] newArray(int size) {
      return new QuickOptionItem[size];
    }
  };

  public QuickOptionItem(int id, @StringRes int name, ImageSource thumbnailSource) {
    super(id, name, thumbnailSource);
  }

  protected QuickOptionItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_quick_option;
  }

  /**
   * Quick options are never selectable, whatever their id.
   */
  @Override
  public boolean isSelectable() {
    return false;
  }
}
