package ly.img.android.pesdk.backend.photo_core;

public final class R {
    private R() {}
}
