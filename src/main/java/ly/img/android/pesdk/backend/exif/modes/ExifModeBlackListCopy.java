/*
 * Copies the old EXIF block into the target and then strips a fixed set of tags. handleOldExifInfo
 * reads every tag from the stream straight into the given Exify and deletes each listed tag
 * afterwards, so any tag not in the set survives. The set travels through a Parcel after the
 * superclass state.
 */
package ly.img.android.pesdk.backend.exif.modes;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

import ly.img.android.pesdk.backend.exif.Exify;

/**
 * Copy all tags except for the given
 */
public class ExifModeBlackListCopy extends ExifMode {

    public static final Parcelable.Creator<ExifModeBlackListCopy> CREATOR = new Parcelable.Creator<ExifModeBlackListCopy>() {
        @Override
        public ExifModeBlackListCopy createFromParcel(Parcel source) {
            return new ExifModeBlackListCopy(source);
        }

        @Override
        public ExifModeBlackListCopy[] newArray(int size) {
            return new ExifModeBlackListCopy[size];
        }
    };
    /**
     * An empty set copies every tag unchanged.
     */
    private HashSet<Exify.TAG> blackList = new HashSet<>();

    protected ExifModeBlackListCopy(Parcel source) {
        super(source);
        // Must stay after super(source) to match the write order in writeToParcel.
        blackList = (HashSet<Exify.TAG>) source.readSerializable();
    }

    public ExifModeBlackListCopy(HashSet<Exify.TAG> blackList) {
        // Keeps the caller's set instance itself; a null set makes the loop in handleOldExifInfo
        // throw NullPointerException.
        this.blackList = blackList;
    }

    @Override
    protected void handleOldExifInfo(Exify exify, InputStream inputStream) throws IOException {
        exify.readExif(inputStream, 63);
        for (Exify.TAG tag : blackList) {
            exify.deleteTag(tag);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(blackList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
