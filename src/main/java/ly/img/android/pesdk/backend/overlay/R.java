package ly.img.android.pesdk.backend.overlay;

public final class R {
    private R() {}
}
