package ly.img.android.pesdk.ui.text;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int imgly_icon_font = 0x7f0801e7;
        public static int imgly_icon_option_align_center = 0x7f0801ee;
        public static int imgly_icon_option_align_center_active = 0x7f0801ef;
        public static int imgly_icon_option_align_center_normal = 0x7f0801f0;
        public static int imgly_icon_option_align_fill = 0x7f0801f1;
        public static int imgly_icon_option_align_fill_active = 0x7f0801f2;
        public static int imgly_icon_option_align_fill_normal = 0x7f0801f3;
        public static int imgly_icon_option_align_left = 0x7f0801f4;
        public static int imgly_icon_option_align_left_active = 0x7f0801f5;
        public static int imgly_icon_option_align_left_normal = 0x7f0801f6;
        public static int imgly_icon_option_align_right = 0x7f0801fa;
        public static int imgly_icon_option_align_right_active = 0x7f0801fb;
        public static int imgly_icon_option_align_right_normal = 0x7f0801fc;

        private drawable() {
        }
    }

    public static final class id {
        public static int bigFontList = 0x7f0a0096;
        public static int contentHolder = 0x7f0a00e1;
        public static int contentView = 0x7f0a00e4;
        public static int expandView = 0x7f0a0165;
        public static int label = 0x7f0a01e8;
        public static int quickOptionList = 0x7f0a033f;
        public static int rootView = 0x7f0a035d;
        public static int text = 0x7f0a03e2;
        public static int textInputField = 0x7f0a03e5;

        private id() {
        }
    }

    public static final class layout {
        public static int imgly_list_item_font = 0x7f0d006f;
        public static int imgly_list_item_font_big = 0x7f0d0070;
        public static int imgly_panel_tool_font = 0x7f0d008b;
        public static int imgly_panel_tool_text = 0x7f0d0093;
        public static int imgly_panel_tool_text_option = 0x7f0d0097;

        private layout() {
        }
    }

    public static final class string {
        public static int pesdk_text_button_add = 0x7f130300;
        public static int pesdk_text_button_alignment = 0x7f130301;
        public static int pesdk_text_button_backgroundColor = 0x7f130302;
        public static int pesdk_text_button_bringToFront = 0x7f130303;
        public static int pesdk_text_button_color = 0x7f130304;
        public static int pesdk_text_button_delete = 0x7f130305;
        public static int pesdk_text_button_duration = 0x7f130306;
        public static int pesdk_text_button_edit = 0x7f130307;
        public static int pesdk_text_button_flipH = 0x7f130308;
        public static int pesdk_text_button_flipV = 0x7f130309;
        public static int pesdk_text_button_font = 0x7f13030a;
        public static int pesdk_text_button_fontPreview = 0x7f13030b;
        public static int pesdk_text_button_straighten = 0x7f13030c;
        public static int pesdk_text_text_editTextPlaceholder = 0x7f13030d;
        public static int pesdk_text_title_font = 0x7f13030e;
        public static int pesdk_text_title_input = 0x7f13030f;
        public static int pesdk_text_title_name = 0x7f130310;
        public static int pesdk_text_title_options = 0x7f130311;
        public static int pesdk_text_title_textColor = 0x7f130312;

        private string() {
        }
    }

    public static final class style {
        public static int Imgly_PESDK_Editor_Panel_Font = 0x7f1401a8;
        public static int Imgly_PESDK_Editor_Panel_Font_Expandable = 0x7f1401a9;
        public static int Imgly_PESDK_Editor_Panel_Font_FontItem = 0x7f1401ac;
        public static int Imgly_PESDK_Editor_Panel_Font_FontItem_Label = 0x7f1401ad;
        public static int Imgly_PESDK_Editor_Panel_Font_FontItem_Text = 0x7f1401ae;
        public static int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem = 0x7f1401b1;
        public static int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Label = 0x7f1401b2;
        public static int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Text = 0x7f1401b3;
        public static int Imgly_PESDK_Editor_Panel_Font_FontVertical_Container = 0x7f1401b0;
        public static int Imgly_PESDK_Editor_Panel_Font_OptionList = 0x7f1401b4;
        public static int Imgly_PESDK_Editor_Panel_Font_Thumb = 0x7f1401b5;
        public static int Imgly_PESDK_Editor_Panel_Text = 0x7f1401f5;
        public static int Imgly_PESDK_Editor_Panel_Text_InputField = 0x7f1401f6;
        public static int Imgly_PESDK_Editor_Panel_Text_OptionList = 0x7f1401f7;
        public static int Imgly_PESDK_Editor_Panel_Text_SmallOptionList = 0x7f1401f8;
        public static int Imgly_PESDK_Editor_Panel_Text_TextOptions = 0x7f1401f9;

        private style() {
        }
    }
}
