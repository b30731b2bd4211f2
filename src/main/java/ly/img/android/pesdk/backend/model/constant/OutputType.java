package ly.img.android.pesdk.backend.model.constant;

/**
 * Where a camera picture is written.
 */
public enum OutputType {
    /** A Uri given by the user. */
    USER_URI,
    /** A new entry of the gallery. */
    GALLERY_URI,
    /** A temporary file. */
    TEMP
}
