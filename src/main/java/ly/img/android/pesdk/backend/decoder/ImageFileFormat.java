/*
 * Maps a MIME type, as BitmapFactory reports it, to a file format; null or any unlisted type gives
 * UNKNOWN.
 */
package ly.img.android.pesdk.backend.decoder;

/**
 * The file format of an {@link ImageSource}.
 */
public enum ImageFileFormat {
    JPEG,
    PNG,
    WEBP,
    GIF,
    HEIF,
    /**
     * fromMimeType never returns this; ImageSource sets it when its decoder is a vector decoder.
     */
    VECTOR,
    UNKNOWN;

    public static ImageFileFormat fromMimeType(String mimeType) {
        if (mimeType == null) {
            return UNKNOWN;
        }
        // Exact, case-sensitive match, so "image/JPEG" gives UNKNOWN.
        switch (mimeType) {
            case "image/jpeg":
                return JPEG;
            case "image/png":
                return PNG;
            case "image/webp":
                return WEBP;
            case "image/gif":
                return GIF;
            case "image/heif":
            case "image/heic":
                return HEIF;
            default:
                return UNKNOWN;
        }
    }
}
