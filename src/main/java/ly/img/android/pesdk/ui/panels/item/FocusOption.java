/*
 * Option item for the focus tool whose int id both names the mode and indexes the name and icon
 * tables. The OPTION constants are the valid ids, and NAMES and ICONS are listed in that same
 * order.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.focus.R;

/**
 * A focus mode of the focus tool: 0 none, 1 radial, 2 mirrored, 3 linear, 4 gaussian.
 */
public class FocusOption extends OptionItem {

  public static final Parcelable.Creator<FocusOption> CREATOR = new Parcelable.Creator<FocusOption>() {
    @Override
    public FocusOption createFromParcel(Parcel source) {
      return new FocusOption(source);
    }

    @Override
    public FocusOption[] newArray(int size) {
      return new FocusOption[size];
    }
  };

  public static final int OPTION_NO_FOCUS = 0;
  public static final int OPTION_RADIAL = 1;
  public static final int OPTION_MIRRORED = 2;
  public static final int OPTION_LINEAR = 3;
  public static final int OPTION_GAUSSIAN = 4;

  /**
   * The index equals the option id, so OPTION_LINEAR (3) picks the linear button string and the
   * linear icon.
   */
  private static final int[] NAMES = {
      R.string.pesdk_focus_title_disabled, R.string.pesdk_focus_button_radial, R.string.pesdk_focus_button_mirrored,
      R.string.pesdk_focus_button_linear, R.string.pesdk_focus_button_gaussian
  };
  private static final int[] ICONS = {
      R.drawable.imgly_icon_option_focus_none, R.drawable.imgly_icon_option_focus_radial, R.drawable.imgly_icon_option_focus_mirrored,
      R.drawable.imgly_icon_option_focus_linear, R.drawable.imgly_icon_option_focus_gaussian
  };

  /**
   * Ids outside 0 to 4 throw ArrayIndexOutOfBoundsException, because NAMES and ICONS each have
   * five entries.
   */
  public FocusOption(int id) {
    super(id, NAMES[id], ImageSource.create(ICONS[id]));
  }

  protected FocusOption(Parcel in) {
    super(in);
  }
}
