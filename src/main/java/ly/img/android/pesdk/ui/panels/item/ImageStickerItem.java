/*
 * Builds a sticker grid cell from an id, a name (as text or a string resource) and a preview, or
 * straight from an ImageStickerAsset; it shows the sticker layout and adds no fields, so reading
 * from a parcel is left entirely to the parent constructor.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.ui.sticker.R;

/**
 * A sticker in the sticker grid; its id is the id of its ImageStickerAsset.
 */
public class ImageStickerItem extends AbstractIdItem {

  /**
   * Android uses this to rebuild items of this exact class, and each call goes through the
   * protected Parcel constructor.
   */
  public static final Parcelable.Creator<ImageStickerItem> CREATOR = new Parcelable.Creator<ImageStickerItem>() {
    @Override
    public ImageStickerItem createFromParcel(Parcel source) {
      return new ImageStickerItem(source);
    }

    @Override
    public ImageStickerItem[] newArray(int size) {
      return new ImageStickerItem[size];
    }
  };

  public ImageStickerItem(String id, @StringRes int name, @Nullable ImageSource previewSource) {
    super(id, name, previewSource);
  }

  public ImageStickerItem(String id, @Nullable String name, @Nullable ImageSource previewSource) {
    super(id, name, previewSource);
  }

  protected ImageStickerItem(Parcel in) {
    super(in);
  }

  /**
   * @return an item that shows the given sticker.
   */
  public static ImageStickerItem createFromAsset(ImageStickerAsset asset) {
    // The cast makes the String-name constructor explicit, so the item carries no name. Its
    // preview is the sticker's own source, so the cell shows the sticker image itself.
    return new ImageStickerItem(asset.getId(), (String) null, asset.getStickerSource());
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_sticker;
  }
}
