package ly.img.android.pesdk.ui.video_trim;

/**
 * The build configuration of the video trim module (what an Android build generates).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
