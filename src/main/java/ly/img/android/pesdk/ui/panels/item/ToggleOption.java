/*
 * An option bar button that carries an on/off flag and a layout chosen per instance. onBind pushes
 * the flag onto the cell's view each time it is bound, so setEnabled reaches the view only at the
 * next bind. Both fields are appended to the parcel after OptionItem's data, the flag as 1 or 0,
 * and read back in the same order.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;

/**
 * An option with an on/off state (e.g. undo available, video playing); its cell shows the state as enabled.
 */
public class ToggleOption extends OptionItem {

  public static final Parcelable.Creator<ToggleOption> CREATOR = new Parcelable.Creator<ToggleOption>() {
    @Override
    public ToggleOption createFromParcel(Parcel source) {
      return new ToggleOption(source);
    }

    @Override
    public ToggleOption[] newArray(int size) {
      return new ToggleOption[size];
    }
  };

  /**
   * True unless a constructor passes a different value.
   */
  private boolean enabled = true;
  /**
   * Defaults to the quick option layout; only the five-argument constructor replaces it.
   */
  @LayoutRes
  private int layout = R.layout.imgly_list_item_quick_option;

  public ToggleOption(int id, @StringRes int name, ImageSource thumbnailSource) {
    super(id, name, thumbnailSource);
  }

  /**
   * Makes a nameless toggle (the name passed is null) from a drawable resource, for example an
   * icon button that starts disabled when enabled is false.
   */
  public ToggleOption(int id, @DrawableRes int drawable, boolean enabled) {
    super(id, null, ImageSource.create(drawable));
    this.enabled = enabled;
  }

  public ToggleOption(int id, @StringRes int name, ImageSource thumbnailSource, boolean enabled, @LayoutRes int layout) {
    super(id, name, thumbnailSource);
    this.enabled = enabled;
    this.layout = layout;
  }

  protected ToggleOption(Parcel in) {
    super(in);
    // Any stored value other than 1 reads as false.
    enabled = in.readInt() == 1;
    layout = in.readInt();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public int getLayout() {
    return layout;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public void onBind(View view) {
    // Applies the stored flag to the bound view only; View.setEnabled does not change its child
    // views.
    view.setEnabled(enabled);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(enabled ? 1 : 0);
    dest.writeInt(layout);
  }
}
