package ly.img.android.pesdk.backend.model.constant;

/**
 * The format of an exported image or video.
 */
public enum ExportFormat {
    /** The format of the source. */
    AUTO(null, null),
    IMAGE_JPEG("image/jpeg", "jpg"),
    IMAGE_PNG("image/png", "png"),
    IMAGE_WEBP("image/webp", "webp"),
    /** An mp4 file; the mime type is that of its video codec (H.264). */
    VIDEO_MP4("video/avc", "mp4");

    /** The mime type; null only for AUTO, which is never exported as such. */
    public final String mimeType;
    /** The file extension; null only for AUTO. */
    public final String fileExtension;

    ExportFormat(String mimeType, String fileExtension) {
        this.mimeType = mimeType;
        this.fileExtension = fileExtension;
    }
}
