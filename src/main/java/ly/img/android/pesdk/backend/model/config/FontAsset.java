/*
 * Turns one font source, an assets path, a file or a URI, into a Typeface on demand. An
 * asset-resource URI becomes an assets path at construction. Any other non-local URI is copied to
 * a file by cacheExternalAsset, which then clears the URI. getTypeface does that copy inline off
 * the UI thread; on the UI thread it queues the copy on a worker and returns Typeface.DEFAULT
 * meanwhile. The lock guards the URI-to-file swap, and the Parcel constructor reads fields in the
 * order writeToParcel writes them.
 */
package ly.img.android.pesdk.backend.model.config;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TypefaceLoader;
import ly.img.android.pesdk.utils.UriHelper;

/**
 * <p/>
 * This class extends the {@link AbstractAsset}
 */
public class FontAsset extends AbstractAsset {
    /**
     * Returns the platform default typeface directly, so none of the source fields are used to
     * load it.
     */
    public static FontAsset SYSTEM_FONT = new FontAsset("DEFAULT", "") {
        @Override
        public Typeface getTypeface() {
            return Typeface.DEFAULT;
        }
    };
    public static final Creator<FontAsset> CREATOR = new Creator<FontAsset>() {
        public FontAsset createFromParcel(Parcel source) {return new FontAsset(source);}
        public FontAsset[] newArray(int size) {return new FontAsset[size];}
    };
    private final String fontAssetsPath;
    private File fontFile;
    private Uri fontUri;
    protected boolean isDirty;
    private float xOffset = 0;
    private float fontScale = 1;


    /**
     * Guards the swap of fontUri and fontFile, so writeToParcel writes both from the same side of
     * the copy.
     */
    private Lock lock = new ReentrantLock();
    public static String currentPreviewText;

    public FontAsset(String id, String fontAssetsPath) {
        super(id);
        this.fontUri = null;
        this.fontFile = null;
        this.fontAssetsPath = fontAssetsPath;
    }

    public FontAsset(String id, File fontFile) {
        super(id);
        this.fontUri = null;
        this.fontFile = fontFile;
        this.fontAssetsPath = null;
    }

    public FontAsset(String name, Uri fontUri) {
        super(name);
        // Asset-resource URIs are stored as an assets path so they load through TypefaceLoader by
        // path. A null URI leaves all three sources null, so getTypeface falls back to the
        // default.
        if (fontUri != null && UriHelper.isAssetResource(fontUri)) {
            this.fontUri = null;
            this.fontFile = null;

            this.fontAssetsPath = UriHelper.getAssetResourcePath(fontUri);
        } else {
            this.fontUri = fontUri;
            this.fontFile = null;
            this.fontAssetsPath = null;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them after the superclass part:
     * assets path, file, URI, dirty flag, xOffset, fontScale.
     */
    protected FontAsset(Parcel in) {
        super(in);
        this.fontAssetsPath = in.readString();

        this.fontFile = (File) in.readSerializable();
        this.fontUri = in.readParcelable(Uri.class.getClassLoader());

        this.isDirty = in.readByte() != 0;
        this.xOffset = in.readFloat();
        this.fontScale = in.readFloat();
    }

    /**
     * Stores both metrics at once and returns this for chaining; until called, xOffset is 0 and
     * fontScale is 1.
     */
    public FontAsset setMatrics(float xOffset, float fontScale) {
        this.xOffset = xOffset;
        this.fontScale = fontScale;
        return this;
    }

    public float getFontScale() {
        return fontScale;
    }

    public float getXOffset() {
        return xOffset;
    }

    public boolean isLocalAsset() {
        lock.lock();
        try {
            return fontUri == null || UriHelper.isFileResource(fontUri);
        } finally {
            lock.unlock();
        }
    }

    public boolean cacheExternalAsset() {
        // There is nothing to copy when there is no URI or it is already local, and the false
        // result tells callers no font was fetched.
        if (fontUri == null || isLocalAsset()) {
            return false;
        }

        lock.lock();
        try {
            // Clearing the URI after the copy makes isLocalAsset report true from then on.
            // getTypeface then loads from the copied file, and later calls here return false at
            // once.
            fontFile = UriHelper.copyAsFile(fontUri);
            fontUri = null;
        } finally {
            lock.unlock();
        }

        return true;
    }

    public Typeface getTypeface() {
        Uri uri = fontUri;
        if (!isLocalAsset()) {
            if (ThreadUtils.thisIsUiThread()) {
                Log.e("ImgLySdk", "Please call FontAsset cacheExternalAsset() before you use external asset in main thread.");
                // The task name includes this instance's identity hash, so copy tasks for the same
                // FontAsset share one name. The caller gets the default typeface until a later
                // call finds the file cached.
                ThreadUtils.getWorker().addTask(new ThreadUtils.SequencedThreadRunnable("font_loader" + System.identityHashCode(this)) {
                    @Override
                    public void run() {
                        Log.e("ImgLySdk", "Preload FontAsset");
                        FontAsset.this.cacheExternalAsset();
                    }
                });
                return Typeface.DEFAULT;
            }

            cacheExternalAsset();
        } else if (uri != null && "file".equals(uri.getScheme())) {
            String path = uri.getPath();
            if (path != null) {
                fontFile = new File(path);
            }
        }

        Typeface typeface;
        // An assets path wins over a file. With neither, or when loading yields null, the default
        // typeface is returned and the id is logged.
        if (fontAssetsPath != null) {
            typeface = TypefaceLoader.getTypeface(fontAssetsPath);
        } else if (fontFile != null) {
            typeface = TypefaceLoader.getTypeface(fontFile);
        } else {
            typeface = null;
        }

        if (typeface == null) {
            typeface = Typeface.DEFAULT;
            Log.e("IMGLY", "Font loading error for asset with id: " + getId());
        }
        return typeface;
    }

    @Override
    public final Class<? extends AbstractAsset> getConfigType() {
        return FontAsset.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.fontAssetsPath);
        lock.lock();
        try {
            dest.writeSerializable(this.fontFile);
            dest.writeParcelable(this.fontUri, flags);
        } finally {
            lock.unlock();
        }

        dest.writeByte(this.isDirty ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.xOffset);
        dest.writeFloat(this.fontScale);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
