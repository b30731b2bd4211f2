package ly.img.android.pesdk.backend.sticker_animated;

public final class R {
    private R() {}
}
