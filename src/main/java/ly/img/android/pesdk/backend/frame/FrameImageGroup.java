/*
 * Describes one run of a frame border as up to three image tiles: an optional start tile, a middle
 * tile laid out with midImageMode, and an optional end tile, with relativeScale as its size
 * factor. Constructors and fluent setters wrap each ImageSource in an ImageTile, which does the
 * actual drawing. The group is Parcelable and writes the mode, the three tiles and the scale in a
 * fixed order that the Parcel constructor reads back.
 */
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class FrameImageGroup implements Parcelable {
    public static final Parcelable.Creator<FrameImageGroup> CREATOR = new Parcelable.Creator<FrameImageGroup>() {
        @Override
        public FrameImageGroup createFromParcel(Parcel source) {
            return new FrameImageGroup(source);
        }

        @Override
        public FrameImageGroup[] newArray(int size) {
            return new FrameImageGroup[size];
        }
    };
    /**
     * Repeat unless a constructor or setMidImageMode replaces it; null is allowed and survives
     * parceling.
     */
    FrameTileMode midImageMode = FrameTileMode.Repeat;
    ImageTile startImageTile;
    ImageTile midImageTile;
    ImageTile endImageTile;
    /**
     * Stays at 0.2 with the constructors that take no scale argument.
     */
    float relativeScale = 0.2f;

    public FrameImageGroup() {
        startImageTile = null;
        midImageTile = null;
        endImageTile = null;
    }

    protected FrameImageGroup(Parcel source) {
        int modeOrdinal = source.readInt();
        // -1 is the marker writeToParcel uses for a null mode; any other value indexes
        // FrameTileMode.values(), so both sides need the same enum declaration order.
        midImageMode = modeOrdinal == -1 ? null : FrameTileMode.values()[modeOrdinal];
        startImageTile = source.readParcelable(ImageTile.class.getClassLoader());
        midImageTile = source.readParcelable(ImageTile.class.getClassLoader());
        endImageTile = source.readParcelable(ImageTile.class.getClassLoader());
        relativeScale = source.readFloat();
    }

    /**
     * A null source leaves the matching tile null instead of being wrapped.
     */
    public FrameImageGroup(ImageSource startImageTile, ImageSource midImageTile, FrameTileMode midImageMode, ImageSource endImageTile) {
        this.midImageMode = midImageMode;
        this.startImageTile = startImageTile != null ? new ImageTile(startImageTile) : null;
        this.midImageTile = midImageTile != null ? new ImageTile(midImageTile) : null;
        this.endImageTile = endImageTile != null ? new ImageTile(endImageTile) : null;
    }

    public FrameImageGroup(ImageSource startImageTile, ImageSource midImageTile, FrameTileMode midImageMode, ImageSource endImageTile, float relativeScale) {
        this.midImageMode = midImageMode;
        this.startImageTile = startImageTile != null ? new ImageTile(startImageTile) : null;
        this.midImageTile = midImageTile != null ? new ImageTile(midImageTile) : null;
        this.endImageTile = endImageTile != null ? new ImageTile(endImageTile) : null;
        this.relativeScale = relativeScale;
    }

    /**
     * Single-image group: only the middle tile is set, and start and end stay null.
     */
    public FrameImageGroup(ImageSource imageSource, FrameTileMode midTileMode) {
        this.midImageMode = midTileMode;
        this.startImageTile = null;
        this.midImageTile = imageSource != null ? new ImageTile(imageSource) : null;
        this.endImageTile = null;
    }

    public FrameImageGroup(ImageSource imageSource, FrameTileMode midTileMode, float relativeScale) {
        this.midImageMode = midTileMode;
        this.startImageTile = null;
        this.midImageTile = imageSource != null ? new ImageTile(imageSource) : null;
        this.endImageTile = null;
        this.relativeScale = relativeScale;
    }

    public FrameImageGroup setStartImageTile(ImageSource startImageTile) {
        // The setters always wrap the argument, without the null check the constructors do.
        this.startImageTile = new ImageTile(startImageTile);
        return this;
    }

    public FrameImageGroup setEndImageTile(ImageSource endImageTile) {
        this.endImageTile = new ImageTile(endImageTile);
        return this;
    }

    public FrameImageGroup setMidImageTile(ImageSource midImageTile) {
        this.midImageTile = new ImageTile(midImageTile);
        return this;
    }

    public FrameImageGroup setMidImageMode(FrameTileMode midImageMode) {
        this.midImageMode = midImageMode;
        return this;
    }

    public FrameImageGroup setRelativeScale(float relativeScale) {
        this.relativeScale = relativeScale;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The mode goes first as an ordinal, with -1 for null, followed by the tiles and the scale
        // in the order the Parcel constructor reads them.
        dest.writeInt(midImageMode == null ? -1 : midImageMode.ordinal());
        dest.writeParcelable(startImageTile, flags);
        dest.writeParcelable(midImageTile, flags);
        dest.writeParcelable(endImageTile, flags);
        dest.writeFloat(relativeScale);
    }
}
