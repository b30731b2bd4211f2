package ly.img.android.pesdk.backend.frame;

/**
 * Frame Resources
 */

public final class R {
    private R() {
        // static class
    }
}
