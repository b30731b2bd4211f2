package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.decoder.system.NativeSupportedDecoder;
import ly.img.android.pesdk.backend.decoder.system.NativeSupportedDecoderWithExifRotation;
import ly.img.android.pesdk.backend.decoder.vector.XmlDrawableDecoder;
import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.constant.DrawableState;

/**
 * An image from a drawable resource or a Uri. It picks the matching {@link Decoder} on first use:
 * an {@link XmlDrawableDecoder} for xml drawables, otherwise the native raster decoder, which
 * corrects the EXIF rotation of Uri images. Sizes are cached by the decoder.
 */
public class ImageSource implements Parcelable {

    /**
     * The context whose theme resolves drawable resources; an activity may replace it with its
     * themed context. Until then the first decoder sets it to the app context.
     */
    public static Context defaultThemeContext = null;

    private final int resourceId;
    private final Uri uri;
    private Decoder decoder;
    private ImageFileFormat imageFormat;

    protected ImageSource(int resourceId) {
        this.resourceId = resourceId;
        this.uri = null;
    }

    protected ImageSource(Uri uri) {
        this.resourceId = 0;
        this.uri = uri;
    }

    protected ImageSource(Parcel in) {
        this.resourceId = in.readInt();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static ImageSource create(int resourceId) {
        return new ImageSource(resourceId);
    }

    public static ImageSource create(Uri uri) {
        return new ImageSource(uri);
    }

    private static Resources getResources() {
        return PESDK.getAppResource();
    }

    private synchronized Decoder getDecoder() {
        if (decoder == null) {
            if (defaultThemeContext == null) {
                defaultThemeContext = PESDK.getAppContext();
            }
            if (uri != null) {
                String path = uri.getPath();
                if (path != null && path.toLowerCase().endsWith(".xml")) {
                    decoder = new XmlDrawableDecoder(getResources(), uri);
                } else {
                    decoder = new NativeSupportedDecoderWithExifRotation(getResources(), uri);
                    decoder.fixExifRotation();
                }
            } else if (isXmlResource()) {
                decoder = new XmlDrawableDecoder(getResources(), resourceId);
            } else {
                decoder = new NativeSupportedDecoder(getResources(), resourceId);
            }
        }
        return decoder;
    }

    private boolean isXmlResource() {
        if (resourceId == 0) {
            return false;
        }
        try {
            TypedValue value = new TypedValue();
            getResources().getValue(resourceId, value, true);
            return value.string != null && value.string.toString().endsWith(".xml");
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public int getResourceId() {
        return resourceId;
    }

    public Uri getUri() {
        return uri != null ? uri : getDecoder().getUri();
    }

    public Decoder.SOURCE getSourceType() {
        return uri != null ? Decoder.SOURCE.URI : resourceId != 0 ? Decoder.SOURCE.RESOURCE : Decoder.SOURCE.NONE;
    }

    /**
     * The size of the image, with the EXIF rotation applied; {@link ImageSize#ZERO} if it cannot
     * be read.
     */
    public ImageSize getSize() {
        try {
            return getDecoder().getSize();
        } catch (UnsupportedSourceException e) {
            return ImageSize.ZERO;
        }
    }

    /**
     * True if the source can be decoded as an image.
     */
    public boolean isSupportedImage() {
        ImageSize size = getSize();
        return size.width > 0 && size.height > 0;
    }

    public synchronized ImageFileFormat getImageFormat() {
        if (imageFormat == null) {
            if (getDecoder().isVector()) {
                imageFormat = ImageFileFormat.VECTOR;
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream stream = getDecoder().getInputStream()) {
                    BitmapFactory.decodeStream(stream, null, options);
                } catch (IOException e) {
                    options.outMimeType = null;
                }
                imageFormat = ImageFileFormat.fromMimeType(options.outMimeType);
            }
        }
        return imageFormat;
    }

    public boolean isVector() {
        return getDecoder().isVector();
    }

    public boolean isStateful() {
        return getDecoder().isStateful();
    }

    public DrawableState[] getStateList() {
        return getDecoder().getStateList();
    }

    public Drawable getDrawable() {
        return getDecoder().getDrawable();
    }

    /**
     * The whole image in its own size.
     */
    public Bitmap getBitmap() {
        return getBitmap((DrawableState) null);
    }

    /**
     * The whole image in its own size, drawn in the given state.
     */
    public Bitmap getBitmap(DrawableState state) {
        ImageSize size = getSize();
        return getBitmap(size.width, size.height, true, state);
    }

    /**
     * @param limitSize true to fit the image into the size, false to cover it.
     */
    public Bitmap getBitmap(int width, int height, boolean limitSize) {
        return getBitmap(width, height, limitSize, null);
    }

    public Bitmap getBitmap(int width, int height, boolean limitSize, DrawableState state) {
        return getDecoder().getBitmap(width, height, limitSize, state);
    }

    /**
     * A region of the image in image pixels, subsampled by sampleSize.
     */
    public Bitmap getBitmap(MultiRect cropRect, int sampleSize) {
        return getDecoder().getBitmap(cropRect, sampleSize);
    }

    /**
     * The part cropRect of the image, when the whole image is laid out over sourceRect.
     */
    public Bitmap getBitmap(RectF cropRect, RectF sourceRect) {
        return getDecoder().getBitmap(cropRect, sourceRect);
    }

    public void recycle() {
        Decoder decoder = this.decoder;
        if (decoder != null) {
            decoder.recycle();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageSource that = (ImageSource) o;
        return resourceId == that.resourceId && (uri != null ? uri.equals(that.uri) : that.uri == null);
    }

    @Override
    public int hashCode() {
        return 31 * resourceId + (uri != null ? uri.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ImageSource{" + (uri != null ? uri : "resource " + resourceId) + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resourceId);
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<ImageSource> CREATOR = new Creator<ImageSource>() {
        @Override
        public ImageSource createFromParcel(Parcel in) {
            return new ImageSource(in);
        }

        @Override
        public ImageSource[] newArray(int size) {
            return new ImageSource[size];
        }
    };

    /**
     * Thrown by a decoder that is asked for a source kind it cannot read.
     */
    public static class UnsupportedSourceException extends RuntimeException {
        public UnsupportedSourceException() {
            super("Unsupported image source");
        }
    }
}
