/*
 * Holds the overlay panel's configuration as two item lists: the overlay items, which start empty,
 * and the blend-mode items, which the no-argument constructor fills with nine defaults. The
 * setters call set, clear or addAll on the existing list objects instead of assigning new ones, so
 * a list taken from a getter stays the one the config holds. Parceling writes the base settings,
 * then the overlay list, then the blend list, and the parcel constructor reads them back in that
 * same order. hasChanges and hasNonDefaults always report false.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.overlay.R;
import ly.img.android.pesdk.ui.panels.item.BlendModeItem;
import ly.img.android.pesdk.ui.panels.item.OverlayItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

/**
 * Settings state for the overlay panel
 *
 *
 * @ingroup PESDK_UI_STATES
 */
public class UiConfigOverlay extends Settings<UiConfigOverlay.Event> implements Parcelable {
  /**
   * Empty until one of the setOverlayList overloads fills it.
   */
  private DataSourceIdItemList<OverlayItem> overlayList = new DataSourceIdItemList<OverlayItem>();

  /**
   * Filled with the default blend modes by the no-argument constructor only.
   */
  private DataSourceIdItemList<BlendModeItem> blendModeList = new DataSourceIdItemList<BlendModeItem>();

  public UiConfigOverlay() {
    super(Event.class);
    // The order of these adds is the default list order, from NORMAL first to COLOR_BURN last.
    // Each item pairs a string resource for its label with a BlendMode constant.
    blendModeList.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeNormal, BlendMode.NORMAL));
    blendModeList.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeMultiply, BlendMode.MULTIPLY));
    blendModeList.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeOverlay, BlendMode.OVERLAY));
    blendModeList.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeScreen, BlendMode.SCREEN));
    blendModeList.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeLighten, BlendMode.LIGHTEN));
    blendModeList.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeSoftLight, BlendMode.SOFT_LIGHT));
    blendModeList.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeHardLight, BlendMode.HARD_LIGHT));
    blendModeList.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeDarken, BlendMode.DARKEN));
    blendModeList.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeColorBurn, BlendMode.COLOR_BURN));
  }

  protected UiConfigOverlay(Parcel in) {
    // Reads the base Settings state first, so it must stay in step with super.writeToParcel at the
    // start of writeToParcel.
    super(in);

    // The overlay list is read before the blend list, matching the write order. The defaults from
    // the other constructor are not added here, so the blend list holds exactly what was parceled.
    overlayList = DataSourceIdItemList.createTypedDataSourceIdItemList(in, OverlayItem.class.getClassLoader());
    blendModeList =
        DataSourceIdItemList.createTypedDataSourceIdItemList(in, BlendModeItem.class.getClassLoader());

  }

  /**
   * Set list of BlendModeItems
   *
   * @param list new blend mode list
   */
  public void setBlendModeList(List<BlendModeItem> list) {
    blendModeList.set(list);
  }

  /**
   * Set list of BlendModeItems
   *
   * @param list new blend mode list
   */
  public void setBlendModeList(BlendModeItem... list) {
    // Arrays.asList wraps the varargs array; a call with no arguments passes an empty list.
    blendModeList.set(Arrays.asList(list));
  }

  /**
   * Set list of overlay items
   *
   * @param list new overlay list
   */
  public void setOverlayList(OverlayItem... list) {
    overlayList.set(Arrays.asList(list));
  }

  /**
   * Set list of overlay items
   *
   * @param list new overlay list
   */
  public void setOverlayList(List<OverlayItem> list) {
    overlayList.set(list);
  }

  /**
   * Set list of overlay items
   *
   * @param list new overlay list
   */
  public void setOverlayList(List<OverlayItem>... list) {
    // Clears first, so the result holds only the given lists, concatenated in argument order. With
    // no arguments the overlay list ends up empty.
    overlayList.clear();
    for (List<OverlayItem> li : list) {
      overlayList.addAll(li);
    }
  }

  /**
   * @return The current overlay item list
   */
  public DataSourceIdItemList<OverlayItem> getOverlayList() {
    // Returns the held list itself, so the caller's changes act on this config directly.
    return overlayList;
  }

  /**
   * @return The current blend mode item list
   */
  public DataSourceIdItemList<BlendModeItem> getBlendModeList() {
    return blendModeList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    // Must stay in the same order as the reads in the parcel constructor; swapping them would load
    // each list into the other field.
    dest.writeList(overlayList);
    dest.writeList(blendModeList);
  }

  /**
   * Passed as the event class to the Settings constructor.
   */
  enum Event {
    CONFIG_DIRTY
  }

  public static final Parcelable.Creator<UiConfigOverlay> CREATOR =
      new Parcelable.Creator<UiConfigOverlay>() {
        public UiConfigOverlay createFromParcel(Parcel in) {
          return new UiConfigOverlay(in);
        }

        public UiConfigOverlay[] newArray(int size) {
          return new UiConfigOverlay[size];
        }
      };

  /**
   * Always false, whatever the lists hold.
   */
  @Override
  public boolean hasChanges() {
    return false;
  }

  @Override
  public boolean hasNonDefaults() {
    return false;
  }

}
