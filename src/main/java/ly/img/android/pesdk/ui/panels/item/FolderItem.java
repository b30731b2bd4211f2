/*
 * Id item holding a list of further id items, drawn in the folder cell layout. The children are
 * added to a DataSourceIdItemList that the folder creates. Parceling writes that list after the
 * base fields with writeList, and the typed factory reads it back.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

/**
 * An item that groups further items (e.g. a folder of filters).
 */
public class FolderItem extends AbstractIdItem {

  public static final Parcelable.Creator<FolderItem> CREATOR = new Parcelable.Creator<FolderItem>() {
    @Override
    public FolderItem createFromParcel(Parcel source) {
      return new FolderItem(source);
    }

    @Override
    public FolderItem[] newArray(int size) {
      return new FolderItem[size];
    }
  };

  private final DataSourceIdItemList<AbstractIdItem> itemList;

  public FolderItem(String id, @StringRes int name, ImageSource thumbnailSource, List<? extends AbstractIdItem> items) {
    super(id, name, thumbnailSource);
    // The folder creates its own DataSourceIdItemList and adds the given items to it.
    itemList = new DataSourceIdItemList<>();
    itemList.addAll(items);
  }

  protected FolderItem(Parcel in) {
    super(in);
    // Reads the list that writeToParcel wrote last, using AbstractIdItem's class loader for the
    // child items.
    itemList = DataSourceIdItemList.createTypedDataSourceIdItemList(in, AbstractIdItem.class.getClassLoader());
  }

  public DataSourceIdItemList<AbstractIdItem> getItemList() {
    return itemList;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_folder;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Written after the id and base fields, the order the Parcel constructor reads them in.
    dest.writeList(itemList);
  }
}
