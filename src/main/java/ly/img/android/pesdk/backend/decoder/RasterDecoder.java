package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.constant.DrawableState;

/**
 * Base of the decoders for pixel images. Every bitmap request is turned into a crop region in image
 * pixels and a power of two sample size for {@link #decodeAsBitmap(MultiRect, int)}.
 */
public abstract class RasterDecoder extends Decoder {

    public RasterDecoder(Resources resources, int resourceId) {
        super(resources, resourceId);
    }

    public RasterDecoder(Resources resources, Uri uri) {
        super(resources, uri);
    }

    /**
     * @param cropRect region in image pixels, or null for the whole image
     * @param sample   the sample size; the result is about 1/sample of the region's size
     */
    protected abstract Bitmap decodeAsBitmap(MultiRect cropRect, int sample);

    /**
     * The largest power of two that is not above the exact sample, at least 1.
     */
    protected static int powerOfTwoSample(float exactSample) {
        int sample = 1;
        while (sample * 2 <= exactSample) {
            sample *= 2;
        }
        return sample;
    }

    @Override
    public Bitmap getBitmap(RectF cropRect, RectF sourceRect) {
        ImageSize size = getSize();
        if (size.width <= 0 || sourceRect.width() <= 0) {
            return null;
        }
        float scale = size.width / sourceRect.width();
        MultiRect crop = MultiRect.obtain(new RectF(
                (cropRect.left - sourceRect.left) * scale,
                (cropRect.top - sourceRect.top) * scale,
                (cropRect.right - sourceRect.left) * scale,
                (cropRect.bottom - sourceRect.top) * scale
        ));
        try {
            return decodeAsBitmap(crop, powerOfTwoSample(scale));
        } finally {
            crop.recycle();
        }
    }

    @Override
    public Bitmap getBitmap(MultiRect cropRect, int sampleSize) {
        return decodeAsBitmap(cropRect, Math.max(1, sampleSize));
    }

    /**
     * Decodes the whole image subsampled, then scales it down to fit into (limitSize) or to cover
     * the desired size, keeping its aspect ratio. The image is never scaled up.
     */
    @Override
    public Bitmap getBitmap(int desiredWidth, int desiredHeight, boolean limitSize, DrawableState drawableState) {
        ImageSize size = getSize();
        if (size.width <= 0 || size.height <= 0 || desiredWidth <= 0 || desiredHeight <= 0) {
            return decodeAsBitmap(null, 1);
        }
        float exactSample = calculateExactSample(desiredWidth, desiredHeight, limitSize);
        Bitmap bitmap = decodeAsBitmap(null, powerOfTwoSample(exactSample));
        if (bitmap != null && exactSample > 1f) {
            int width = Math.max(1, Math.round(size.width / exactSample));
            int height = Math.max(1, Math.round(size.height / exactSample));
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    @Override
    public boolean isVector() {
        return false;
    }
}
