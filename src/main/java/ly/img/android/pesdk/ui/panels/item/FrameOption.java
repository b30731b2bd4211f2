/*
 * Option item of the frame option bar, built from an int id, a string resource name and an icon,
 * all passed unchanged to OptionItem. It adds no fields or behaviour of its own beyond its
 * Parcelable CREATOR.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An option of the frame option bar.
 */
public class FrameOption extends OptionItem {

  public static final Parcelable.Creator<FrameOption> CREATOR = new Parcelable.Creator<FrameOption>() {
    @Override
    public FrameOption createFromParcel(Parcel source) {
      return new FrameOption(source);
    }

    @Override
    public FrameOption[] newArray(int size) {
      return new FrameOption[size];
    }
  };

  /**
   * Unlike FocusOption, the name and icon are passed in directly, so the id is not used as a table
   * index here.
   */
  public FrameOption(int id, @StringRes int name, ImageSource iconSource) {
    super(id, name, iconSource);
  }

  protected FrameOption(Parcel in) {
    super(in);
  }
}
