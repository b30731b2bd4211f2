package ly.img.android.pesdk.ui.overlay;

public final class R {
  private R() {
  }

  public static final class dimen {
    private dimen() {
    }

    public static int blend_mode_margin_left = 2131165275;
    public static int blend_mode_margin_right = 2131165276;
    public static int overlay_list_margin_left = 2131166042;
    public static int overlay_list_margin_right = 2131166043;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int imgly_blend_mode_background_bottom = 2131231120;
    public static int imgly_blend_mode_background_top = 2131231121;
    public static int imgly_icon_option_overlay_none = 2131231288;
    public static int imgly_icon_shuffle_light = 2131231352;
    public static int imgly_icon_shuffle_light_active = 2131231353;
    public static int imgly_icon_shuffle_light_normal = 2131231354;
    public static int imgly_item_selected_overlay_dark = 2131231411;
    public static int imgly_item_selected_overlay_dark_active = 2131231412;
    public static int imgly_item_selected_overlay_dark_normal = 2131231413;
  }

  public static final class id {
    private id() {
    }

    public static int contentHolder = 2131362017;
    public static int image = 2131362252;
    public static int label = 2131362280;
    public static int modeBar = 2131362522;
    public static int modesList = 2131362523;
    public static int rootView = 2131362653;
    public static int seekBar = 2131362695;
    public static int selected_overlay = 2131362701;
    public static int selected_shuffle = 2131362702;
    public static int value = 2131362844;
  }

  public static final class layout {
    private layout() {
    }

    public static int imgly_list_item_blend_mode = 2131558502;
    public static int imgly_list_item_overlay = 2131558516;
    public static int imgly_list_item_overlay_thumbnail = 2131558517;
    public static int imgly_panel_tool_overlay = 2131558543;
  }

  public static final class string {
    private string() {
    }

    public static int pesdk_overlay_asset_golden = 2131952318;
    public static int pesdk_overlay_asset_lightleak1 = 2131952319;
    public static int pesdk_overlay_asset_mosaic = 2131952320;
    public static int pesdk_overlay_asset_none = 2131952321;
    public static int pesdk_overlay_asset_paper = 2131952322;
    public static int pesdk_overlay_asset_rain = 2131952323;
    public static int pesdk_overlay_asset_vintage = 2131952324;
    public static int pesdk_overlay_button_blendModeColorBurn = 2131952325;
    public static int pesdk_overlay_button_blendModeDarken = 2131952326;
    public static int pesdk_overlay_button_blendModeHardLight = 2131952327;
    public static int pesdk_overlay_button_blendModeLighten = 2131952328;
    public static int pesdk_overlay_button_blendModeMultiply = 2131952329;
    public static int pesdk_overlay_button_blendModeNormal = 2131952330;
    public static int pesdk_overlay_button_blendModeOverlay = 2131952331;
    public static int pesdk_overlay_button_blendModeScreen = 2131952332;
    public static int pesdk_overlay_button_blendModeSoftLight = 2131952333;
    public static int pesdk_overlay_text_intensityValue = 2131952334;
    public static int pesdk_overlay_title_name = 2131952335;
  }

  public static final class style {
    private style() {
    }

    public static int Imgly_PESDK_Editor_Panel_Overlay = 2132017607;
    public static int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem = 2132017608;
    public static int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem_Label = 2132017609;
    public static int Imgly_PESDK_Editor_Panel_Overlay_ModeContainer = 2132017610;
    public static int Imgly_PESDK_Editor_Panel_Overlay_ModeList = 2132017611;
    public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem = 2132017612;
    public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Border = 2132017613;
    public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Icon = 2132017614;
    public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Label = 2132017615;
    public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay = 2132017616;
    public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay_Icon = 2132017617;
    public static int Imgly_PESDK_Editor_Panel_Overlay_SeekSlider = 2132017618;
  }
}
