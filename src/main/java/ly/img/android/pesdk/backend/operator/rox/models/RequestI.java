package ly.img.android.pesdk.backend.operator.rox.models;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Transformation;

/**
 * A request that can still be changed before it is sent to the previous operation.
 */
public interface RequestI {

    Requested asRequested();

    void setIsPreviewMode(boolean isPreviewMode);

    MultiRect getRegion();

    /**
     * Sets the wanted region (image coordinates); the value is copied.
     */
    void setRegion(MultiRect region);

    float getSourceSampling();

    /**
     * Sets the texture pixels per image pixel.
     */
    void setSourceSampling(float sourceSampling);

    /**
     * Sets the transformation from image coordinates into the coordinates of the region; the value is copied.
     */
    void setTransformation(Transformation transformation);
}
