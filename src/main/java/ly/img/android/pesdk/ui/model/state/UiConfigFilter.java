package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

public class UiConfigFilter extends Settings<UiConfigFilter.Event> implements Parcelable {

  public static final Creator<UiConfigFilter> CREATOR = new Creator<UiConfigFilter>() {
      @Override
      public UiConfigFilter createFromParcel(Parcel source) {
          return new UiConfigFilter(source);
      }

      @Override
      public UiConfigFilter[] newArray(int size) {
          return new UiConfigFilter[size];
      }
  };
  private DataSourceIdItemList<AbstractIdItem> filterList;

  /**
   * Creates the settings with an empty filter list.
   */
  public UiConfigFilter() {
    super(Event.class);

    filterList = new DataSourceIdItemList<AbstractIdItem>();
  }


  protected UiConfigFilter(Parcel in) {
    super(in);
    this.filterList = DataSourceIdItemList.createTypedDataSourceIdItemList(in, AbstractIdItem.class.getClassLoader());
  }

  /**
   * Replaces the content of the filter list. A filter item must be an instance of {@link AbstractIdItem}.
   */
  public void setFilterList(AbstractIdItem... filterList) {
    this.filterList.set(Arrays.asList(filterList));
  }

  /**
   * Replaces the filter list with the concatenation of the given lists of
   * {@link ly.img.android.pesdk.ui.panels.item.AbstractIdItem}.
   */
  public void setFilterList(List<AbstractIdItem>... additionalItems) {
    filterList.clear();
    for (List<AbstractIdItem> additionalItem : additionalItems) {
      this.filterList.addAll(additionalItem);
    }
  }

  /**
   * Overwrite the existing item list with a new one.
   */
  public void setFilterList(List<AbstractIdItem> filterList) {
    this.filterList.set(filterList);
  }

  /**
   * This is the list of all filters.
   */
  public DataSourceIdItemList<AbstractIdItem> getFilterList() {
    return filterList;
  }



  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(this.filterList);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean hasNonDefaults() {
      return false;
  }

  @Override
  public boolean hasChanges() {
      return false;
  }

  enum Event {
    CONFIG_DIRTY
  }
}
