/*
 * Holds an immutable pixel size that can be parceled and compared by value, and can be built from
 * an int pair, optionally rotated.
 */
package ly.img.android.pesdk.backend.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An immutable width and height in pixels.
 */
public class ImageSize implements Parcelable {

    public static final ImageSize ZERO = new ImageSize(0, 0);

    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * @param size {width, height}
     */
    public ImageSize(int[] size) {
        this(size[0], size[1]);
    }

    /**
     * @param size     {width, height} before the rotation
     * @param rotation rotation in degrees; a quarter turn swaps width and height
     */
    public ImageSize(int[] size, int rotation) {
        // rotation % 180 is 0 for 0, 180 or 360, which keeps the order; 90 turns {1920, 1080} into
        // 1080x1920. Any angle that is not a multiple of 180, including -90, swaps the sides.
        this(rotation % 180 == 0 ? size[0] : size[1], rotation % 180 == 0 ? size[1] : size[0]);
    }

    protected ImageSize(Parcel in) {
        // Reads width and then height, the same order writeToParcel writes them.
        this(in.readInt(), in.readInt());
    }

    public double getAspect() {
        // With height 0, the double division gives infinity or NaN rather than throwing; isZero
        // reports that case.
        return (double) width / height;
    }

    public boolean isZero() {
        // True when either side is 0, so 0x500 counts as zero even though it is not equal to ZERO.
        return width == 0 || height == 0;
    }

    public long getPixelCount() {
        // Widens before multiplying: 50000x50000 would overflow an int but gives 2500000000 as a
        // long.
        return (long) width * height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageSize)) return false;
        ImageSize that = (ImageSize) o;
        return width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        // Equal sizes give equal hashes; for example, 2x3 gives 65.
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return "ImageSize{" + width + "x" + height + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageSize> CREATOR = new Creator<ImageSize>() {
        @Override
        public ImageSize createFromParcel(Parcel source) {
            return new ImageSize(source);
        }

        @Override
        public ImageSize[] newArray(int size) {
            return new ImageSize[size];
        }
    };
}
