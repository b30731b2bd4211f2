/*
 * Turns a text option into a color button whose thumbnail is painted at runtime. The constructor
 * picks a background and fill icon pair by id, and getThumbnailBitmap has ColorFillSource build
 * the bitmap from the current color. setColor changes the color used on the next thumbnail
 * request, and both fields travel through a Parcel after the superclass fields.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.utils.ColorFillSource;

public class TextStickerColorOption extends TextStickerOption {

  private int color;
  private ColorFillSource colorFillSource;

  public static final Parcelable.Creator<TextStickerColorOption> CREATOR =
      new Parcelable.Creator<TextStickerColorOption>() {
        @Override
        public TextStickerColorOption createFromParcel(Parcel source) {
          return new TextStickerColorOption(source);
        }

        @Override
        public TextStickerColorOption[] newArray(int size) {
          return new TextStickerColorOption[size];
        }
      };

  /**
   * super(id) resolves the label through TextStickerOption, so id 3 is labelled as text color and
   * id 4 as background color.
   */
  public TextStickerColorOption(int id, int color) {
    super(id);
    this.color = color;
    // Only ids 3 and 4 assign colorFillSource, and getThumbnailBitmap relies on it being set.
    switch (id) {
      // text color
      case 3:
        colorFillSource = new ColorFillSource(
            ImageSource.create(R.drawable.imgly_icon_option_text_color_bg),
            ImageSource.create(R.drawable.imgly_icon_option_text_color_fill)
        );
        break;
      // background color
      case 4:
        colorFillSource = new ColorFillSource(
            ImageSource.create(R.drawable.imgly_icon_option_text_background_color_bg),
            ImageSource.create(R.drawable.imgly_icon_option_text_background_color_fill)
        );
        break;
    }
  }

  @Override
  public Bitmap getThumbnailBitmap() {
    return getThumbnailBitmap(0);
  }

  @Override
  public Bitmap getThumbnailBitmap(int targetDensity) {
    // The target density is not used; the bitmap comes from colorFillSource with whatever color
    // was last set.
    return colorFillSource.getColoredBitmap(color);
  }

  @Override
  public int getThumbnailResId() {
    return 0;
  }

  @Override
  public boolean hasStaticThumbnail() {
    return false;
  }

  public void setColor(int color) {
    this.color = color;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_option;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.color);
    dest.writeParcelable(this.colorFillSource, flags);
  }

  protected TextStickerColorOption(Parcel in) {
    super(in);
    this.color = in.readInt();
    this.colorFillSource = in.readParcelable(ColorFillSource.class.getClassLoader());
  }
}
