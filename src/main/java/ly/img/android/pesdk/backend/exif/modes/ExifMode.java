package ly.img.android.pesdk.backend.exif.modes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;

import ly.img.android.pesdk.backend.exif.Exify;

/**
 * Says which EXIF tags of the source image go into the exported image.
 */
public abstract class ExifMode implements Parcelable {

    protected ExifMode() {
    }

    protected ExifMode(Parcel source) {
    }

    /**
     * Puts the tags of the old image that this mode keeps into the target.
     */
    protected abstract void handleOldExifInfo(Exify exify, InputStream oldImage) throws IOException;

    /**
     * Puts the tags of the old image that this mode keeps into the target.
     */
    public void apply(Exify target, InputStream oldImage) throws IOException {
        handleOldExifInfo(target, oldImage);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
