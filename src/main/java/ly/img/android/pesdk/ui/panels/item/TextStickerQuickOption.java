/*
 * Builds the compact quick-option buttons for a text sticker. Labels come from
 * TextStickerOption.getNameRes, so the same ids 0 to 13 apply and other ids throw, while icons
 * come from this class's own table. Parceling adds nothing beyond OptionItem.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;

public class TextStickerQuickOption extends OptionItem {

  public static final Parcelable.Creator<TextStickerQuickOption> CREATOR =
      new Parcelable.Creator<TextStickerQuickOption>() {
        @Override
        public TextStickerQuickOption createFromParcel(Parcel source) {
          return new TextStickerQuickOption(source);
        }

        @Override
        public TextStickerQuickOption[] newArray(int size) {
          return new TextStickerQuickOption[size];
        }
      };

  public TextStickerQuickOption(int id) {
    super(id, TextStickerOption.getNameRes(id), ImageSource.create(getThumbnailResId(id)));
  }

  /**
   * The order of the cases does not matter. Ids 0, 1, 6, 7, 9 and 10 have their own icons, and
   * every other id, for example 8, 11 or 12, gets the to-front icon.
   */
  protected static int getThumbnailResId(int id) {
    switch (id) {
      case 0:
        return R.drawable.imgly_icon_add;
      case 10:
        return R.drawable.imgly_icon_straighten;
      case 6:
        return R.drawable.imgly_icon_horizontal_flip;
      case 7:
        return R.drawable.imgly_icon_vertical_flip;
      case 1:
        return R.drawable.imgly_icon_edit;
      case 9:
        return R.drawable.imgly_icon_delete;
    }

    return R.drawable.imgly_icon_to_front;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_quick_option;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected TextStickerQuickOption(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
