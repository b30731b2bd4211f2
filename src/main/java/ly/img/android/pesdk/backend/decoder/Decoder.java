/*
 * Abstract base for image sources that turns a resource id, a Uri or generated content into sizes,
 * bitmaps and drawables, while its static half opens input streams for any Uri. Opening a stream
 * tries network schemes first, then asset paths, then the content resolver, asking for the
 * unredacted original when location EXIF may be read. When ENABLE_HARD_CACHE is on, Uri streams
 * are first copied into a cache file named by an MD5 of the Uri string and then read from there.
 * Subclasses supply decodeSize and the bitmap and drawable getters; getSize keeps the decoded size
 * until invalidateSize clears it.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ly.img.android.IMGLY;
import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.RectRecycler;
import ly.img.android.pesdk.backend.model.constant.DrawableState;
import ly.img.android.pesdk.utils.BitmapFactoryUtils;
import ly.img.android.pesdk.utils.ExifUtils;
import ly.img.android.pesdk.utils.UriHelper;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class Decoder {

    /*
        cache file handler
     */
    private static CacheFileHandler cacheFileHandler = new CacheFileHandler();
    // Read by getInputStream(Uri) on every call, but a Uri decoder copies its value into useCache
    // at construction, so changing it later does not affect decoders that already exist.
    public static boolean ENABLE_HARD_CACHE = false;

    // Null until the Uri constructor sets it or getUri derives it from resources and resourceId.
    private Uri uri = null;
    // Filled lazily by getSize; null means the size must be decoded again.
    private ImageSize imageSize = null;
    private Resources resources;
    protected int resourceId = 0;
    protected final SOURCE sourceType;
    // Only the Uri constructor can set this true; it picks the cached path in getInputStream().
    private boolean useCache;

    public Decoder() {
        sourceType = SOURCE.GENERATIVE;
        useCache = false;
    }

    public Decoder(Resources resources, int resourceId) {
        // A zero resource id is treated as no source, giving SOURCE.NONE instead of RESOURCE.
        sourceType = resourceId == 0 ? SOURCE.NONE : SOURCE.RESOURCE;
        this.resourceId = resourceId;
        this.resources = resources;
        useCache = false;
    }

    public Decoder(Resources resources, Uri uri) {
        this.uri = uri;
        this.resources = resources;
        sourceType = SOURCE.URI;
        useCache = ENABLE_HARD_CACHE;
    }

    private static ContentResolver getContentResolver() {
        return PESDK.getAppContext().getContentResolver();
    }

    /**
     * This method can be used as fallback crop method to crop the bitmap on your own.
     *
     * @param bitmap     The original {@link Bitmap} that should be cropped.
     * @param cropRect   The crop Rectangle of the bitmap.
     * @param sampleSize The sample size of the bitmap
     * @return The cropped bitmap.
     */
    protected static Bitmap fallbackCrop(Bitmap bitmap, RectF cropRect, int sampleSize) {
        // A null crop rect or a null bitmap returns the input unchanged.
        if (cropRect != null && bitmap != null) {
            MultiRect sourceCrop = MultiRect.obtain(cropRect);
            // The MultiRect adjusts the crop by sampleSize and yields an integer Rect; it is
            // handed back with recycle at once because only outRect is used afterwards.
            Rect outRect = sourceCrop.sampleSize(sampleSize).obtainRounded();
            sourceCrop.recycle();
            // A rect covering exactly the whole bitmap needs no crop, so the original bitmap is
            // returned without a copy.
            if (!(outRect.left == 0 && outRect.top == 0 && outRect.width() == bitmap.getWidth() && outRect.height() == bitmap.getHeight())) {
                int sourceWidth = bitmap.getWidth();
                int sourceHeight = bitmap.getHeight();

                // Clamp to the bitmap bounds, e.g. (-10,0)-(120,80) on a 100x100 bitmap becomes
                // (0,0)-(100,80), so createBitmap never reads pixels outside the source.
                if (outRect.right > sourceWidth) outRect.right = sourceWidth;
                if (outRect.bottom > sourceHeight) outRect.bottom = sourceHeight;
                if (outRect.left < 0) outRect.left = 0;
                if (outRect.top < 0) outRect.top = 0;

                int x = outRect.left;
                int y = outRect.top;
                int width = outRect.width();
                int height = outRect.height();

                // A rect lying fully outside the bitmap collapses to zero or negative size after
                // clamping; NOTHING_BITMAP is returned because createBitmap rejects non-positive
                // dimensions.
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
                } else {
                    bitmap = BitmapFactoryUtils.NOTHING_BITMAP;
                }
            }
            // outRect came from obtainRounded and is returned here on every path where the inputs
            // were non-null.
            RectRecycler.recycle(outRect);
        }
        return bitmap;
    }

    /**
     * Does not create a input stream from cache even if if cache is enabled
     *
     * @param uri The source {@link android.net.Uri} of the input stream
     */
    public static InputStream getUncachedInputStream(Uri uri) throws FileNotFoundException {
        // A null Uri or one without a scheme fails at once with FileNotFoundException.
        if (uri == null || uri.getScheme() == null) {
            throw new FileNotFoundException();
        } else if (uri.getScheme().equals("http") || uri.getScheme().equals("https") || uri.getScheme().equals("ftp")) {
            // Network schemes are opened through java.net; any failure is only logged, and the
            // method goes on to the asset and content-resolver paths below.
            try {
                URI url = new URI(uri.toString());
                return url.toURL().openStream();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // A non-null path marks an asset Uri; an IOException while opening the asset falls through
        // to the resolver.
        String path = UriHelper.getAssetResourcePath(uri);
        if (path != null) {
            // If this is an asset texture we fetch the InputStream over the asset manager
            try {
                return IMGLY.getAppContext().getAssets().open(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // For a Uri with redacted EXIF, MediaStore.setRequireOriginal requests the unredacted
        // file; if the provider throws UnsupportedOperationException, the plain Uri is opened
        // below.
        if (ExifUtils.isExifRedacted(uri) && ExifUtils.canReadLocationExifTags()) {

            Uri originalUri = MediaStore.setRequireOriginal(uri);
            try {
                return getContentResolver().openInputStream(originalUri);
            } catch (UnsupportedOperationException e) {
                // ignore
            }
        }

        // Last resort: its FileNotFoundException reaches the caller.
        return getContentResolver().openInputStream(uri);
    }

    public static Uri resourceToUri(Resources resources, int resId) {
        return Uri.parse("" + ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + resources.getResourcePackageName(resId)
                + '/' + resources.getResourceTypeName(resId)
                + '/' + resources.getResourceEntryName(resId));
    }

    /**
     * Opens an input stream for the source, served from the hard cache if it is enabled.
     *
     * @param uri     Uri of source
     */

    public static InputStream getInputStream(Uri uri) throws FileNotFoundException {
        // Caching applies only when the flag is on and the Uri is not an asset resource; a null
        // Uri also enters this branch so that it fails fast.
        if (ENABLE_HARD_CACHE && (uri == null || !UriHelper.isAssetResource(uri))) {
            if (uri == null) {
                throw new FileNotFoundException();
            }
            // get returns null when no MD5 digest exists, and the cache is then skipped.
            File file = cacheFileHandler.get(uri.toString());
            if (file != null) {
                try {
                    // A missing cache file is filled synchronously before it is read.
                    if (!file.exists()) {
                        Decoder.createCache(uri);
                    }
                    // Wait until the cache file has been completely written
                    while (file.exists() && !file.canRead()) {
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // If the cache file still cannot be opened, the exception is swallowed and the
                    // uncached stream at the end is used instead.
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    // fall back to the uncached stream
                }
            } else {
                try {
                    // Without a cache file the source is opened directly; on failure the same call
                    // below runs once more, and its exception then reaches the caller.
                    return getUncachedInputStream(uri);
                } catch (FileNotFoundException e) {
                    // retry below
                }
            }

            return getUncachedInputStream(uri);

        } else {
            return getUncachedInputStream(uri);
        }
    }

    // Synchronized on the Decoder class, so only one copy runs at a time; readers in
    // getInputStream are not synchronized and rely on the cache file appearing only when complete.
    public static synchronized void createCache(Uri uri) {
        File file = cacheFileHandler.get(uri.toString());
        if (file == null) {
            return;
        }

        File partFile = new File(file.getPath() + ".part");
        InputStream is = null;
        OutputStream os = null;
        try {
            // The copy is written to a separate part file and moved onto the cache file only
            // after both streams are closed, so waiting readers never see a partial copy.
            is = getUncachedInputStream(uri);
            os = new BufferedOutputStream(new FileOutputStream(partFile));
            // Copies in 16 KiB chunks until read returns -1.
            byte[] data = new byte[16384];
            int count;
            while ((count = is.read(data, 0, 16384)) != -1) {
                os.write(data, 0, count);
            }
            os.flush();
            os.close();
            os = null;
            is.close();
            is = null;
            if (!partFile.renameTo(file)) {
                throw new IOException("Cache file could not be moved into place");
            }
            file.setReadable(true);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (partFile.exists()) {
                partFile.delete();
            }
        }

    }

    // Computes the source dimensions; getSize calls it at most once between calls to
    // invalidateSize.
    protected abstract ImageSize decodeSize();

    public final void invalidateSize() {
        imageSize = null;
    }

    public final ImageSize getSize() {
        if (imageSize == null) {
            imageSize = decodeSize();
        }
        return imageSize;
    }

    // For resource decoders the Uri is built on the first call and kept; Uri decoders return the
    // value passed to the constructor.
    public Uri getUri() {
        if (uri == null) {
            uri = Decoder.resourceToUri(getResources(), resourceId);
        }
        return uri;
    }

    protected Resources getResources() {
        return resources;
    }

    /**
     * Called if the backend request a InputStream by the image URI.
     * If caching is enabled the stream is served from the hard cache.
     *
     * @return A new generated InputStream from the source.
     */
    public InputStream getInputStream() throws FileNotFoundException {
        // Decoders built from a Uri while ENABLE_HARD_CACHE was on use the static cache path; all
        // others open the source directly.
        return useCache ? getInputStream(getUri()) : getUncachedInputStream(getUri());
    }

    /**
     * Returns the rotation of the image.
     *
     * @return the rotation, 0 by default
     */
    public int getRotation() {
        return 0;
    }

    public abstract Bitmap getBitmap(RectF cropRect, RectF sourceRect);

    public abstract Bitmap getBitmap(MultiRect cropRect, int sampleSize);

    public abstract Bitmap getBitmap(int desiredWidth, int desiredHeight, boolean limitSize, DrawableState drawableState);

    public abstract Drawable getDrawable();

    public abstract boolean isVector();

    public void recycle() {

    }

    public void fixExifRotation() {

    }

    /**
     * Whether this Decoder provides different drawables for different {@link DrawableState}s.
     *
     * @see #getStateList
     */
    public boolean isStateful() {
        return false;
    }

    public DrawableState[] getStateList() {
        return null;
    }

    // Returns how many times larger than the requested output the image is along the side that
    // decides the fit.
    protected float calculateExactSample(float outPutWidth, float outPutHeight, boolean outPutImageAspectRatioIsFixed) {
        ImageSize size = getSize();
        float sampleSize = 1f;

        // A size under 1 in either dimension returns 1, which avoids dividing by zero.
        if (!(size.width < 1 || size.height < 1)) {
            float outputAspectRatio = outPutWidth / outPutHeight;
            float imageAspectRatio = (float) size.width / (float) size.height;

            // For a 4000x3000 image and a 1000x1000 output, the image ratio 1.33 exceeds 1. With a
            // fixed ratio the width decides, giving 4, so the image scales to 1000x750 and fits.
            // Without it the height decides, giving 3, so it scales to 1333x1000 and covers the
            // output.
            if (outPutImageAspectRatioIsFixed && imageAspectRatio > outputAspectRatio || !outPutImageAspectRatioIsFixed && imageAspectRatio < outputAspectRatio) {
                sampleSize = size.width / outPutWidth;
            } else {
                sampleSize = size.height / outPutHeight;
            }
        }
        return sampleSize;
    }

    // Set once in the constructor: GENERATIVE for the no-argument form, RESOURCE or NONE for a
    // resource id, URI for a Uri.
    public enum SOURCE {
        GENERATIVE,
        RESOURCE,
        URI,
        NONE
    }

    /**
     * This is a {@link File} handler. To get the cachefile for a source you can call {@link #get(String)}
     * This class does not check if the file exist.
     */
    private static final class CacheFileHandler {

        /**
         * A single MD5 instance is shared by every get call; it stays null if MD5 is unavailable,
         * which turns the hard cache off.
         */
        private MessageDigest messageDigest;
        private File cacheDir;

        private CacheFileHandler() {

            // The external cache dir is preferred; the internal cache dir is used when external
            // storage is absent.
            cacheDir = PESDK.getAppContext().getExternalCacheDir();
            if (cacheDir == null || !cacheDir.exists()) {
                cacheDir = PESDK.getAppContext().getCacheDir();
            }

            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        /**
         * Creates the image_source_cache subfolder on demand on each call.
         */
        public File getCacheDir() {
            File mediaStorageDir = new File(cacheDir, "image_source_cache");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            return mediaStorageDir;
        }

        /**
         * Names the file by the MD5 hex of the Uri string, so one Uri always maps to one file;
         * digest() also resets the digest for the next call. toString(16) drops leading zeros, so
         * a name can be shorter than 32 hex digits.
         */
        public synchronized File get(String uri) {
            if (messageDigest != null) {
                messageDigest.update(uri.getBytes());
                BigInteger bigInt = new BigInteger(1, messageDigest.digest());
                String md5 = bigInt.toString(16);
                return new File(getCacheDir(), md5 + ".tmp");
            }
            return null;
        }
    }

}
