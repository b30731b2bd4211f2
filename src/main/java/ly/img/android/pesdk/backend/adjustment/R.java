package ly.img.android.pesdk.backend.adjustment;

@SuppressWarnings({ "javadoc", "WeakerAccess" })
public final class R {

  private R() { }
}
