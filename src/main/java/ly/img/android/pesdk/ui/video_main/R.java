package ly.img.android.pesdk.ui.video_main;

public final class R {
    private R() {
    }
}
