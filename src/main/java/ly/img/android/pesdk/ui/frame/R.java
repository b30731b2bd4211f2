package ly.img.android.pesdk.ui.frame;

@SuppressWarnings("ALL")
public final class R {
  private R() {
  }

  public static final class dimen {
    public static int frame_margin_left = 2131165397;
    public static int frame_margin_right = 2131165398;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int imgly_icon_option_frame_none = 2131231270;
    public static int imgly_icon_option_frame_none_active = 2131231271;
    public static int imgly_icon_option_frame_none_normal = 2131231272;

    private drawable() {
    }
  }

  public static final class id {
    public static int contentHolder = 2131362017;
    public static int image = 2131362252;
    public static int label = 2131362280;
    public static int quickOptionList = 2131362623;
    public static int rootView = 2131362653;
    public static int seekBar = 2131362695;

    private id() {
    }
  }

  public static final class layout {
    public static int imgly_list_item_frame = 2131558513;
    public static int imgly_list_item_none_frame = 2131558514;
    public static int imgly_panel_tool_frame = 2131558540;
    public static int imgly_panel_tool_frame_options = 2131558541;

    private layout() {
    }
  }

  public static final class string {
    public static int pesdk_frame_button_bringToFront = 2131952310;
    public static int pesdk_frame_button_none = 2131952311;
    public static int pesdk_frame_button_opacity = 2131952312;
    public static int pesdk_frame_button_replace = 2131952313;
    public static int pesdk_frame_button_width = 2131952314;
    public static int pesdk_frame_title_name = 2131952315;
    public static int pesdk_frame_title_options = 2131952316;

    private string() {
    }
  }

  public static final class style {
    public static int Imgly_PESDK_Editor_Panel_Frame = 2132017590;
    public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem = 2132017591;
    public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Icon = 2132017592;
    public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Label = 2132017593;
    public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem_NoneIcon = 2132017594;
    public static int Imgly_PESDK_Editor_Panel_Frame_FrameOption = 2132017595;
    public static int Imgly_PESDK_Editor_Panel_Frame_OptionList = 2132017596;
    public static int Imgly_PESDK_Editor_Panel_Frame_SeekSlider = 2132017597;
    public static int Imgly_PESDK_Editor_Panel_Frame_SmallOptionList = 2132017598;

    private style() {
    }
  }
}
