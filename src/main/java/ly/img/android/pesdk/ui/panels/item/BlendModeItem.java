/*
 * List item for one BlendMode value, using the enum constant's name as its id and a string
 * resource as its display name. The Parcel constructor rebuilds the mode from that id alone.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.ui.overlay.R;

/**
 * A blend mode of the overlay tool.
 */
public class BlendModeItem extends AbstractIdItem {

  public static final Parcelable.Creator<BlendModeItem> CREATOR = new Parcelable.Creator<BlendModeItem>() {
    @Override
    public BlendModeItem createFromParcel(Parcel source) {
      return new BlendModeItem(source);
    }

    @Override
    public BlendModeItem[] newArray(int size) {
      return new BlendModeItem[size];
    }
  };

  private final BlendMode mode;

  public BlendModeItem(@StringRes int name, BlendMode mode) {
    // No thumbnail; the enum name is the id, which the parcel path relies on.
    super(mode.name(), name, null);
    this.mode = mode;
  }

  protected BlendModeItem(Parcel in) {
    super(in);
    // valueOf throws IllegalArgumentException if the parceled id names no BlendMode constant.
    mode = BlendMode.valueOf(id);
  }

  public BlendMode getMode() {
    return mode;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_blend_mode;
  }
}
