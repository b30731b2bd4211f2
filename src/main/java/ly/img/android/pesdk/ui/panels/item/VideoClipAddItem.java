/*
 * The fixed gallery cell for adding videos, with a constant id, the add button text and the shared
 * add icon; it is never selectable, and its layout comes from the video composition module while
 * its string comes from the video library module.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.video_library.R;

/**
 * The grid cell that adds videos from the gallery.
 */
public class VideoClipAddItem extends AbstractIdItem {

  public static final Parcelable.Creator<VideoClipAddItem> CREATOR = new Parcelable.Creator<VideoClipAddItem>() {
    @Override
    public VideoClipAddItem createFromParcel(Parcel source) {
      return new VideoClipAddItem(source);
    }

    @Override
    public VideoClipAddItem[] newArray(int size) {
      return new VideoClipAddItem[size];
    }
  };

  public VideoClipAddItem() {
    // Every instance shares this id, so the cell can be told apart from clip items by id alone.
    super("imgly_video_clip_add", R.string.vesdk_video_library_button_add, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_add));
  }

  protected VideoClipAddItem(Parcel in) {
    super(in);
  }

  @Override
  public int getLayout() {
    return ly.img.android.pesdk.ui.video_composition.R.layout.imgly_list_item_video_add;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }
}
