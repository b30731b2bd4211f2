/*
 * List item for a frame with a preview image as its thumbnail. getLayout returns the none-frame
 * cell for the id of FrameAsset.NONE_FRAME and the normal frame cell for every other id.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.ui.frame.R;

/**
 * A frame of the frame list; its id is the id of its FrameAsset.
 */
public class FrameItem extends AbstractIdItem {

  public static final Parcelable.Creator<FrameItem> CREATOR = new Parcelable.Creator<FrameItem>() {
    @Override
    public FrameItem createFromParcel(Parcel source) {
      return new FrameItem(source);
    }

    @Override
    public FrameItem[] newArray(int size) {
      return new FrameItem[size];
    }
  };

  public FrameItem(String id, @StringRes int name, ImageSource previewSource) {
    super(id, name, previewSource);
  }

  protected FrameItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayout() {
    // Comparing from the constant's side means a null item id yields false and the normal frame
    // layout.
    return FrameAsset.NONE_FRAME.getId().equals(getId()) ? R.layout.imgly_list_item_none_frame : R.layout.imgly_list_item_frame;
  }
}
