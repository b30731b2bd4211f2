package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base class of all assets (fonts, stickers, filters, frames, ...) that are registered in the
 * {@link ly.img.android.pesdk.backend.model.state.AssetConfig}. An asset is identified by its id within its config type.
 */
public abstract class AbstractAsset implements Parcelable {
    private final String id;

    public AbstractAsset(@NonNull String id) {
        this.id = id;
    }

    protected AbstractAsset(Parcel in) {
        this.id = in.readString();
    }

    /**
     * @return the id of the asset; a legacy version of an asset gets its version appended.
     */
    @NonNull
    public String getId() {
        SemVersion legacyVersion = getLegacyVersion();
        return legacyVersion == null ? id : id + "@" + legacyVersion;
    }

    /**
     * @return the id without the version of a legacy asset.
     */
    @NonNull
    public String getIdWithoutVersion() {
        return id;
    }

    /**
     * @return the version of a legacy asset, which is kept to restore older settings; null for current assets.
     */
    @Nullable
    public SemVersion getLegacyVersion() {
        return null;
    }

    /**
     * @return the type under which this asset is registered in the asset config.
     */
    public abstract Class<? extends AbstractAsset> getConfigType();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return getId().equals(((AbstractAsset) o).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id='" + getId() + "'}";
    }
}
