package ly.img.android.pesdk.backend.operator.rox.models;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Transformation;

/**
 * The read-only view of a request: which region of the image (image coordinates) is wanted, at which size,
 * for the preview or for the export.
 */
public interface Requested {

    boolean isPreviewMode();

    /**
     * @return the width of the wanted texture in pixels.
     */
    int getWidth();

    /**
     * @return the height of the wanted texture in pixels.
     */
    int getHeight();

    /**
     * @return the wanted region in image coordinates.
     */
    MultiRect getRegion();

    /**
     * @return the transformation from image coordinates into the coordinates of the region (identity unless set).
     */
    Transformation getTransformation();

    /**
     * @return the texture pixels per image pixel.
     */
    float getSourceSampling();

    /**
     * @return a new request with the same parameters, to ask the previous operation with.
     */
    Request generateSourceRequest();
}
