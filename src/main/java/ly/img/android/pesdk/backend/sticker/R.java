package ly.img.android.pesdk.backend.sticker;

public final class R {
    private R() {}
}
