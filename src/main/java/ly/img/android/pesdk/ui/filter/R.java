package ly.img.android.pesdk.ui.filter;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int filter_list_margin_left = 2131165393;
        public static int filter_list_margin_right = 2131165394;

        private dimen() {
        }
    }

    public static final class id {
        public static int contentHolder = 2131362017;
        public static int draggerThumb = 2131362071;
        public static int filterPreview = 2131362163;
        public static int label = 2131362280;
        public static int rootView = 2131362653;
        public static int seekBar = 2131362695;
        public static int value = 2131362844;

        private id() {
        }
    }

    public static final class layout {
        public static int imgly_list_item_filter = 2131558508;
        public static int imgly_list_item_filter_folder_subitem = 2131558509;
        public static int imgly_panel_tool_filter = 2131558537;

        private layout() {
        }
    }

    public static final class string {
        public static int pesdk_filter_asset_none = 2131952271;
        public static int pesdk_filter_text_intensityValue = 2131952298;
        public static int pesdk_filter_title_name = 2131952299;

        private string() {
        }
    }

    public static final class style {
        public static int Imgly_PESDK_Editor_Panel_Filter = 2132017567;
        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem = 2132017568;
        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Border = 2132017569;
        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Icon = 2132017570;
        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Label = 2132017571;
        public static int Imgly_PESDK_Editor_Panel_Filter_SeekSlider = 2132017572;

        private style() {
        }
    }
}
