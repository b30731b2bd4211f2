package ly.img.android.authorization;

@SuppressWarnings("all")
public final class R {
  private R() {}

  public static final class string {
    public static int app_name = 2131951647;

    private string() {}
  }
}
