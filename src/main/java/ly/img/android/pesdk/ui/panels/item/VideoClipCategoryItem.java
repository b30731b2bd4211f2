/*
 * A video library category entry that owns the list of clip items shown when it is picked. The
 * constructors copy the given clips into a new DataSourceIdItemList, so later changes to the
 * caller's list do not reach it. After the parent's fields, the list goes to the parcel with
 * writeList and comes back through createTypedDataSourceIdItemList, so both sides must keep that
 * order.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;
import ly.img.android.pesdk.ui.video_library.R;

/**
 * A category of the video library; picking it shows its clips in the grid.
 */
public class VideoClipCategoryItem extends AbstractIdItem {

  public static final Parcelable.Creator<VideoClipCategoryItem> CREATOR = new Parcelable.Creator<VideoClipCategoryItem>() {
    @Override
    public VideoClipCategoryItem createFromParcel(Parcel source) {
      return new VideoClipCategoryItem(source);
    }

    @Override
    public VideoClipCategoryItem[] newArray(int size) {
      return new VideoClipCategoryItem[size];
    }
  };

  /**
   * The field is final but the list is mutable: getVideoClipList hands out this same object, so
   * edits made through it change the category's clips.
   */
  private final DataSourceIdItemList<AbstractIdItem> videoClipList;

  public VideoClipCategoryItem(String id, @StringRes int name, ImageSource previewSource, List<? extends AbstractIdItem> clips) {
    super(id, name, previewSource);
    videoClipList = new DataSourceIdItemList<>();
    // Copies the elements present now. An empty list gives a category with no clips.
    videoClipList.addAll(clips);
  }

  public VideoClipCategoryItem(String id, String name, ImageSource previewSource, List<? extends AbstractIdItem> clips) {
    super(id, name, previewSource);
    videoClipList = new DataSourceIdItemList<>();
    videoClipList.addAll(clips);
  }

  protected VideoClipCategoryItem(Parcel in) {
    super(in);
    // The AbstractIdItem class loader is passed so the concrete clip item classes can be loaded
    // when unparcelling.
    videoClipList = DataSourceIdItemList.createTypedDataSourceIdItemList(in, AbstractIdItem.class.getClassLoader());
  }

  public DataSourceIdItemList<AbstractIdItem> getVideoClipList() {
    return videoClipList;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_video_clip_category;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Must stay the last write so it lines up with the read in the Parcel constructor.
    dest.writeList(videoClipList);
  }
}
