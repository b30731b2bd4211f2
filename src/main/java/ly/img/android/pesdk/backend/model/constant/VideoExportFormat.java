package ly.img.android.pesdk.backend.model.constant;

/**
 * The formats of a video export.
 */
public enum VideoExportFormat {
    /** The format of the source. */
    AUTO(ExportFormat.AUTO),
    /** An mp4 file with an H.264 video track. */
    VIDEO_MP4(ExportFormat.VIDEO_MP4);

    public final ExportFormat exportFormat;

    VideoExportFormat(ExportFormat exportFormat) {
        this.exportFormat = exportFormat;
    }
}
