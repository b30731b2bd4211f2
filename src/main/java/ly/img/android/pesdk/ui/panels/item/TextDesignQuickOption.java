/*
 * Builds the quick-option buttons of the text design tool from an integer id. The constructor
 * looks up a label with getNameRes and an icon with getThumbnailResId, then hands both to
 * OptionItem along with the id. Parceling adds no fields, so writeToParcel and the Parcel
 * constructor only defer to the superclass and must be changed together.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;

public class TextDesignQuickOption extends OptionItem {

  public static final Parcelable.Creator<TextDesignQuickOption> CREATOR = new Parcelable.Creator<TextDesignQuickOption>() {
    @Override
    public TextDesignQuickOption createFromParcel(Parcel source) {
      return new TextDesignQuickOption(source);
    }

    @Override
    public TextDesignQuickOption[] newArray(int size) {
      return new TextDesignQuickOption[size];
    }
  };

  /**
   * Valid ids are 0 to 5; for any other id getNameRes throws before the object exists.
   */
  public TextDesignQuickOption(int id) {
    super(id, getNameRes(id), ImageSource.create(getThumbnailResId(id)));
  }

  /**
   * Only ids 0, 2 and 5 have their own icon. Ids 1, 3 and 4, and any unknown id, fall back to the
   * to-front icon, so undo (3) and redo (4) show that icon too.
   */
  protected static int getThumbnailResId(int id) {
    switch (id) {
      case 0:
        return ly.img.android.pesdk.ui.text_design.R.drawable.imgly_icon_option_text_design_inverted_disabled;
      case 2:
        return R.drawable.imgly_icon_delete;
      case 5:
        return R.drawable.imgly_icon_add;
      default:
        return R.drawable.imgly_icon_to_front;
    }
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_quick_option;
  }

  static int getNameRes(int id) {
    switch (id) {
      case 0:
        return ly.img.android.pesdk.ui.text_design.R.string.pesdk_textDesign_button_invert;
      case 1:
        return ly.img.android.pesdk.ui.text_design.R.string.pesdk_textDesign_button_bringToFront;
      case 2:
        return ly.img.android.pesdk.ui.text_design.R.string.pesdk_textDesign_button_delete;
      case 3:
        return R.string.pesdk_common_button_undo;
      case 4:
        return R.string.pesdk_common_button_redo;
      case 5:
        return ly.img.android.pesdk.ui.text_design.R.string.pesdk_textDesign_button_add;
      default:
        throw new RuntimeException();
    }

  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected TextDesignQuickOption(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
