package ly.img.android.pesdk.backend.text;

public final class R {
    private R() {}
}
