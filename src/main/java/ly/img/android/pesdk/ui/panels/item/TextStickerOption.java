/*
 * Maps integer ids of the text tool's option list to a label and an icon, and passes them with the
 * id to OptionItem. Ids run from 0 (add) to 13 (duration). getNameRes is public and static, so
 * TextStickerQuickOption reuses the same labels while choosing its own icons. Items are not
 * selectable, report a static thumbnail and add nothing to the Parcel.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.text.R;

public class TextStickerOption extends OptionItem {

  public static final Parcelable.Creator<TextStickerOption> CREATOR = new Parcelable.Creator<TextStickerOption>() {
    @Override
    public TextStickerOption createFromParcel(Parcel source) {
      return new TextStickerOption(source);
    }

    @Override
    public TextStickerOption[] newArray(int size) {
      return new TextStickerOption[size];
    }
  };

  /**
   * getNameRes runs first and throws for ids outside 0 to 13, so an unknown id never yields an
   * instance.
   */
  public TextStickerOption(int id) {
    super(id, getNameRes(id), ImageSource.create(getThumbnailResId(id)));
  }

  public static int getNameRes(int id) {
    switch (id) {
      case 0:
        return R.string.pesdk_text_button_add;
      case 1:
        return R.string.pesdk_text_button_edit;
      case 2:
        return R.string.pesdk_text_button_font;
      case 3:
        return R.string.pesdk_text_button_color;
      case 4:
        return R.string.pesdk_text_button_backgroundColor;
      case 5:
        return R.string.pesdk_text_button_alignment;
      case 6:
        return R.string.pesdk_text_button_flipH;
      case 7:
        return R.string.pesdk_text_button_flipV;
      case 8:
        return R.string.pesdk_text_button_bringToFront;
      case 9:
        return R.string.pesdk_text_button_delete;
      case 10:
        return R.string.pesdk_text_button_straighten;
      case 11:
        // Undo and redo labels come from the shared ui resources rather than the text module's
        // resources.
        return ly.img.android.pesdk.ui.R.string.pesdk_common_button_undo;
      case 12:
        return ly.img.android.pesdk.ui.R.string.pesdk_common_button_redo;
      case 13:
        return R.string.pesdk_text_button_duration;
      default:
        throw new RuntimeException();
    }

  }

  /**
   * Ids without a listed icon, such as 0, 1, 3, 4, 5, 10, 11 and 12, get 0 instead of a drawable
   * id.
   */
  private static int getThumbnailResId(int id) {
    switch (id) {
      case 2:
        return R.drawable.imgly_icon_font;
      case 6:
        return ly.img.android.pesdk.ui.R.drawable.imgly_icon_option_flip_horizontal;
      case 7:
        return ly.img.android.pesdk.ui.R.drawable.imgly_icon_option_flip_vertical;
      case 8:
        return ly.img.android.pesdk.ui.R.drawable.imgly_icon_option_bring_to_front;
      case 9:
        return ly.img.android.pesdk.ui.R.drawable.imgly_icon_delete;
      case 13:
        return ly.img.android.pesdk.ui.R.drawable.imgly_icon_option_sprite_duration;
    }

    return 0;
  }

  @Override
  public boolean hasStaticThumbnail() {
    return true;
  }

  @Override
  public Bitmap getThumbnailBitmap(int targetDensity) {
    // The density argument is dropped, and the no-argument thumbnail is returned unchanged.
    return getThumbnailBitmap();
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public int getLayout() {
    return ly.img.android.pesdk.ui.R.layout.imgly_list_item_option;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected TextStickerOption(Parcel in) {
    super(in);
  }
}
