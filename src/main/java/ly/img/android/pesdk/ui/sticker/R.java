package ly.img.android.pesdk.ui.sticker;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int imgly_icon_option_sticker_brightness = 2131231309;

    public static int imgly_icon_option_sticker_brightness_active = 2131231310;

    public static int imgly_icon_option_sticker_brightness_normal = 2131231311;

    public static int imgly_icon_option_sticker_contrast = 2131231314;

    public static int imgly_icon_option_sticker_contrast_active = 2131231315;

    public static int imgly_icon_option_sticker_contrast_normal = 2131231316;

    public static int imgly_icon_option_sticker_saturation = 2131231317;

    public static int imgly_icon_option_sticker_saturation_active = 2131231318;

    public static int imgly_icon_option_sticker_saturation_normal = 2131231319;
  }

  public static final class id {
    private id() {
    }

    public static int contentHolder = 2131362017;

    public static int custom_stickers_container = 2131362035;

    public static int expandView = 2131362149;

    public static int grid = 2131362230;

    public static int image = 2131362252;

    public static int label = 2131362280;

    public static int quickOptionList = 2131362623;

    public static int rootView = 2131362653;

    public static int seekBar = 2131362695;
  }

  public static final class layout {
    private layout() {
    }

    public static int imgly_list_item_sticker = 2131558520;

    public static int imgly_list_item_sticker_category = 2131558521;

    public static int imgly_list_item_sticker_upload = 2131558522;

    public static int imgly_panel_tool_sticker = 2131558545;

    public static int imgly_panel_tool_sticker_options = 2131558546;
  }

  public static final class string {
    private string() {
    }

    public static int pesdk_sticker_button_add = 2131952336;

    public static int pesdk_sticker_button_brightness = 2131952337;

    public static int pesdk_sticker_button_bringToFront = 2131952338;

    public static int pesdk_sticker_button_color = 2131952339;

    public static int pesdk_sticker_button_contrast = 2131952340;

    public static int pesdk_sticker_button_delete = 2131952341;

    public static int pesdk_sticker_button_duration = 2131952342;

    public static int pesdk_sticker_button_flipH = 2131952343;

    public static int pesdk_sticker_button_flipV = 2131952344;

    public static int pesdk_sticker_button_opacity = 2131952345;

    public static int pesdk_sticker_button_remove_bg = 2131952346;

    public static int pesdk_sticker_button_replace = 2131952347;

    public static int pesdk_sticker_button_saturation = 2131952348;

    public static int pesdk_sticker_button_straighten = 2131952349;

    public static int pesdk_sticker_category_name_custom = 2131952350;

    public static int pesdk_sticker_title_color = 2131952351;

    public static int pesdk_sticker_title_name = 2131952352;

    public static int pesdk_sticker_title_options = 2131952353;
  }

  public static final class style {
    private style() {
    }

    public static int Imgly_PESDK_Editor_Panel_Sticker = 2132017629;

    public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable = 2132017630;

    public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Grid = 2132017632;

    public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Thumb = 2132017633;

    public static int Imgly_PESDK_Editor_Panel_Sticker_OptionList = 2132017640;

    public static int Imgly_PESDK_Editor_Panel_Sticker_SeekSlider = 2132017641;

    public static int Imgly_PESDK_Editor_Panel_Sticker_SmallOptionList = 2132017642;

    public static int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem = 2132017643;

    public static int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Icon = 2132017644;

    public static int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Label = 2132017645;

    public static int Imgly_PESDK_Editor_Panel_Sticker_StickerItem = 2132017646;

    public static int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Icon = 2132017647;

    public static int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Label = 2132017648;

    public static int Imgly_PESDK_Editor_Panel_Sticker_StickerOption = 2132017649;

    public static int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem = 2132017650;

    public static int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Icon = 2132017651;

    public static int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Label = 2132017652;
  }
}
