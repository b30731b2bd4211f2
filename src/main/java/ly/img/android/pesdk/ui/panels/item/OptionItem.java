/*
 * Holds an option bar entry whose identity is an int rather than a string, plus an optional name
 * (as text or a string resource) and an optional thumbnail. The id is written to the parcel after
 * the parent's fields and read back in the same order. Subclasses that add fields must append
 * theirs after it.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;

/**
 * An item of an option bar, identified by a number.
 */
public class OptionItem extends AbstractItem {

  public static final Parcelable.Creator<OptionItem> CREATOR = new Parcelable.Creator<OptionItem>() {
    @Override
    public OptionItem createFromParcel(Parcel source) {
      return new OptionItem(source);
    }

    @Override
    public OptionItem[] newArray(int size) {
      return new OptionItem[size];
    }
  };

  /**
   * The number that tells options apart; no setter changes it.
   */
  protected int id;

  /**
   * Calls the parent's no-argument constructor, so name and thumbnail are whatever that
   * constructor leaves.
   */
  public OptionItem(int id) {
    this.id = id;
  }

  public OptionItem(int id, @Nullable String name) {
    this(id, name, null);
  }

  public OptionItem(int id, @Nullable String name, @Nullable ImageSource thumbnailSource) {
    super(name, thumbnailSource);
    this.id = id;
  }

  public OptionItem(int id, @StringRes int name) {
    this(id, name, null);
  }

  public OptionItem(int id, @StringRes int name, @Nullable ImageSource thumbnailSource) {
    super(name, thumbnailSource);
    this.id = id;
  }

  /**
   * Reads in the exact order writeToParcel writes: the parent's fields first, then the id.
   */
  protected OptionItem(Parcel in) {
    super(in);
    id = in.readInt();
  }

  public int getId() {
    return id;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_option;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(id);
  }
}
