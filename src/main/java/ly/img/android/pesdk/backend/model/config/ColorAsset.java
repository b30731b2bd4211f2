/*
 * Wraps one colour int so it can travel in a Parcel; its whole state is that single int, which
 * writeToParcel writes and CREATOR reads back.
 */
package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;

/**
 * A colour of a colour list (see ColorItem).
 */
public class ColorAsset implements Parcelable {

  public static final Creator<ColorAsset> CREATOR = new Creator<ColorAsset>() {
    @Override
    public ColorAsset createFromParcel(Parcel source) {
      // Reads back the single int that writeToParcel wrote, so both sides must stay one int each.
      return new ColorAsset(source.readInt());
    }

    @Override
    public ColorAsset[] newArray(int size) {
      return new ColorAsset[size];
    }
  };

  @ColorInt
  private final int color;

  public ColorAsset(@ColorInt int color) {
    this.color = color;
  }

  @ColorInt
  public int getColor() {
    return color;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(color);
  }
}
