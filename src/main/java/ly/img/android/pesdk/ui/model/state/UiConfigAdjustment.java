/*
 * Holds the adjustment tool's configuration: a list of AdjustOption entries and a list of quick
 * option items, both filled with defaults by the public constructor. Callers read them through
 * getters and replace their content through setters, which keep the same list objects. The state
 * is written to and read from a Parcel, and writeToParcel and the Parcel constructor use the same
 * field order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.adjustment.R;
import ly.img.android.pesdk.ui.panels.item.AdjustOption;
import ly.img.android.pesdk.ui.panels.item.HistoryOption;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class UiConfigAdjustment extends Settings<UiConfigAdjustment.Event> implements Parcelable {

  /**
   * Rebuilds an instance through the protected Parcel constructor.
   */
  public static final Creator<UiConfigAdjustment> CREATOR = new Creator<UiConfigAdjustment>() {
      @Override
      public UiConfigAdjustment createFromParcel(Parcel source) {
          return new UiConfigAdjustment(source);
      }

      @Override
      public UiConfigAdjustment[] newArray(int size) {
          return new UiConfigAdjustment[size];
      }
  };
  private DataSourceArrayList<AdjustOption> optionList;
  private DataSourceArrayList<OptionItem> quickOptionList;

  /**
   * Creates the settings with the default adjustment options and quick options.
   */
  public UiConfigAdjustment() {
    super(Event.class);

    optionList = new DataSourceArrayList<AdjustOption>();
    // The ids are not in list order, so options are found by id through getAdjustOption and not by
    // index; for example, id 7 is the second entry, brightness. The reset icon comes from the
    // shared ui R class, while the others come from the adjustment module's R.
    optionList.add(new AdjustOption(14, R.string.pesdk_adjustments_button_reset, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_reset)));
    optionList.add(new AdjustOption(7, R.string.pesdk_adjustments_button_brightnessTool, ImageSource.create(R.drawable.imgly_icon_option_brightness)));
    optionList.add(new AdjustOption(5 , R.string.pesdk_adjustments_button_contrastTool   , ImageSource.create(R.drawable.imgly_icon_option_contrast   )));
    optionList.add(new AdjustOption(6 , R.string.pesdk_adjustments_button_saturationTool , ImageSource.create(R.drawable.imgly_icon_option_saturation )));
    optionList.add(new AdjustOption(4 , R.string.pesdk_adjustments_button_clarityTool    , ImageSource.create(R.drawable.imgly_icon_option_clarity    )));
    optionList.add(new AdjustOption(11, R.string.pesdk_adjustments_button_shadowTool     , ImageSource.create(R.drawable.imgly_icon_option_shadow     )));
    optionList.add(new AdjustOption(9 , R.string.pesdk_adjustments_button_highlightTool  , ImageSource.create(R.drawable.imgly_icon_option_highlight  )));
    optionList.add(new AdjustOption(10, R.string.pesdk_adjustments_button_exposureTool   , ImageSource.create(R.drawable.imgly_icon_option_exposure   )));
    optionList.add(new AdjustOption(3 , R.string.pesdk_adjustments_button_gammaTool      , ImageSource.create(R.drawable.imgly_icon_option_gamma      )));
    optionList.add(new AdjustOption(12, R.string.pesdk_adjustments_button_blacksTool     , ImageSource.create(R.drawable.imgly_icon_option_blacks     )));
    optionList.add(new AdjustOption(13, R.string.pesdk_adjustments_button_whitesTool     , ImageSource.create(R.drawable.imgly_icon_option_whites     )));
    optionList.add(new AdjustOption(8 , R.string.pesdk_adjustments_button_temperatureTool, ImageSource.create(R.drawable.imgly_icon_option_tempature  )));
    optionList.add(new AdjustOption(15, R.string.pesdk_adjustments_button_sharpnessTool  , ImageSource.create(R.drawable.imgly_icon_option_sharpness  )));

    quickOptionList = new DataSourceArrayList<OptionItem>();
    // The default quick options are a SpaceFillItem, then history options with ids 0 and 1 that
    // use the undo and redo icons.
    quickOptionList.add(new SpaceFillItem(1));
    quickOptionList.add(new HistoryOption(0, ly.img.android.pesdk.ui.R.drawable.imgly_icon_undo, false));
    quickOptionList.add(new HistoryOption(1, ly.img.android.pesdk.ui.R.drawable.imgly_icon_redo, false));
  }

  /**
   * Returns the option with the given id, or null if there is none.
   */
  public AdjustOption getAdjustOption(int id) {
    // Linear scan in list order: with duplicate ids the first match wins, and an unknown id gives
    // null.
    for (AdjustOption adjustOption : optionList) {
      if (adjustOption.getId() == id) {
        return adjustOption;
      }
    }
    return null;
  }

  /**
   * @see #setQuickOptionList(List)
   */
  public DataSourceArrayList<OptionItem> getQuickOptionList() {
    return quickOptionList;
  }

  /**
   * Replaces the content of the quick option list.
   *
   * @param quickOptionList with some item of {@link OptionItem}
   */
  public void setQuickOptionList(List<OptionItem> quickOptionList) {
    // The field is not reassigned, so the list object returned earlier by getQuickOptionList is
    // still the one this object uses.
    this.quickOptionList.set(quickOptionList);
  }

  /**
   * Replaces the content of the quick option list.
   */
  public void setQuickOptionList(OptionItem... quickOptionList) {
    // Arrays.asList wraps the varargs array, so calling with no arguments gives an empty list.
    this.quickOptionList.set(Arrays.asList(quickOptionList));
  }

  /**
   * @see #setOptionList(List)
   */
  public DataSourceArrayList<AdjustOption> getOptionList() {
    return optionList;
  }

  /**
   * Replaces the content of the option list.
   *
   * @param optionList with some item of {@link AdjustOption}
   */
  public void setOptionList(List<AdjustOption> optionList) {
    // Same in-place replacement as setQuickOptionList, so an earlier getOptionList result is still
    // the list this object uses.
    this.optionList.set(optionList);
  }

  /**
   * Replaces the content of the option list.
   *
   * @param optionList with some item of {@link AdjustOption}
   */
  public void setOptionList(AdjustOption... optionList) {
    this.optionList.set(Arrays.asList(optionList));
  }




  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Order matters: the Parcel constructor reads optionList first and then quickOptionList, so
    // both sides must change together.
    dest.writeList(this.optionList);
    dest.writeList(this.quickOptionList);
  }

  protected UiConfigAdjustment(Parcel in) {
    super(in);
    // Reads the lists back in the order writeToParcel wrote them.
    this.optionList = DataSourceArrayList.createTypedDataSourceArrayList(in, AdjustOption.class.getClassLoader());
    this.quickOptionList = DataSourceArrayList.createTypedDataSourceArrayList(in, OptionItem.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Always false, whatever the lists hold.
   */
  @Override
  public boolean hasNonDefaults() {
      return false;
  }

  @Override
  public boolean hasChanges() {
      return false;
  }

  /**
   * Its class is passed to super in the constructor as this settings object's event type.
   */
  enum Event {
    CONFIG_DIRTY
  }
}
