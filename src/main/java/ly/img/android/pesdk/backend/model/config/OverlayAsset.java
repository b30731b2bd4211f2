/*
 * Holds an overlay image source with its default blend mode and intensity, and moves them through
 * a Parcel after the id that the base class writes. The parcel constructor must read in the same
 * order that writeToParcel writes: id, source, blend mode ordinal, then intensity. Changing the
 * order on one side only shifts every later field.
 */
package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.BlendMode;

/**
 * An image that the overlay tool blends over the photo, with its default blend mode and intensity.
 * {@link #NONE_BACKDROP} is the "no overlay" entry.
 */
public class OverlayAsset extends AbstractAsset {
    public static final String NONE_BACKDROP_ID = "imgly_overlay_none";
    /**
     * The none entry has a null source, so code that reads getOverlaySource must handle null.
     */
    public static final OverlayAsset NONE_BACKDROP = new OverlayAsset(NONE_BACKDROP_ID, null, BlendMode.NORMAL, 1f);

    public static final Creator<OverlayAsset> CREATOR = new Creator<OverlayAsset>() {
        public OverlayAsset createFromParcel(Parcel source) {return new OverlayAsset(source);}
        public OverlayAsset[] newArray(int size) {return new OverlayAsset[size];}
    };

    @Nullable
    private final ImageSource overlaySource;
    private final BlendMode blendMode;
    private final float intensity;

    public OverlayAsset(@NonNull String id, @Nullable ImageSource overlaySource, @NonNull BlendMode blendMode, float intensity) {
        super(id);
        this.overlaySource = overlaySource;
        this.blendMode = blendMode;
        this.intensity = intensity;
    }

    protected OverlayAsset(Parcel in) {
        super(in);
        this.overlaySource = in.readParcelable(ImageSource.class.getClassLoader());
        // The blend mode travels as its ordinal, so reordering the BlendMode constants changes
        // which mode a parcel restores; for example, ordinal 1 reads back as MULTIPLY today.
        this.blendMode = BlendMode.values()[in.readInt()];
        this.intensity = in.readFloat();
    }

    @Nullable
    public ImageSource getOverlaySource() {
        return overlaySource;
    }

    public BlendMode getBlendMode() {
        return blendMode;
    }

    public float getIntensity() {
        return intensity;
    }

    @Override
    public Class<? extends AbstractAsset> getConfigType() {
        return OverlayAsset.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(overlaySource, flags);
        dest.writeInt(blendMode.ordinal());
        dest.writeFloat(intensity);
    }
}
