package ly.img.android.pesdk.backend.model.config;

import android.net.Uri;
import android.os.Parcel;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An image sticker. Its option mode tells which color options the sticker tool offers for it.
 * A sticker may be a variant of a {@link MultiImageStickerAsset} (see {@link #getParentId()}) and
 * may carry metadata (e.g. of a smart sticker).
 */
public class ImageStickerAsset extends AbstractAsset {
    /**
     * The color options of a sticker.
     */
    public enum OPTION_MODE {
        /** The sticker keeps its colors. */
        NO_OPTIONS,
        /** The sticker can be filled with a solid color. */
        SOLID_STICKER,
        /** The sticker can be colorized. */
        COLORIZED_STICKER
    }

    public static final Creator<ImageStickerAsset> CREATOR = new Creator<ImageStickerAsset>() {
        public ImageStickerAsset createFromParcel(Parcel source) {return new ImageStickerAsset(source);}
        public ImageStickerAsset[] newArray(int size) {return new ImageStickerAsset[size];}
    };

    private final ImageSource stickerSource;
    private final OPTION_MODE optionMode;
    @Nullable
    String parentId = null;
    private final HashMap<String, String> metadata = new HashMap<>();

    public ImageStickerAsset(@NonNull String id, @NonNull ImageSource stickerSource) {
        this(id, stickerSource, OPTION_MODE.NO_OPTIONS);
    }

    public ImageStickerAsset(@NonNull String id, @DrawableRes int stickerResource, @NonNull OPTION_MODE optionMode) {
        this(id, ImageSource.create(stickerResource), optionMode);
    }

    public ImageStickerAsset(@NonNull String id, @NonNull ImageSource stickerSource, @NonNull OPTION_MODE optionMode) {
        super(id);
        this.stickerSource = stickerSource;
        this.optionMode = optionMode;
    }

    protected ImageStickerAsset(Parcel in) {
        super(in);
        this.stickerSource = in.readParcelable(ImageSource.class.getClassLoader());
        this.optionMode = OPTION_MODE.values()[in.readInt()];
        this.parentId = in.readString();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            metadata.put(in.readString(), in.readString());
        }
    }

    /**
     * @return a sticker of an image picked by the user, with a new unique id.
     */
    public static ImageStickerAsset createTemporaryStickerAsset(@NonNull Uri uri) {
        return createTemporaryStickerAsset(ImageSource.create(uri));
    }

    /**
     * @return a sticker of an image given at runtime, with a new unique id.
     */
    public static ImageStickerAsset createTemporaryStickerAsset(@NonNull ImageSource imageSource) {
        return new ImageStickerAsset("imgly_sticker_temporary_" + UUID.randomUUID(), imageSource, OPTION_MODE.NO_OPTIONS);
    }

    /**
     * @return a copy of the sticker (same id, source and options) that carries the metadata.
     */
    public static ImageStickerAsset createWithMetadata(@NonNull ImageStickerAsset asset, @Nullable Map<String, String> metadata) {
        ImageStickerAsset result = new ImageStickerAsset(asset.getIdWithoutVersion(), asset.stickerSource, asset.optionMode);
        result.parentId = asset.parentId;
        result.metadata.putAll(asset.metadata);
        if (metadata != null) {
            result.metadata.putAll(metadata);
        }
        return result;
    }

    @NonNull
    public ImageSource getStickerSource() {
        return stickerSource;
    }

    @NonNull
    public OPTION_MODE getOptionMode() {
        return optionMode;
    }

    /**
     * @return the id of the {@link MultiImageStickerAsset} this sticker is a variant of, or null.
     */
    @Nullable
    public String getParentId() {
        return parentId;
    }

    /**
     * @return the number of variants: 1 for a single sticker.
     */
    public int getVariantCount() {
        return 1;
    }

    @NonNull
    public Map<String, String> getMetadata() {
        return metadata;
    }

    @Override
    public Class<? extends AbstractAsset> getConfigType() {
        return ImageStickerAsset.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(stickerSource, flags);
        dest.writeInt(optionMode.ordinal());
        dest.writeString(parentId);
        dest.writeInt(metadata.size());
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && metadata.equals(((ImageStickerAsset) o).metadata);
    }
}
