package ly.img.android.pesdk.ui.model.constants;

/**
 * Some default values to setup the seekBar for some modes.
 */
public enum FrameOptionsSeekBarMode {
  NONE(0, 0, 0),
  WIDTH(3, .05f, .3f),
  OPACITY(4, 0, 1);

  public final int id;
  public final float max;
  public final float min;

  FrameOptionsSeekBarMode(int id, float min, float max) {
    this.id = id;
    this.min = min;
    this.max = max;
  }
}
