package ly.img.android.pesdk.backend.model.constant;

/**
 * When the editor writes an output file.
 */
public enum OutputMode {
    /** Always render and write the result. */
    EXPORT_ALWAYS,
    /** Render and write only if there are changes, else hand back the source. */
    EXPORT_IF_NECESSARY,
    /** Never render, only hand back the settings. */
    EXPORT_ONLY_SETTINGS_LIST
}
