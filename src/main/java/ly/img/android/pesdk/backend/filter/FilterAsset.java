package ly.img.android.pesdk.backend.filter;

import android.os.Parcel;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.backend.model.config.AbstractAsset;

/**
 * A color filter of the filter tool. {@link #NONE_FILER} leaves the image as it is.
 */
public abstract class FilterAsset extends AbstractAsset {
    public static final String NONE_FILTER_ID = "imgly_filter_none";

    /** The "no filter" entry. */
    public static final FilterAsset NONE_FILER = new NoneFilterAsset();

    public FilterAsset(@NonNull String id) {
        super(id);
    }

    protected FilterAsset(Parcel in) {
        super(in);
    }

    /**
     * @return the intensity (0..1) a filter starts with.
     */
    public float getDefaultIntensityValue() {
        return 1f;
    }

    /**
     * @return the intensity slider value (0..1) at which the filter has no effect.
     */
    public float getNeutralStartPoint() {
        return 0f;
    }

    /**
     * @return true if the intensity of the filter can be changed.
     */
    public boolean hasIntensityConfig() {
        return true;
    }

    @Override
    public final Class<? extends AbstractAsset> getConfigType() {
        return FilterAsset.class;
    }

    public static final class NoneFilterAsset extends FilterAsset {
        public static final Creator<NoneFilterAsset> CREATOR = new Creator<NoneFilterAsset>() {
            public NoneFilterAsset createFromParcel(Parcel source) {return new NoneFilterAsset(source);}
            public NoneFilterAsset[] newArray(int size) {return new NoneFilterAsset[size];}
        };

        public NoneFilterAsset() {
            super(NONE_FILTER_ID);
        }

        protected NoneFilterAsset(Parcel in) {
            super(in);
        }

        @Override
        public boolean hasIntensityConfig() {
            return false;
        }
    }
}
