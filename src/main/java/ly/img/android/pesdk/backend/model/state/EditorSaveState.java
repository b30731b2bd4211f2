package ly.img.android.pesdk.backend.model.state;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import ly.img.android.IMGLYProduct;
import ly.img.android.pesdk.backend.decoder.ImageFileFormat;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.ExportFormat;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.utils.StorageUtils;

/**
 * The export of the editor: where the result goes, whether an export runs, and who gets the result.
 * <p>
 * {@link #saveResult(Context, OnResultSaved)} starts the export (EditorSaveState.EXPORT_START, on which the preview
 * renders the export chain); the saver calls {@link #notifyExportDone()} when the file is written.
 */
public class EditorSaveState extends ImglyState {

    public static final class Event {
        private static final String CLASS = "EditorSaveState";
        public static final String EXPORT_START = CLASS + ".EXPORT_START";
        public static final String EXPORT_DONE = CLASS + ".EXPORT_DONE";

        private Event() {}
    }

    /**
     * Receives the result of an export.
     */
    public interface OnResultSaved {
        /**
         * @param stateHandler   the editor that exported
         * @param inputSourceUri the source of the editor
         * @param outputUri      the written result
         */
        void onResultSaved(@NonNull StateHandler stateHandler, @Nullable Uri inputSourceUri, @Nullable Uri outputUri);
    }

    private volatile boolean inExportMode = false;
    @Nullable
    private volatile Uri outputUri = null;
    @Nullable
    private OnResultSaved resultCallback = null;

    public boolean isInExportMode() {
        return inExportMode;
    }

    /**
     * @return the Uri the result is written to, set by {@link #prepareOutputUri(Activity, Runnable, Runnable)}.
     */
    @Nullable
    public Uri getOutputUri() {
        return outputUri;
    }

    public void setOutputUri(@Nullable Uri outputUri) {
        this.outputUri = outputUri;
    }

    /**
     * @param ignoreTrim true if a trim alone needs no export (the video can be cut without encoding).
     * @return true if a settings model changes the result.
     */
    public boolean hasOperations(boolean ignoreTrim) {
        for (Settings<?> settings : getSettingsHandler().createSettingsListDump().getSettingsModels().values()) {
            if (settings instanceof SaveSettings || (ignoreTrim && settings instanceof TrimSettings)) {
                continue;
            }
            if (settings.hasNonDefaults()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the export format of the {@link SaveSettings}; for {@link ExportFormat#AUTO} a video is exported as mp4,
     * a PNG or WEBP image keeps its format and other images become JPEG.
     */
    @NonNull
    public ExportFormat determineExportFormat() {
        ExportFormat format = getSettingsModel(SaveSettings.class).getExportFormat();
        if (format != ExportFormat.AUTO) {
            return format;
        }
        if (getProduct() == IMGLYProduct.VESDK) {
            return ExportFormat.VIDEO_MP4;
        }
        ImageSource imageSource = getStateModel(LoadState.class).getImageSource();
        ImageFileFormat sourceFormat = imageSource != null ? imageSource.getImageFormat() : ImageFileFormat.UNKNOWN;
        switch (sourceFormat) {
            case PNG:
                return ExportFormat.IMAGE_PNG;
            case WEBP:
                return ExportFormat.IMAGE_WEBP;
            default:
                return ExportFormat.IMAGE_JPEG;
        }
    }

    /**
     * Sets the output Uri from the {@link SaveSettings}: the given Uri, a new gallery entry or a temporary file.
     * Calls onError if no Uri can be made, else onSuccess.
     */
    public void prepareOutputUri(@NonNull Activity activity, @NonNull Runnable onError, @NonNull Runnable onSuccess) {
        SaveSettings saveSettings = getSettingsModel(SaveSettings.class);
        ExportFormat exportFormat = determineExportFormat();
        switch (saveSettings.getOutputType()) {
            case USER_URI:
                outputUri = saveSettings.getOutputUri();
                (outputUri == null ? onError : onSuccess).run();
                break;
            case GALLERY_URI:
                String outputName = saveSettings.getOutputName();
                String outputFolder = saveSettings.getOutputFolder();
                StorageUtils.generateGalleryUri(
                        activity,
                        exportFormat,
                        outputFolder != null ? outputFolder : "",
                        SaveSettings.convertFileName(outputName != null ? outputName : String.valueOf(System.currentTimeMillis())),
                        uri -> {
                            outputUri = uri;
                            (uri == null ? onError : onSuccess).run();
                            return kotlin.Unit.INSTANCE;
                        });
                break;
            case TEMP:
                try {
                    outputUri = Uri.fromFile(File.createTempFile("imgly_", "." + exportFormat.fileExtension));
                    onSuccess.run();
                } catch (IOException exception) {
                    exception.printStackTrace();
                    onError.run();
                }
                break;
        }
    }

    /**
     * Starts the export; the callback gets the result.
     */
    public void saveResult(@Nullable Context context, @NonNull OnResultSaved callback) {
        synchronized (this) {
            resultCallback = callback;
            inExportMode = true;
        }
        dispatchEvent(Event.EXPORT_START);
    }

    /**
     * Called by the saver when the result is written: ends the export mode and hands over the result.
     */
    public void notifyExportDone() {
        OnResultSaved callback;
        synchronized (this) {
            callback = resultCallback;
            resultCallback = null;
            inExportMode = false;
        }
        dispatchEvent(Event.EXPORT_DONE);
        if (callback != null) {
            callback.onResultSaved(getSettingsHandler(), getSettingsModel(LoadSettings.class).getSource(), outputUri);
        }
    }
}
