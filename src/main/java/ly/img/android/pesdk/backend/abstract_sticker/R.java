package ly.img.android.pesdk.backend.abstract_sticker;

@SuppressWarnings({ "javadoc", "WeakerAccess" })
public final class R {

  private R() { }
}
