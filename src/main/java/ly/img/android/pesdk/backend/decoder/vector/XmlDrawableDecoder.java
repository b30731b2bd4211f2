/*
 * Loads an XML drawable and renders it into ARGB_8888 bitmaps at a requested size, crop and
 * drawable state. A resource id is loaded through AppCompat; a URI stream is parsed and inflated
 * as a VectorDrawableCompat. getDrawable caches the loaded drawable and reloads it when the app's
 * night mode changes. If loading yields nothing, it substitutes an invisible placeholder.
 * decodeSize, isStateful, getStateList and decodeAsBitmap all use that drawable under a
 * per-instance fair lock. When resource loading throws, compatGetDrawable scans the XML for item
 * drawable references, registers each one in the preloaded-drawable cache of Resources by
 * reflection, and retries. Renders larger than a density-based pixel limit clear the vector
 * drawable's internal bitmap cache.
 */
package ly.img.android.pesdk.backend.decoder.vector;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.util.Xml;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.PESDK;
import ly.img.android.R;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VectorDecoder;
import ly.img.android.pesdk.backend.model.ImageSize;
import ly.img.android.pesdk.backend.model.constant.DrawableState;
import ly.img.android.pesdk.utils.Trace;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Decodes vector drawable resources transparent
 *
 * @see ImageSource for more information
 */
public class XmlDrawableDecoder extends VectorDecoder {
  /**
   * Filled by getDrawable, read without the lock as a fast path, and dropped by recycle.
   */
  private Drawable drawable;
  private static float density = PESDK.getAppResource().getDisplayMetrics().density;
  /**
   * Pixel count of a 128x128 dp area at the device density. Renders larger than this clear the
   * vector bitmap cache after drawing.
   */
  private static int maxCacheSize = (int) Math.ceil((128 * 128) * density * density);
  /**
   * Must be reentrant, because decodeSize and isStateful hold it while calling getDrawable, which
   * locks it again.
   */
  private Lock lock = new ReentrantLock(true);
  /**
   * Night-mode flag recorded when the resource drawable was last loaded; a mismatch with the
   * current mode triggers a reload.
   */
  private boolean isDrawableDarkMode;
  /**
   * Computed lazily by getStateList; null means not yet computed, and an empty array means the
   * drawable is not stateful.
   */
  private DrawableState[] stateList = null;


  public XmlDrawableDecoder(Resources resources, int resourceId) {
      super(resources, resourceId);
  }

  public XmlDrawableDecoder(Resources resources, Uri assetFileDescriptor) {
      super(resources, assetFileDescriptor);
  }

  /**
   * Reflection handles are looked up on first use and then reused by all instances.
   */
  private static Field stateField = null;
  private static Field bitmapCacheField = null;

  /**
   * Does free up the drawable cache.
   *
   * @param drawable the drawable that should be reset
   */
  protected static void freeUpDrawableCache(Drawable drawable) {
    // Only VectorDrawableCompat is handled; other drawables are left untouched.
    if (drawable instanceof VectorDrawableCompat) {
      VectorDrawableCompat vectorDrawable = (VectorDrawableCompat) drawable;
      try {
        if (stateField == null) {
          stateField = vectorDrawable.getClass().getDeclaredField("mVectorState");
          stateField.setAccessible(true);
        }
        // Reads the drawable's internal state object, then its cached bitmap. The field is nulled
        // before recycling so the state no longer points at a recycled bitmap.
        Object state = stateField.get(drawable);
        if (state != null) {
          if (bitmapCacheField == null) {
            bitmapCacheField = state.getClass().getDeclaredField("mCachedBitmap");
            bitmapCacheField.setAccessible(true);
          }
          Bitmap cacheBitmap = (Bitmap) bitmapCacheField.get(state);
          if (cacheBitmap != null) {
            bitmapCacheField.set(state, null);
            cacheBitmap.recycle();
          }
        }
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (ClassCastException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected ImageSize decodeSize() {
    Drawable drawable;
    lock.lock();
    try {
      drawable = getDrawable();
      if (drawable == null) {
        return ImageSize.ZERO;
      }
      // Sets the enabled state first so a stateful drawable reports the intrinsic size of that
      // state.
      drawable.setState(new int[]{
              android.R.attr.state_enabled
      });
      return new ImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    } finally {
      lock.unlock();
    }
  }

  @Override
  public void recycle() {
    lock.lock();
    try {
      // Only drops the reference; the next getDrawable call loads the drawable again.
      drawable = null;
    } finally {
      lock.unlock();
    }
  }

  @Override
  public boolean isStateful() {
    lock.lock();
    try {
      Drawable drawable = getDrawable();
      if (drawable != null) {
        if (drawable.isStateful()) {
          return true;
        }
      }
      return false;
    } finally {
      lock.unlock();
    }
  }


  @Override
  public DrawableState[] getStateList() {
    // Double-checked read: the field is read without the lock, then checked again under it, so the
    // list is computed once.
    DrawableState[] stateList = this.stateList;
    if (stateList == null) {
      lock.lock();
      try {
        stateList = this.stateList;
        if (stateList == null) {
          // For a stateful drawable, the state combinations come from parsing the resource XML by
          // resourceId.
          if (getDrawable().isStateful()) {
            stateList = parseStatesFromXml(getResources().getXml(resourceId));
            this.stateList = stateList;
          } else {
            stateList = new DrawableState[0];
            this.stateList = stateList;
          }
        }
      } finally {
        lock.unlock();
      }
    }
    return stateList;
  }

  @Override
  protected Bitmap decodeAsBitmap(int width, int height, RectF cropArea, DrawableState state) {
    Bitmap bitmap;
    Drawable drawable = getDrawable();
    if (drawable != null) {
      Canvas canvas;
      // For a crop, the bitmap is sized to the crop area rounded up; for example, a 50.5 x 20.2
      // crop gives 51 x 21 px. The canvas is shifted by the crop origin so that region lands at
      // (0,0) while the drawable keeps its full bounds.
      if (cropArea != null) {
        bitmap = Bitmap.createBitmap(
            (int) Math.ceil(cropArea.width()),
            (int) Math.ceil(cropArea.height()),
            Bitmap.Config.ARGB_8888
        );
        canvas = new Canvas(bitmap);
        canvas.translate(-cropArea.left, -cropArea.top);
      } else {
        bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        );
        canvas = new Canvas(bitmap);
      }
      // The shared drawable's state, bounds and drawing are changed under the lock so concurrent
      // renders do not interleave.
      lock.lock();
      if (state != null) {
        try {
          drawable.setState(state.getStateList());
        // if the xml is not well formed it crashes here
        } catch (NullPointerException e) {
          Log.e("PESDK", "Vector drawable xml is not well formed", e);
        }
      }
      drawable.setBounds(0, 0, width, height);
      drawable.setFilterBitmap(true);
      drawable.draw(canvas);
      // Compares the requested pixel count, not the crop size, with the cache limit.
      if (width * height > maxCacheSize) {
        freeUpDrawableCache(drawable);
      }
      lock.unlock();
      // Detaches the bitmap from the canvas before returning it.
      canvas.setBitmap(null);
    } else {
      bitmap = null;
    }
    return bitmap;
  }

  /**
   * Gets a drawable via resource id. If loading fails, it tries to fix
   * unresolved drawable references of the xml and retries, falling back
   * to the broken or missing file placeholder.
   *
   * @param resource ID
   * @return The Drawable via resourceID
   */
  protected Drawable compatGetDrawable(int resource) {
    // Tries the default theme context first. On any exception, it registers the XML's referenced
    // drawables and retries. If the retry cannot find the resource, it falls back to the
    // broken-file placeholder; other exceptions from the retry propagate.
    Drawable drawable;
    try {
      drawable = ContextCompat.getDrawable(ImageSource.defaultThemeContext, resource);
    } catch (Exception e) {

      tryToFixVectorDrawableResourceLink(getResources().getXml(resource));
      try {
        drawable = ContextCompat.getDrawable(ImageSource.defaultThemeContext, resource);
      } catch (Resources.NotFoundException e1) {
        e1.printStackTrace();

        drawable = ContextCompat.getDrawable(
          ImageSource.defaultThemeContext,
            R.drawable.imgly_broken_or_missing_file
        );
      }
    }

    return drawable;
  }

  @Override
  public Drawable getDrawable() {
    Drawable drawable = this.drawable;

    lock.lock();
    try {
    // True when the default theme context is in night mode.
    boolean isDark = (ImageSource.defaultThemeContext.getResources().getConfiguration().uiMode &
        Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES;

    // Reloads when nothing is cached yet or when night mode has changed since the last resource
    // load.
    if (drawable == null || isDark != isDrawableDarkMode) {
      switch (sourceType) {
        case RESOURCE:
          isDrawableDarkMode = isDark;

          try {
            // AppCompat loading is tried first; any exception falls through to the
            // repair-and-retry path.
            drawable = AppCompatResources.getDrawable(ImageSource.defaultThemeContext, resourceId);
          } catch (Exception e) {
            drawable = compatGetDrawable(resourceId);
          }

          break;
        case URI:
          InputStream inputStream = null;
          try {
            // The URI stream is parsed with a namespace-aware pull parser and inflated as a
            // VectorDrawableCompat with the default theme.
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            inputStream = getInputStream();
            xpp.setInput(inputStream, null);
            drawable = VectorDrawableCompat.createFromXmlInner(
                    getResources(), xpp, Xml.asAttributeSet(xpp), ImageSource.defaultThemeContext.getTheme()
            );

          } catch (FileNotFoundException e) {
            e.printStackTrace();
          } catch (XmlPullParserException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            if (inputStream != null) {
              try {
                inputStream.close();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
          break;
      }
      if (drawable == null) {
        // Placeholder that draws nothing and reports a transparent opacity, so callers get a
        // non-null drawable.
        drawable = new Drawable() {
          @Override
          public void draw(Canvas canvas) {

          }

          @Override
          public void setAlpha(int alpha) {

          }

          @Override
          public void setColorFilter(ColorFilter colorFilter) {

          }

          @Override
          public int getOpacity() {
            return PixelFormat.TRANSPARENT;
          }
        };
      }
      // The placeholder is cached as well, so a failed load is not retried until night mode
      // changes.
      this.drawable = drawable;
    }
    } finally {
      lock.unlock();
    }
    return drawable;
  }

  /**
   * Tries to store the constant state of the drawable into the
   * preloaded drawable cache of the Resources class via reflection.
   *
   * @ImportantNotice If you change the Resources class of Android this will break
   */
  private void inflateDrawable(int resource) {

    TypedValue value = new TypedValue();
    getResources().getValue(resource, value, true);
    // Builds the cache key: color values use their data alone; others put the asset cookie in the
    // high 32 bits. For example, cookie 2 and data 0x7f080001 give 0x000000027f080001.
    long key;
    if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
            && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
      key = value.data;
    } else {
      key = (((long) value.assetCookie) << 32) | value.data;
    }
    Drawable drawable = compatGetDrawable(resource);
    Drawable.ConstantState cs = drawable.getConstantState();
    try {
      // The static field may be an array of sparse arrays or a single one. The constant state is
      // appended to each array found; any other type is thrown and then logged below.
      Field field = Resources.class.getDeclaredField("sPreloadedDrawables");
      field.setAccessible(true);

      Object sPreloadedDrawables = field.get(null);
      if (sPreloadedDrawables instanceof LongSparseArray[]) {
        LongSparseArray[] array = (LongSparseArray[]) sPreloadedDrawables;
        for (int i = 0; i < array.length; i++) {
          array[i].append(key, cs);
        }
      } else if (sPreloadedDrawables instanceof LongSparseArray) {
        LongSparseArray array = (LongSparseArray) sPreloadedDrawables;

        array.append(key, cs);
      } else {
        throw new Exception("Unknown type of the field: "
                + (sPreloadedDrawables != null ? sPreloadedDrawables.getClass() : "null"));
      }
    } catch (Exception e) {
      Trace.out("ImageSource", "Unable to intercept VectorDrawable...");
      e.printStackTrace();
    }
  }

  /**
   * Each item tag becomes one DrawableState. A state attribute set to true adds its id, and one
   * set to false adds the negated id. For example, pressed=true with enabled=false gives [pressed,
   * -enabled]. An item with no state attributes gets state_empty. A parse error stops the scan and
   * returns the items read so far.
   */
  private DrawableState[] parseStatesFromXml(XmlPullParser xpp) {
    ArrayList<DrawableState> list = new ArrayList<>();
    DrawableState state = null;

    if (xpp != null) {
      try {
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {

          List<Integer> states;
          switch (eventType) {

            case XmlPullParser.START_TAG:
              String name = xpp.getName();
              states = new ArrayList<>();
              // Tags other than item add nothing.
              if (name.equals("item")) {

                for (int i = 0; i < xpp.getAttributeCount(); i++) {
                  String attributeName = xpp.getAttributeName(i);
                  Integer stateValue = DrawableState.androidStates.get(attributeName);
                  if (stateValue != null) {
                    String attributeValue = xpp.getAttributeValue(i);
                    if (Boolean.parseBoolean(attributeValue)) {
                      states.add(stateValue);
                    } else {
                      states.add(-stateValue);
                    }
                  }
                }
                if (states.size() > 0) {
                  state = new DrawableState(states.toArray(new Integer[0]));
                } else {
                  state = new DrawableState(new int[]{android.R.attr.state_empty});
                }
                list.add(state);
              }
              break;
          }
          eventType = xpp.next();
        }
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return list.toArray(new DrawableState[0]);
  }

  /**
   * this method will parse the drawable xml file and try to
   * fill the drawable cache for every referenced drawable of an item.
   *
   * @param xpp form the xml file
   */
  private void tryToFixVectorDrawableResourceLink(XmlPullParser xpp) {
    if (xpp != null) {
      try {
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {

          switch (eventType) {
            case XmlPullParser.START_TAG:
              String name = xpp.getName();
              if (name.equals("item")) {
                for (int i = 0; i < xpp.getAttributeCount(); i++) {
                  String attributeName = xpp.getAttributeName(i);
                  if (attributeName.equals("drawable")) {

                    String attributeValue = xpp.getAttributeValue(i);
                    int resId = PESDK.getAppResource()
                        .getIdentifier(
                            attributeValue.substring(1), null,
                            PESDK.getAppContext().getPackageName()
                        );

                    if (resId == 0) {
                      resId = PESDK.getAppResource()
                          .getIdentifier(
                              attributeValue, null,
                              PESDK.getAppContext().getPackageName()
                          );
                    }
                    inflateDrawable(resId);
                  }
                }
              }
              break;
          }
          eventType = xpp.next();
        }
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
