/*
 * Builds the new EXIF from only a chosen set of old tags. handleOldExifInfo parses the old data
 * into a separate Exify, then copies each listed tag into the target, so the target receives
 * nothing else from the old image. The set is written to a Parcel after the superclass state.
 */
package ly.img.android.pesdk.backend.exif.modes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

import ly.img.android.pesdk.backend.exif.Exify;

/**
 * Delete all Tags except for the given
 */

public class ExifModeWhiteListCopy extends ExifMode {

    public static final Parcelable.Creator<ExifModeWhiteListCopy> CREATOR = new Parcelable.Creator<ExifModeWhiteListCopy>() {
        @Override
        public ExifModeWhiteListCopy createFromParcel(Parcel source) {
            return new ExifModeWhiteListCopy(source);
        }

        @Override
        public ExifModeWhiteListCopy[] newArray(int size) {
            return new ExifModeWhiteListCopy[size];
        }
    };
    private HashSet<Exify.TAG> whiteList = new HashSet<>();

    protected ExifModeWhiteListCopy(Parcel source) {
        super(source);
        // Read order matches writeToParcel: superclass fields first, then the set.
        whiteList = (HashSet<Exify.TAG>) source.readSerializable();
    }

    public ExifModeWhiteListCopy(HashSet<Exify.TAG> whiteList) {
        this.whiteList = whiteList;
    }

    @Override
    protected void handleOldExifInfo(Exify exify, InputStream inputStream) throws IOException {
        // A separate instance is needed because reading straight into the target would bring in
        // every old tag, not just the listed ones.
        Exify oldExif = new Exify();
        oldExif.readExif(inputStream, 63);
        for (Exify.TAG tag : whiteList) {
            exify.setTag(oldExif.getTag(tag));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(whiteList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
