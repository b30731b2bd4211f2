package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

import androidx.annotation.NonNull;

/**
 * A crop aspect of the transform tool: a ratio {@code cropWidth : cropHeight}, or, with a fixed size,
 * the exact size in pixels of the result. {@link #FREE_CROP} allows any aspect.
 */
public class CropAspectAsset extends AbstractAsset {
    public static final String FREE_CROP_ID = "imgly_crop_free";
    public static final CropAspectAsset FREE_CROP = new CropAspectAsset(FREE_CROP_ID);

    public static final Creator<CropAspectAsset> CREATOR = new Creator<CropAspectAsset>() {
        public CropAspectAsset createFromParcel(Parcel source) {return new CropAspectAsset(source);}
        public CropAspectAsset[] newArray(int size) {return new CropAspectAsset[size];}
    };

    private final int cropWidth;
    private final int cropHeight;
    private final boolean isHasFixedSize;
    private final boolean isMaskedCrop;
    private final boolean shouldExportCropMask;

    /**
     * A crop aspect without a fixed ratio.
     */
    public CropAspectAsset(@NonNull String id) {
        this(id, -1, -1, false);
    }

    /**
     * @param isHasFixedSize true: the result has exactly the size cropWidth x cropHeight.
     */
    public CropAspectAsset(@NonNull String id, int cropWidth, int cropHeight, boolean isHasFixedSize) {
        this(id, cropWidth, cropHeight, isHasFixedSize, false, false);
    }

    /**
     * @param isMaskedCrop         true: the crop is masked by a circle (the preview shows it).
     * @param shouldExportCropMask true: the circle mask is also applied to the exported result.
     */
    public CropAspectAsset(@NonNull String id, int cropWidth, int cropHeight, boolean isHasFixedSize,
                           boolean isMaskedCrop, boolean shouldExportCropMask) {
        super(id);
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        this.isHasFixedSize = isHasFixedSize;
        this.isMaskedCrop = isMaskedCrop;
        this.shouldExportCropMask = shouldExportCropMask;
    }

    protected CropAspectAsset(Parcel in) {
        super(in);
        this.cropWidth = in.readInt();
        this.cropHeight = in.readInt();
        this.isHasFixedSize = in.readByte() != 0;
        this.isMaskedCrop = in.readByte() != 0;
        this.shouldExportCropMask = in.readByte() != 0;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public boolean isHasFixedSize() {
        return isHasFixedSize;
    }

    public boolean isMaskedCrop() {
        return isMaskedCrop;
    }

    public boolean shouldExportCropMask() {
        return shouldExportCropMask;
    }

    /**
     * @return true if the aspect is not fixed.
     */
    public boolean isFreeCrop() {
        return cropWidth <= 0 || cropHeight <= 0;
    }

    /**
     * @return cropWidth / cropHeight, or -1 for a free crop.
     */
    public double getAspect() {
        return isFreeCrop() ? -1d : cropWidth / (double) cropHeight;
    }

    @Override
    public Class<? extends AbstractAsset> getConfigType() {
        return CropAspectAsset.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(cropWidth);
        dest.writeInt(cropHeight);
        dest.writeByte(isHasFixedSize ? (byte) 1 : (byte) 0);
        dest.writeByte(isMaskedCrop ? (byte) 1 : (byte) 0);
        dest.writeByte(shouldExportCropMask ? (byte) 1 : (byte) 0);
    }
}
