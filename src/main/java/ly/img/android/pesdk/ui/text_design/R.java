package ly.img.android.pesdk.ui.text_design;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int text_design_margin_left = 0x7f070365;
        public static int text_design_margin_right = 0x7f070366;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int imgly_design_color_list_item = 0x7f0801a4;
        public static int imgly_design_color_list_item_active = 0x7f0801a5;
        public static int imgly_design_color_list_item_normal = 0x7f0801a6;
        public static int imgly_icon_option_selected_text_design_color_bg = 0x7f080244;
        public static int imgly_icon_option_selected_text_design_color_fill = 0x7f080245;
        public static int imgly_icon_option_text_design_inverted_disabled = 0x7f08025f;
        public static int imgly_icon_option_text_design_inverted_enabled = 0x7f080260;
        public static int imgly_icon_option_text_design_layout = 0x7f080261;
        public static int imgly_icon_shuffle = 0x7f080276;
        public static int imgly_icon_shuffle_active = 0x7f080277;
        public static int imgly_icon_shuffle_normal = 0x7f08027b;
        public static int imgly_icon_text_design_blocks = 0x7f080280;
        public static int imgly_icon_text_design_blocks_condensed = 0x7f080281;
        public static int imgly_icon_text_design_blocks_light = 0x7f080282;
        public static int imgly_icon_text_design_celebrate = 0x7f080283;
        public static int imgly_icon_text_design_celebrate_simple = 0x7f080284;
        public static int imgly_icon_text_design_equal_width = 0x7f080285;
        public static int imgly_icon_text_design_equal_width_fat = 0x7f080286;
        public static int imgly_icon_text_design_masked = 0x7f080287;
        public static int imgly_icon_text_design_masked_badge = 0x7f080288;
        public static int imgly_icon_text_design_masked_speech_bubble = 0x7f080289;
        public static int imgly_icon_text_design_masked_speech_bubble_comic = 0x7f08028a;
        public static int imgly_icon_text_design_multiline = 0x7f08028b;
        public static int imgly_icon_text_design_particles = 0x7f08028d;
        public static int imgly_icon_text_design_rotated = 0x7f08028e;
        public static int imgly_icon_text_design_sunshine = 0x7f08028f;
        public static int imgly_icon_text_design_watercolor = 0x7f080290;
        public static int imgly_item_selected_overlay = 0x7f0802b1;
        public static int imgly_item_selected_overlay_active = 0x7f0802b2;
        public static int imgly_item_selected_overlay_normal = 0x7f0802b6;

        private drawable() {
        }
    }

    public static final class id {
        public static int colorView = 0x7f0a00d5;
        public static int contentHolder = 0x7f0a00e1;
        public static int contentView = 0x7f0a00e4;
        public static int image = 0x7f0a01cc;
        public static int quickOptionList = 0x7f0a033f;
        public static int rootView = 0x7f0a035d;
        public static int rv_text_colors = 0x7f0a0361;
        public static int selected_overlay = 0x7f0a038d;
        public static int selected_shuffle = 0x7f0a038e;
        public static int textInputField = 0x7f0a03e5;

        private id() {
        }
    }

    public static final class layout {
        public static int imgly_design_color_item = 0x7f0d005f;
        public static int imgly_list_item_text_design = 0x7f0d007b;
        public static int imgly_panel_tool_text_design = 0x7f0d0094;
        public static int imgly_panel_tool_text_design_legacy = 0x7f0d0095;
        public static int imgly_panel_tool_text_design_option = 0x7f0d0096;

        private layout() {
        }
    }

    public static final class string {
        public static int pesdk_textDesign_asset_blocks = 0x7f1302e2;
        public static int pesdk_textDesign_asset_blocksCondensed = 0x7f1302e3;
        public static int pesdk_textDesign_asset_blocksLight = 0x7f1302e4;
        public static int pesdk_textDesign_asset_celebrate = 0x7f1302e5;
        public static int pesdk_textDesign_asset_celebrateSimple = 0x7f1302e6;
        public static int pesdk_textDesign_asset_equalWidth = 0x7f1302e7;
        public static int pesdk_textDesign_asset_equalWidthFat = 0x7f1302e8;
        public static int pesdk_textDesign_asset_masked = 0x7f1302e9;
        public static int pesdk_textDesign_asset_maskedBadge = 0x7f1302ea;
        public static int pesdk_textDesign_asset_maskedSpeechBubble = 0x7f1302eb;
        public static int pesdk_textDesign_asset_maskedSpeechBubbleComic = 0x7f1302ec;
        public static int pesdk_textDesign_asset_multiline = 0x7f1302ed;
        public static int pesdk_textDesign_asset_none = 0x7f1302ee;
        public static int pesdk_textDesign_asset_particles = 0x7f1302ef;
        public static int pesdk_textDesign_asset_rotated = 0x7f1302f0;
        public static int pesdk_textDesign_asset_sunshine = 0x7f1302f1;
        public static int pesdk_textDesign_asset_watercolor = 0x7f1302f2;
        public static int pesdk_textDesign_button_add = 0x7f1302f3;
        public static int pesdk_textDesign_button_bringToFront = 0x7f1302f4;
        public static int pesdk_textDesign_button_color = 0x7f1302f5;
        public static int pesdk_textDesign_button_delete = 0x7f1302f6;
        public static int pesdk_textDesign_button_duration = 0x7f1302f7;
        public static int pesdk_textDesign_button_flipH = 0x7f1302f8;
        public static int pesdk_textDesign_button_flipV = 0x7f1302f9;
        public static int pesdk_textDesign_button_invert = 0x7f1302fa;
        public static int pesdk_textDesign_button_layout = 0x7f1302fb;
        public static int pesdk_textDesign_text_editTextPlaceholder = 0x7f1302fc;
        public static int pesdk_textDesign_title_input = 0x7f1302fd;
        public static int pesdk_textDesign_title_name = 0x7f1302fe;
        public static int pesdk_textDesign_title_options = 0x7f1302ff;

        private string() {
        }
    }

    public static final class style {
        public static int Imgly_PESDK_Editor_Panel_TextDesign = 0x7f1401fa;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem = 0x7f1401fb;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem_Icon = 0x7f1401fc;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_ColorList = 0x7f1401fd;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_InputField = 0x7f1401fe;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_OptionList = 0x7f1401ff;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_SmallOptionList = 0x7f140200;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem = 0x7f140201;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Border = 0x7f140202;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Icon = 0x7f140203;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay = 0x7f140204;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay_Icon = 0x7f140205;
        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextOptions = 0x7f140206;

        private style() {
        }
    }
}
