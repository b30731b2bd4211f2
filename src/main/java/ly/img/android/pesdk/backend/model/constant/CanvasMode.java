/*
 * Bit flags for canvas behaviour, combined with bitwise OR. Each constant is a distinct power of
 * two: PAN_ENABLED | ZOOM_ENABLED gives 3, while STATIC (0) sets no flag.
 */
package ly.img.android.pesdk.backend.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p/>
 * This class contains the CanvasModes
 */
public final class CanvasMode {
    public static final int STATIC = 0;
    public static final int PAN_ENABLED = 1;
    public static final int ZOOM_ENABLED = 2;
    public static final int CLICK_ENABLED = 4;
    public static final int DOUBLE_TAP_ENABLED = 8;
    public static final int DISABLE_CROP = 16;
    public static final int DISABLE_STATIC_LAYER = 32;

    private CanvasMode() {
        // empty
    }

    /**
     * Contains the CanvasModes
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {}
}
