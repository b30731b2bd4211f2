/*
 * A sticker panel category entry that owns the list of sticker items shown when it is picked. The
 * constructors copy the given stickers into a new DataSourceIdItemList, so later changes to the
 * caller's list do not reach it. After the parent's fields, the list is written to the parcel with
 * writeList and read back with createTypedDataSourceIdItemList, so both sides must keep that
 * order.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.sticker.R;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;

/**
 * A sticker category; picking it shows its stickers in the grid.
 */
public class StickerCategoryItem extends AbstractIdItem {

  public static final Parcelable.Creator<StickerCategoryItem> CREATOR = new Parcelable.Creator<StickerCategoryItem>() {
    @Override
    public StickerCategoryItem createFromParcel(Parcel source) {
      return new StickerCategoryItem(source);
    }

    @Override
    public StickerCategoryItem[] newArray(int size) {
      return new StickerCategoryItem[size];
    }
  };

  /**
   * The field is final but the list is mutable: getStickerList hands out this same object, so
   * changes made through it show in the category.
   */
  private final DataSourceIdItemList<AbstractIdItem> stickerList;

  public StickerCategoryItem(String id, @StringRes int name, ImageSource previewSource, List<? extends AbstractIdItem> stickers) {
    super(id, name, previewSource);
    stickerList = new DataSourceIdItemList<>();
    // addAll copies the elements present now. An empty list gives an empty category.
    stickerList.addAll(stickers);
  }

  public StickerCategoryItem(String id, String name, ImageSource previewSource, List<? extends AbstractIdItem> stickers) {
    super(id, name, previewSource);
    stickerList = new DataSourceIdItemList<>();
    stickerList.addAll(stickers);
  }

  protected StickerCategoryItem(Parcel in) {
    super(in);
    // The AbstractIdItem class loader is passed so the concrete item classes of the stickers can
    // be loaded when unparcelling.
    stickerList = DataSourceIdItemList.createTypedDataSourceIdItemList(in, AbstractIdItem.class.getClassLoader());
  }

  public DataSourceIdItemList<AbstractIdItem> getStickerList() {
    return stickerList;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_sticker_category;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(stickerList);
  }
}
