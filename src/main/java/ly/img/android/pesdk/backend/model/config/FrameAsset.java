package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A frame drawn around the photo. A frame is made either for one crop aspect or, if it fits any
 * aspect, for all of them. Frames of one group are the same design for several aspects; when the
 * aspect changes, FrameSettings switches to the frame of the group that matches it.
 * {@link #NONE_FRAME} is the "no frame" entry.
 */
public class FrameAsset extends AbstractAsset {
    public static final String NONE_FRAME_ID = "imgly_frame_none";
    public static final FrameAsset NONE_FRAME = new FrameAsset(NONE_FRAME_ID, null, null, 0f, -1);

    public static final Creator<FrameAsset> CREATOR = new Creator<FrameAsset>() {
        public FrameAsset createFromParcel(Parcel source) {return new FrameAsset(source);}
        public FrameAsset[] newArray(int size) {return new FrameAsset[size];}
    };

    @Nullable
    private final ImageSource frameSource;
    @Nullable
    private final String aspectId;
    private final float fixedRelativeScale;
    private final int groupId;

    /**
     * @param frameSource        the frame image; null for no frame.
     * @param aspectId           the id of the {@link CropAspectAsset} it is made for; null if it fits any aspect.
     * @param fixedRelativeScale the frame width relative to the shorter image side.
     * @param groupId            frames of one design share a group id; -1 for none.
     */
    public FrameAsset(@NonNull String id, @Nullable ImageSource frameSource, @Nullable String aspectId,
                      float fixedRelativeScale, int groupId) {
        super(id);
        this.frameSource = frameSource;
        this.aspectId = aspectId;
        this.fixedRelativeScale = fixedRelativeScale;
        this.groupId = groupId;
    }

    protected FrameAsset(Parcel in) {
        super(in);
        this.frameSource = in.readParcelable(ImageSource.class.getClassLoader());
        this.aspectId = in.readString();
        this.fixedRelativeScale = in.readFloat();
        this.groupId = in.readInt();
    }

    @Nullable
    public ImageSource getFrameSource() {
        return frameSource;
    }

    public float getFixedRelativeScale() {
        return fixedRelativeScale;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * @return true if the frame fits any crop aspect.
     */
    public boolean isAspectFittingFrame() {
        return aspectId == null;
    }

    /**
     * @return true if the frame fits the crop aspect.
     */
    public boolean hasEqualAspect(@Nullable CropAspectAsset aspect) {
        return aspectId == null || (aspect != null && aspectId.equals(aspect.getId()));
    }

    @Override
    public Class<? extends AbstractAsset> getConfigType() {
        return FrameAsset.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(frameSource, flags);
        dest.writeString(aspectId);
        dest.writeFloat(fixedRelativeScale);
        dest.writeInt(groupId);
    }
}
