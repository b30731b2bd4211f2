package ly.img.android.pesdk.assets.sticker.shapes;

@SuppressWarnings({"javadoc", "WeakerAccess"})
public final class R {

  private R() {
  }

  public static final class drawable {
    public static int imgly_sticker_shapes_arrow_02 = 2131231575;
    public static int imgly_sticker_shapes_arrow_03 = 2131231576;
    public static int imgly_sticker_shapes_badge_01 = 2131231577;
    public static int imgly_sticker_shapes_badge_04 = 2131231578;
    public static int imgly_sticker_shapes_badge_06 = 2131231579;
    public static int imgly_sticker_shapes_badge_08 = 2131231580;
    public static int imgly_sticker_shapes_badge_11 = 2131231581;
    public static int imgly_sticker_shapes_badge_12 = 2131231582;
    public static int imgly_sticker_shapes_badge_13 = 2131231583;
    public static int imgly_sticker_shapes_badge_15 = 2131231584;
    public static int imgly_sticker_shapes_badge_18 = 2131231585;
    public static int imgly_sticker_shapes_badge_19 = 2131231586;
    public static int imgly_sticker_shapes_badge_20 = 2131231587;
    public static int imgly_sticker_shapes_badge_28 = 2131231588;
    public static int imgly_sticker_shapes_badge_32 = 2131231589;
    public static int imgly_sticker_shapes_badge_35 = 2131231590;
    public static int imgly_sticker_shapes_badge_36 = 2131231591;
    public static int imgly_sticker_shapes_spray_01 = 2131231592;
    public static int imgly_sticker_shapes_spray_03 = 2131231593;
    public static int imgly_sticker_shapes_spray_04 = 2131231594;

    private drawable() {
    }
  }

  public static final class string {
    public static int imgly_sticker_category_name_shapes = 2131951870;
    public static int imgly_sticker_name_shapes_arrow_02 = 2131951941;
    public static int imgly_sticker_name_shapes_arrow_03 = 2131951942;
    public static int imgly_sticker_name_shapes_badge_01 = 2131951943;
    public static int imgly_sticker_name_shapes_badge_04 = 2131951944;
    public static int imgly_sticker_name_shapes_badge_06 = 2131951945;
    public static int imgly_sticker_name_shapes_badge_08 = 2131951946;
    public static int imgly_sticker_name_shapes_badge_11 = 2131951947;
    public static int imgly_sticker_name_shapes_badge_12 = 2131951948;
    public static int imgly_sticker_name_shapes_badge_13 = 2131951949;
    public static int imgly_sticker_name_shapes_badge_15 = 2131951950;
    public static int imgly_sticker_name_shapes_badge_18 = 2131951951;
    public static int imgly_sticker_name_shapes_badge_19 = 2131951952;
    public static int imgly_sticker_name_shapes_badge_20 = 2131951953;
    public static int imgly_sticker_name_shapes_badge_28 = 2131951954;
    public static int imgly_sticker_name_shapes_badge_32 = 2131951955;
    public static int imgly_sticker_name_shapes_badge_35 = 2131951956;
    public static int imgly_sticker_name_shapes_badge_36 = 2131951957;
    public static int imgly_sticker_name_shapes_spray_01 = 2131951958;
    public static int imgly_sticker_name_shapes_spray_03 = 2131951959;
    public static int imgly_sticker_name_shapes_spray_04 = 2131951960;

    private string() {
    }
  }
}
