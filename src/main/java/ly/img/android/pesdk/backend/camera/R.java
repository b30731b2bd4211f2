package ly.img.android.pesdk.backend.camera;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int footer = 0x7f040336;
        public static int header = 0x7f040352;

        private attr() {
        }
    }

    public static final class styleable {

        public static int CameraView_footer = 0;
        public static int CameraView_header = 1;

        public static int[] CameraView = {0x7f040336, 0x7f040352};

        private styleable() {
        }
    }
}
