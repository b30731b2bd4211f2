package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A color filter given by a 3D lookup table: a square image of {@link #getTextureSize()} pixels, split into
 * {@link #getHorizontalTileCount()} by {@link #getVerticalTileCount()} tiles, one tile per blue level (row by row);
 * inside a tile, x is red and y is green.
 */
public class LutColorFilterAsset extends FilterAsset {

    private final ImageSource lutSource;
    private final int horizontalTileCount;
    private final int verticalTileCount;
    private final int textureSize;

    public LutColorFilterAsset(@NonNull String id, @NonNull ImageSource lutSource, int horizontalTileCount, int verticalTileCount, int textureSize) {
        super(id);
        this.lutSource = lutSource;
        this.horizontalTileCount = horizontalTileCount;
        this.verticalTileCount = verticalTileCount;
        this.textureSize = textureSize;
    }

    protected LutColorFilterAsset(Parcel in) {
        super(in);
        lutSource = in.readParcelable(ImageSource.class.getClassLoader());
        horizontalTileCount = in.readInt();
        verticalTileCount = in.readInt();
        textureSize = in.readInt();
    }

    public ImageSource getLutSource() {
        return lutSource;
    }

    public int getHorizontalTileCount() {
        return horizontalTileCount;
    }

    public int getVerticalTileCount() {
        return verticalTileCount;
    }

    public int getTextureSize() {
        return textureSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(lutSource, flags);
        dest.writeInt(horizontalTileCount);
        dest.writeInt(verticalTileCount);
        dest.writeInt(textureSize);
    }

    /** Also found through the subclasses (the basic filters), which read back as this class. */
    public static final Creator<LutColorFilterAsset> CREATOR = new Creator<LutColorFilterAsset>() {
        @Override
        public LutColorFilterAsset createFromParcel(Parcel source) {
            return new LutColorFilterAsset(source);
        }

        @Override
        public LutColorFilterAsset[] newArray(int size) {
            return new LutColorFilterAsset[size];
        }
    };
}
