package ly.img.android.pesdk.backend.decoder.system;

import android.content.res.Resources;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import ly.img.android.pesdk.utils.BitmapFactoryUtils;

/**
 * Bitmaps decoded from this source get rotated to correct the exif rotation of the image,
 * once {@link #fixExifRotation()} has been called.
 *
 * @see NativeSupportedDecoder
 */
public class NativeSupportedDecoderWithExifRotation extends NativeSupportedDecoder {
  private int exifRotation = -1;

  /**
   * Read the rotation to fix from the bitmap.
   *
   * @see NativeSupportedDecoder#fixExifRotation()
   */
  @Override
  public void fixExifRotation() {
    rotationFix = getRotation();
  }

  public NativeSupportedDecoderWithExifRotation(Resources resources, int resourceId) {
    super(resources, resourceId);
  }

  public NativeSupportedDecoderWithExifRotation(Resources resources, Uri assetFileDescriptor) {
    super(resources, assetFileDescriptor);
  }

  @Override
  public int getRotation() {
    if (exifRotation == -1) {
      try {
        InputStream inputStream = getInputStream();
        exifRotation = BitmapFactoryUtils.getImageRotation(inputStream);
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      } catch (FileNotFoundException e) {
        exifRotation = 0;
      }
    }
    return exifRotation;
  }
}
