package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * A duotone filter: the brightness of a pixel blends from {@link #getDarkColor()} to {@link #getLightColor()}.
 */
public class DuotoneFilterAsset extends FilterAsset {

    private final int lightColor;
    private final int darkColor;

    public DuotoneFilterAsset(@NonNull String id, @ColorInt int lightColor, @ColorInt int darkColor) {
        super(id);
        this.lightColor = lightColor;
        this.darkColor = darkColor;
    }

    protected DuotoneFilterAsset(Parcel in) {
        super(in);
        lightColor = in.readInt();
        darkColor = in.readInt();
    }

    @ColorInt
    public int getLightColor() {
        return lightColor;
    }

    @ColorInt
    public int getDarkColor() {
        return darkColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(lightColor);
        dest.writeInt(darkColor);
    }

    /** Also found through the subclasses (the basic filters), which read back as this class. */
    public static final Creator<DuotoneFilterAsset> CREATOR = new Creator<DuotoneFilterAsset>() {
        @Override
        public DuotoneFilterAsset createFromParcel(Parcel source) {
            return new DuotoneFilterAsset(source);
        }

        @Override
        public DuotoneFilterAsset[] newArray(int size) {
            return new DuotoneFilterAsset[size];
        }
    };
}
