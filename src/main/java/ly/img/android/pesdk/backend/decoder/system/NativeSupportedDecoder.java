/*
 * Decodes raster images from an Android resource or a URI stream into bitmaps, sizes and
 * drawables, using BitmapFactory and a lazily created BitmapRegionDecoder. decodeAsBitmap first
 * tries to decode only the crop region. After the first failure, a flag turns region decoding off
 * for this instance, and later calls decode the whole image and hand it to fallbackCrop. The
 * result is then rotated by rotationFix, which stays 0 in this class unless a subclass sets it.
 * getDrawable caches small drawables, and builds them under a fair lock shared by every instance.
 */
package ly.img.android.pesdk.backend.decoder.system;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.IMGLY;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.RasterDecoder;
import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.RectRecycler;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.pesdk.utils.BitmapFactoryUtils;

/**
 * Uses the native Android raster decoding implementation. Instances cache a
 * BitmapRegionDecoder for region decoding.
 */
public class NativeSupportedDecoder extends RasterDecoder {

  private static float density = IMGLY.getAppResource().getDisplayMetrics().density;
  /**
   * Pixel count of a 128x128 dp area at the device density, rounded up. For example, density 2
   * gives 16384 * 4 = 65536 pixels, the largest drawable getDrawable will keep.
   */
  private static int maxCacheSize = (int) Math.ceil((128 * 128) * density * density);
  /**
   * Static, so it is one fair lock shared by all instances; it serializes drawable building in
   * getDrawable.
   */
  private static final Lock lock = new ReentrantLock(true);
  private BitmapRegionDecoder regionDecoder;
  private Drawable drawable;
  /**
   * Set after the first exception from region decoding; no code in this class clears it, so later
   * calls go straight to full decoding.
   */
  private boolean regionDecodeNotWorking = false;
  /**
   * Rotation in degrees applied to every decoded bitmap; fixExifRotation is the hook where
   * subclasses set it.
   */
  protected int rotationFix = 0;

  public NativeSupportedDecoder(Resources resources, int resourceId) {
    super(resources, resourceId);
  }

  public NativeSupportedDecoder(Resources resources, Uri assetFileDescriptor) {
    super(resources, assetFileDescriptor);
  }

  @Override
  public Bitmap decodeAsBitmap(MultiRect cropRect, int sample) {
    Bitmap bitmap = null;
    Rect cropRectRounded = null;

    BitmapFactory.Options options = new BitmapFactory.Options();
    // BitmapFactory treats values of 1 or less as 1 and uses powers of two for downsampling.
    options.inSampleSize = sample;
    // Keeps decodeResource from rescaling the bitmap by the resource density, so the sample size
    // alone sets the output size.
    options.inScaled = false;

    if (cropRect != null && !regionDecodeNotWorking) {
      try {
        /* Round the current roi to half open integer coordinates */
        cropRectRounded = cropRect.obtainRoundOut();

        BitmapRegionDecoder regionDecoder = getRegionDecoder();


        // Only the rectangle's size is compared with the image. For example, a 1200 px wide crop
        // of a 1000 px wide image sets cropRect to null, and the full image is decoded uncropped
        // below.
        if (cropRectRounded.width() <= regionDecoder.getWidth()
                && cropRectRounded.height() <= regionDecoder.getHeight()) {

          Bitmap cropBm =
                  regionDecoder.decodeRegion(cropRectRounded, options);

          bitmap = cropBm;
        } else {
          /* The region does not fit, decode the whole image instead */
          cropRect = null;
        }
        // Hands the rounded rectangle back to the pool once the region decode has used it.
        RectRecycler.recycle(cropRectRounded);
      } catch (IOException e) {
        e.printStackTrace();
        // An IOException here comes from creating the region decoder or from decoding; either way,
        // region decoding is turned off for this instance.
        regionDecodeNotWorking = true;
      } catch (Exception e) {
        // Region decoding failed, disable it and fall back to full decoding
        Log.i("PESDK", "Region decoding not possible", e);
        regionDecodeNotWorking = true;
      }
    }

    // Reached when region decoding is off, when no crop was requested, when the region did not
    // fit, or when the region decode returned null.
    if (bitmap == null) {
      switch (sourceType) {
        case RESOURCE: {
          Bitmap bm = BitmapFactory.decodeResource(getResources(),
                  resourceId, options);
          // The full bitmap is recycled only when fallbackCrop returned a different bitmap, so the
          // returned one is never freed.
          Bitmap bmc = fallbackCrop(bm, cropRect, sample);
          bitmap = bmc;
          if (bmc != bm) {
            bm.recycle();
          }
          break;
        }
        case URI:
          try {
            // The stream is closed right after decoding; a close failure is only logged.
            InputStream bmStream = getInputStream();
            Bitmap bm = BitmapFactory.decodeStream(bmStream, null, options);
            try {
              bmStream.close();
            } catch (IOException e) {
              e.printStackTrace();
            }

            // decodeStream yields null for data it cannot decode; in that case the method returns
            // null.
            if (bm != null) {
              Bitmap bmc = fallbackCrop(bm, cropRect, sample);
              bitmap = bmc;
              if (bmc != bm) {
                bm.recycle();
              }
            }
          } catch (FileNotFoundException e) {
            e.printStackTrace();
          }
          break;
      }
    }

    if (bitmap == null) {
      return null;
    }

    // A new rotated bitmap replaces the decoded one, which is then recycled. With 90 degrees, a
    // 400x300 bitmap becomes 300x400.
    int rotation = rotationFix;
    if (rotation != 0) {
      Transformation matrix = Transformation.obtain();
      matrix.setRotate(rotation);
      Bitmap bitmapRaw = bitmap;
      bitmap = Bitmap.createBitmap(
              bitmap, 0, 0,
              bitmap.getWidth(),
              bitmap.getHeight(),
              matrix, false
      );
      bitmapRaw.recycle();
    }

    return bitmap;
  }

  @Override
  public ImageSize decodeSize() {
    switch (sourceType) {
      case RESOURCE:
        // Resource sizes are built without rotation information.
        return new ImageSize(BitmapFactoryUtils.decodeSize(getResources(), resourceId));
      case URI: {
        try {
          InputStream stream = getInputStream();
          int[] size = BitmapFactoryUtils.decodeSize(stream);
          // A non-positive dimension means the stream could not be decoded; the stream is closed
          // on this path and on the success path.
          if (size[0] <= 0 || size[1] <= 0) {
            try {
              stream.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
            return ImageSize.ZERO;
          }
          // Pairs the raw size with getRotation(), which is 0 here but overridden by subclasses.
          ImageSize imageSize = new ImageSize(
                  size,
                  getRotation()
          );

          try {
            stream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }

          return imageSize;
        } catch (FileNotFoundException ignore) {
          /* Returns Zero in this case */
        }
        return ImageSize.ZERO;
      }
      default:
        throw new ImageSource.UnsupportedSourceException();
    }
  }

  /**
   * Does nothing here, so rotationFix stays 0 for this class.
   */
  @Override
  public void fixExifRotation() {
  }

  @Override
  public int getRotation() {
    return 0;
  }

  @Override
  public Drawable getDrawable() {
    if (drawable == null) {
      lock.lock();
      try {
        ImageSize size = getSize();
        Bitmap bitmap = getBitmap(size.width, size.height, true, null);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        /* Check if the drawable is to big for the cache
        if the drawable is to big return the drawable
        but dont store it for at to be recycled bitmap */
        if (size.width * size.height <= maxCacheSize) {
          this.drawable = drawable;
        }
        return drawable;
      } finally {
        lock.unlock();
      }
    }
    return drawable;
  }

  private void destroyRegionDecoder() throws IOException {
    if (regionDecoder != null) {
      regionDecoder.recycle();
    }
  }

  /**
   * Return or to create the RegionDecoder. It's thread save and cached.
   *
   * @return The cached RegionDecoder
   * @throws IOException
   */
  private synchronized BitmapRegionDecoder getRegionDecoder() throws IOException {
    // Synchronized per instance, so the decoder is built once from a fresh stream; the stream is
    // closed even if creation throws.
    if (regionDecoder == null) {
      InputStream stream = getInputStream();
      try {
        regionDecoder = BitmapRegionDecoder.newInstance(stream, false);
      } finally {
        try {
          stream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return regionDecoder;
  }
}
