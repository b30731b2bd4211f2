package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.constant.DrawableState;

/**
 * Base of the decoders for drawables that scale without loss. Every bitmap request is turned into
 * a render size, an optional crop area in that size and a drawable state for
 * {@link #decodeAsBitmap(int, int, RectF, DrawableState)}.
 */
public abstract class VectorDecoder extends Decoder {

    public VectorDecoder(Resources resources, int resourceId) {
        super(resources, resourceId);
    }

    public VectorDecoder(Resources resources, Uri uri) {
        super(resources, uri);
    }

    /**
     * @param width    width the whole drawable is rendered at
     * @param height   height the whole drawable is rendered at
     * @param cropArea the part of that render to return, or null for all of it
     * @param state    the drawable state, or null to keep the current one
     */
    protected abstract Bitmap decodeAsBitmap(int width, int height, RectF cropArea, DrawableState state);

    @Override
    public Bitmap getBitmap(RectF cropRect, RectF sourceRect) {
        RectF crop = new RectF(cropRect);
        crop.offset(-sourceRect.left, -sourceRect.top);
        return decodeAsBitmap(
                Math.max(1, Math.round(sourceRect.width())),
                Math.max(1, Math.round(sourceRect.height())),
                crop, null
        );
    }

    @Override
    public Bitmap getBitmap(MultiRect cropRect, int sampleSize) {
        ImageSize size = getSize();
        float sample = Math.max(1, sampleSize);
        RectF crop = null;
        if (cropRect != null) {
            crop = new RectF(cropRect.left / sample, cropRect.top / sample, cropRect.right / sample, cropRect.bottom / sample);
        }
        return decodeAsBitmap(
                Math.max(1, Math.round(size.width / sample)),
                Math.max(1, Math.round(size.height / sample)),
                crop, null
        );
    }

    /**
     * Renders the drawable to fit into (limitSize) or to cover the desired size, keeping its aspect
     * ratio; a drawable without an own size fills the desired size.
     */
    @Override
    public Bitmap getBitmap(int desiredWidth, int desiredHeight, boolean limitSize, DrawableState drawableState) {
        ImageSize size = getSize();
        int width = Math.max(1, desiredWidth);
        int height = Math.max(1, desiredHeight);
        if (size.width > 0 && size.height > 0) {
            float sample = calculateExactSample(width, height, limitSize);
            width = Math.max(1, Math.round(size.width / sample));
            height = Math.max(1, Math.round(size.height / sample));
        }
        return decodeAsBitmap(width, height, null, drawableState);
    }

    @Override
    public boolean isVector() {
        return true;
    }
}
