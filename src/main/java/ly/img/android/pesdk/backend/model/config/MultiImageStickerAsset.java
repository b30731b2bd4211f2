package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sticker with several variants; the layer shows one variant at a time and cycles through them.
 * The first variant is the sticker itself (its source and options).
 */
public class MultiImageStickerAsset extends ImageStickerAsset {
    public static final Creator<MultiImageStickerAsset> CREATOR = new Creator<MultiImageStickerAsset>() {
        public MultiImageStickerAsset createFromParcel(Parcel source) {return new MultiImageStickerAsset(source);}
        public MultiImageStickerAsset[] newArray(int size) {return new MultiImageStickerAsset[size];}
    };

    private final ArrayList<ImageStickerAsset> variants;

    public MultiImageStickerAsset(@NonNull String id, @NonNull ImageStickerAsset... variants) {
        this(id, Arrays.asList(variants));
    }

    public MultiImageStickerAsset(@NonNull String id, @NonNull List<ImageStickerAsset> variants) {
        super(id, variants.get(0).getStickerSource(), variants.get(0).getOptionMode());
        this.variants = new ArrayList<>(variants);
        for (ImageStickerAsset variant : this.variants) {
            variant.parentId = id;
        }
    }

    protected MultiImageStickerAsset(Parcel in) {
        super(in);
        variants = new ArrayList<>();
        in.readTypedList(variants, ImageStickerAsset.CREATOR);
    }

    /**
     * @param variant the index of the variant, taken modulo the variant count.
     */
    @NonNull
    public ImageStickerAsset getVariantAsset(int variant) {
        return variants.get(Math.floorMod(variant, variants.size()));
    }

    @Override
    public int getVariantCount() {
        return variants.size();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(variants);
    }
}
