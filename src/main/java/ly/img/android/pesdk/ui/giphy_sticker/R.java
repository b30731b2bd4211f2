package ly.img.android.pesdk.ui.giphy_sticker;

@SuppressWarnings("ALL")
public final class R {
  private R() {
  }

  public static final class drawable {
    public static int imgly_giphy_icon = 2131231181;
    public static int imgly_giphy_icon_dark = 2131231182;
    public static int imgly_giphy_icon_light = 2131231183;
    public static int imgly_ic_cloud_connection = 2131231184;
    public static int imgly_no_result_icon = 2131231484;
    public static int imgly_search_box = 2131231498;

    private drawable() {
    }
  }

  public static final class id {
    public static int emptyText = 2131362087;
    public static int emptyView = 2131362088;
    public static int errorText = 2131362095;
    public static int errorView = 2131362096;
    public static int image = 2131362252;
    public static int imageLayout = 2131362253;
    public static int list = 2131362294;
    public static int retry = 2131362632;
    public static int search = 2131362669;

    private id() {
    }
  }

  public static final class layout {
    public static int imgly_fragment_giphy_stickers = 2131558496;
    public static int imgly_image_view = 2131558497;

    private layout() {
    }
  }

  public static final class string {
    public static int cloud_error = 2131951707;
    public static int no_result = 2131952125;
    public static int retry = 2131952411;
    public static int search_hint = 2131952421;
    public static int valid_giphy_key_error = 2131952579;

    private string() {
    }
  }

  public static final class style {
    public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_Empty = 2132017636;
    public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_Error = 2132017637;
    public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_Retry = 2132017638;
    public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_SearchBox = 2132017639;

    private style() {
    }
  }
}
