package ly.img.android.pesdk.ui.photo_main;

public final class R {
  private R() {
  }
}
