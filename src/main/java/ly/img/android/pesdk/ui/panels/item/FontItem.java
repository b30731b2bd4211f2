/*
 * List item for a font, identified by its font id, with a plain-text display name and no
 * thumbnail. getLayout gives the regular cell and getVerticalLayout a larger one.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import ly.img.android.pesdk.ui.text.R;

/**
 * A font of the font lists; its id is the id of its FontAsset.
 */
public class FontItem extends AbstractIdItem {

  public static final Parcelable.Creator<FontItem> CREATOR = new Parcelable.Creator<FontItem>() {
    @Override
    public FontItem createFromParcel(Parcel source) {
      return new FontItem(source);
    }

    @Override
    public FontItem[] newArray(int size) {
      return new FontItem[size];
    }
  };

  public FontItem(String fontId, @Nullable String name) {
    // The name is text rather than a string resource and may be null.
    super(fontId, name, null);
  }

  protected FontItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_font;
  }

  @Override
  public int getVerticalLayout() {
    return R.layout.imgly_list_item_font_big;
  }
}
