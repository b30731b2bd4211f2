/*
 * A video library clip entry that pairs an id, an optional name and an optional preview with the
 * VideoSource it stands for. The source is written to the parcel after the parent's fields with
 * writeParcelable and read back with VideoSource's class loader, so the two must keep that order.
 * Clip items are not selectable.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.ui.video_library.R;

/**
 * A clip of the video library.
 */
public class VideoClipItem extends AbstractIdItem {

  public static final Parcelable.Creator<VideoClipItem> CREATOR = new Parcelable.Creator<VideoClipItem>() {
    @Override
    public VideoClipItem createFromParcel(Parcel source) {
      return new VideoClipItem(source);
    }

    @Override
    public VideoClipItem[] newArray(int size) {
      return new VideoClipItem[size];
    }
  };

  /**
   * Fixed at construction, and the constructor does not check it, so a null source stays null and
   * is parcelled as null.
   */
  private final VideoSource videoSource;

  public VideoClipItem(String id, @Nullable String name, @Nullable ImageSource previewSource, VideoSource videoSource) {
    super(id, name, previewSource);
    this.videoSource = videoSource;
  }

  protected VideoClipItem(Parcel in) {
    super(in);
    videoSource = in.readParcelable(VideoSource.class.getClassLoader());
  }

  public VideoSource getVideoSource() {
    return videoSource;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_video_clip;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The write flags are passed on unchanged, so the source is written with the same flags as the
    // item.
    dest.writeParcelable(videoSource, flags);
  }
}
