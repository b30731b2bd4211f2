package ly.img.android.pesdk.ui.focus;

@SuppressWarnings("ALL")
public final class R {
  private R() {
  }

  public static final class drawable {
    public static int imgly_icon_option_focus_gaussian = 2131231255;
    public static int imgly_icon_option_focus_gaussian_active = 2131231256;
    public static int imgly_icon_option_focus_gaussian_normal = 2131231257;
    public static int imgly_icon_option_focus_linear = 2131231258;
    public static int imgly_icon_option_focus_linear_active = 2131231259;
    public static int imgly_icon_option_focus_linear_normal = 2131231260;
    public static int imgly_icon_option_focus_mirrored = 2131231261;
    public static int imgly_icon_option_focus_mirrored_active = 2131231262;
    public static int imgly_icon_option_focus_mirrored_normal = 2131231263;
    public static int imgly_icon_option_focus_none = 2131231264;
    public static int imgly_icon_option_focus_none_active = 2131231265;
    public static int imgly_icon_option_focus_none_normal = 2131231266;
    public static int imgly_icon_option_focus_radial = 2131231267;
    public static int imgly_icon_option_focus_radial_active = 2131231268;
    public static int imgly_icon_option_focus_radial_normal = 2131231269;

    private drawable() {
    }
  }

  public static final class id {
    public static int rootView = 2131362653;
    public static int seekBar = 2131362695;

    private id() {
    }
  }

  public static final class layout {
    public static int imgly_panel_tool_focus = 2131558538;

    private layout() {
    }
  }

  public static final class string {
    public static int pesdk_focus_button_gaussian = 2131952300;
    public static int pesdk_focus_button_linear = 2131952301;
    public static int pesdk_focus_button_mirrored = 2131952302;
    public static int pesdk_focus_button_radial = 2131952303;
    public static int pesdk_focus_title_disabled = 2131952304;
    public static int pesdk_focus_title_name = 2131952305;

    private string() {
    }
  }

  public static final class style {
    public static int Imgly_PESDK_Editor_Panel_Focus = 2132017573;
    public static int Imgly_PESDK_Editor_Panel_Focus_OptionContainer = 2132017574;
    public static int Imgly_PESDK_Editor_Panel_Focus_SeekSlider = 2132017575;

    private style() {
    }
  }
}
