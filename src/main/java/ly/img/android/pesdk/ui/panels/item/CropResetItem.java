/*
 * Aspect-list entry with a fixed id, a reset label and a reset icon. TransformToolPanel checks for
 * this type and resets the crop instead of applying an aspect.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.transform.R;

/**
 * The entry of the aspect list that resets the crop.
 */
public class CropResetItem extends CropAspectItem {

  public static final Parcelable.Creator<CropResetItem> CREATOR = new Parcelable.Creator<CropResetItem>() {
    @Override
    public CropResetItem createFromParcel(Parcel source) {
      return new CropResetItem(source);
    }

    @Override
    public CropResetItem[] newArray(int size) {
      return new CropResetItem[size];
    }
  };

  /**
   * The id needs no matching asset, because the panel handles this item before any asset lookup.
   */
  public static final String ID = "imgly_crop_reset";

  public CropResetItem() {
    super(ID, R.string.pesdk_transform_button_resetCrop, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_reset));
  }

  protected CropResetItem(Parcel in) {
    super(in);
  }

  @Override
  public boolean isSelectable() {
    // Unlike the base item, it cannot be selected; after a reset, the panel's updateUi selects the
    // item for the current aspect.
    return false;
  }
}
