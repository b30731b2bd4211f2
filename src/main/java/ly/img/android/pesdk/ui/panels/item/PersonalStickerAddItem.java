/*
 * The fixed sticker grid cell for adding a personal sticker: a constant id, the add button text,
 * the shared add icon, and isSelectable returning false.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.sticker.R;

/**
 * The grid cell that adds a sticker from the gallery.
 */
public class PersonalStickerAddItem extends AbstractIdItem {

  public static final Parcelable.Creator<PersonalStickerAddItem> CREATOR = new Parcelable.Creator<PersonalStickerAddItem>() {
    @Override
    public PersonalStickerAddItem createFromParcel(Parcel source) {
      return new PersonalStickerAddItem(source);
    }

    @Override
    public PersonalStickerAddItem[] newArray(int size) {
      return new PersonalStickerAddItem[size];
    }
  };

  public PersonalStickerAddItem() {
    // Every instance gets the same id. The icon comes from the shared ui module's resources, not
    // the sticker module's.
    super("imgly_sticker_personal_add", R.string.pesdk_sticker_button_add, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_add));
  }

  protected PersonalStickerAddItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_sticker_upload;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }
}
