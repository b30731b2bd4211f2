package ly.img.android.pesdk.backend.filter;

/**
 * Filter Resources
 */

public final class R {
    private R() {
        // static class
    }

    public static final class drawable {
        /** A resource drawable id */
        public static int imgly_filter_preview_photo = 2131231144;

        private drawable() {
            // static class
        }
    }
}
