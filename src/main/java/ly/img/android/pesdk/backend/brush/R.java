package ly.img.android.pesdk.backend.brush;

@SuppressWarnings({"javadoc", "WeakerAccess"})
public final class R {

  private R() {
  }

  public static final class string {
    public static int pesdk_brush_text_bufferOverflowWarning = 2131952161;

    private string() {
    }
  }
}
