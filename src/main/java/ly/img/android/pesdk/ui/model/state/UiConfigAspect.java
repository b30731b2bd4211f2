/*
 * Holds the crop tool's configuration: the list of aspect items offered and a ForceCrop mode, with
 * defaults set in the public constructor and the field initializer. The setters replace the list
 * content in place, and the list setters return this for chaining. writeToParcel stores the list
 * and then the mode's ordinal, and the Parcel constructor reads them back in that order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.CropAspectItem;
import ly.img.android.pesdk.ui.panels.item.CropResetItem;
import ly.img.android.pesdk.ui.panels.item.ToggleAspectItem;
import ly.img.android.pesdk.ui.transform.R;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

public class UiConfigAspect extends Settings<UiConfigAspect.Event> implements Parcelable {

  public static final Creator<UiConfigAspect> CREATOR = new Creator<UiConfigAspect>() {
      @Override
      public UiConfigAspect createFromParcel(Parcel source) {
          return new UiConfigAspect(source);
      }

      @Override
      public UiConfigAspect[] newArray(int size) {
          return new UiConfigAspect[size];
      }
  };
  private DataSourceIdItemList<CropAspectItem> aspectList;
  /**
   * Used unless setForceCropMode or the Parcel constructor replaces it.
   */
  private UiConfigAspect.ForceCrop forceCropMode = UiConfigAspect.ForceCrop.SHOW_TOOL_WHEN_CROP_UNMATCHED;

  /**
   * Creates the settings with the default aspect list.
   */
  public UiConfigAspect() {
    super(Event.class);

    aspectList = new DataSourceIdItemList<CropAspectItem>();
    aspectList.add(new CropResetItem());
    aspectList.add(new CropAspectItem("imgly_crop_free", R.string.pesdk_transform_button_freeCrop, ImageSource.create(R.drawable.imgly_icon_custom_crop)));
    aspectList.add(new CropAspectItem("imgly_crop_1_1", R.string.pesdk_transform_button_squareCrop));
    // Each toggle pairs two CropAspectItems whose ids swap the two numbers, such as 16_9 and 9_16.
    aspectList.add(new ToggleAspectItem(new CropAspectItem("imgly_crop_16_9"), new CropAspectItem("imgly_crop_9_16")));
    aspectList.add(new ToggleAspectItem(new CropAspectItem("imgly_crop_4_3"), new CropAspectItem("imgly_crop_3_4")));
    aspectList.add(new ToggleAspectItem(new CropAspectItem("imgly_crop_3_2"), new CropAspectItem("imgly_crop_2_3")));
  }



  protected UiConfigAspect(Parcel in) {
    super(in);
    this.aspectList = DataSourceIdItemList
        .createTypedDataSourceIdItemList(in, CropAspectItem.class.getClassLoader());
    // The mode is stored as its ordinal, so SHOW_TOOL_WHEN_CROP_UNMATCHED travels as 1, and an int
    // outside 0 to 2 makes the array lookup throw.
    int tmpForceCrop = in.readInt();
    this.forceCropMode = ForceCrop.values()[tmpForceCrop];
  }

  /**
   * Replaces the aspect list with the concatenation of the given lists.
   */
  public UiConfigAspect setAspectList(List<CropAspectItem>... additionalItems) {
    // Clears first, then appends each list in argument order: lists [a] and [b, c] give [a, b, c],
    // and no arguments leave the list empty.
    this.aspectList.clear();
    for (List<CropAspectItem> additionalItem : additionalItems) {
      this.aspectList.addAll(additionalItem);
    }

    return this;
  }

  /**
   * Sets when the crop tool is shown.
   */
  public void setForceCropMode(ForceCrop forceCropMode) {
    this.forceCropMode = forceCropMode;
  }

  /**
   * @see #setForceCropMode(ForceCrop)
   */
  public ForceCrop getForceCropMode() {
    return forceCropMode;
  }

  /**
   * Replaces the content of the aspect list.
   */
  public UiConfigAspect setAspectList(List<CropAspectItem> aspectList) {
    // The field is kept and only its content is replaced through set, while the varargs-of-lists
    // overload clears and appends instead.
    this.aspectList.set(aspectList);

    return this;
  }

  /**
   * @see #setAspectList(List)
   */
  public UiConfigAspect setAspectList(CropAspectItem... aspectList) {
    this.aspectList.set(Arrays.asList(aspectList));

    return this;
  }

  /**
   * Get the current aspect list. {@link CropAspectItem}
   */
  public DataSourceIdItemList<CropAspectItem> getAspectList() {
    return aspectList;
  }



  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(this.aspectList);
    // Written after the list to match the read order in the Parcel constructor.
    dest.writeInt(this.forceCropMode.ordinal());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean hasNonDefaults() {
      // Always false, regardless of the list or the mode.
      return false;
  }

  @Override
  public boolean hasChanges() {
      return false;
  }

  enum Event {
    CONFIG_DIRTY
  }

  /**
   * Passed to {@link #setForceCropMode(ForceCrop)} to control when the crop tool is shown.
   */
  public enum ForceCrop {
    /**
     * The ordinals 0, 1 and 2 of these constants are what the parcel stores, so reordering them
     * changes how stored values are read.
     */
    SHOW_TOOL_NEVER,

    SHOW_TOOL_WHEN_CROP_UNMATCHED,

    SHOW_TOOL_ALWAYS
  }
}
