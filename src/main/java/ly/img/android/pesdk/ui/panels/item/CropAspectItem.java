/*
 * List item for a crop aspect, drawn by CropViewHolder in the crop cell layout. Its label is the
 * set name when there is one. Otherwise getName(ConfigMap) builds the label from the width and
 * height of the CropAspectAsset with the same id. CropResetItem builds on it, and
 * TransformToolPanel sends clicks on these items to onAspectClick.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.CropAspectAsset;
import ly.img.android.pesdk.linker.ConfigMap;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.transform.R;
import ly.img.android.pesdk.ui.viewholder.CropViewHolder;

/**
 * A crop aspect of the transform tool; its id is the id of its CropAspectAsset.
 */
public class CropAspectItem extends AbstractIdItem {

  public static final Parcelable.Creator<CropAspectItem> CREATOR = new Parcelable.Creator<CropAspectItem>() {
    @Override
    public CropAspectItem createFromParcel(Parcel source) {
      return new CropAspectItem(source);
    }

    @Override
    public CropAspectItem[] newArray(int size) {
      return new CropAspectItem[size];
    }
  };

  /**
   * Without a name, the label comes from the asset in getName(ConfigMap).
   */
  public CropAspectItem(String id) {
    super(id);
  }

  public CropAspectItem(String id, @StringRes int name) {
    super(id, name, null);
  }

  public CropAspectItem(String id, @StringRes int name, @Nullable ImageSource iconSource) {
    super(id, name, iconSource);
  }

  protected CropAspectItem(Parcel in) {
    super(in);
  }

  /**
   * @return the name, or the aspect of its asset ("16 : 9") if it has none.
   */
  @Nullable
  public String getName(ConfigMap<CropAspectAsset> cropAspectMap) {
    String itemName = getName();
    // A set name wins; only a null name falls back to the asset, and if the id has no asset the
    // result stays null.
    if (itemName == null) {
      CropAspectAsset asset = getData(cropAspectMap);
      if (asset != null) {
        // For example, crop width 16 and crop height 9 give "16 : 9".
        itemName = asset.getCropWidth() + " : " + asset.getCropHeight();
      }
    }
    return itemName;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_crop;
  }

  @Override
  public Class<? extends DataSourceListAdapter.DataSourceViewHolder> getViewHolderClass() {
    return CropViewHolder.class;
  }
}
