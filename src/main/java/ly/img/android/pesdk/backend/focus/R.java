package ly.img.android.pesdk.backend.focus;

/**
 * Focus Resources
 */

public final class R {
    private R() {
        // static class
    }

    public static final class drawable {
        /** A resource drawable id */
        public static int imgly_icon_focus_center_thumb = 2131231205;
        /** A resource drawable id */
        public static int imgly_icon_focus_gradient_thumb = 2131231206;

        private drawable() {
            // static class
        }
    }
}
