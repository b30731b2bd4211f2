package ly.img.android.pesdk.ui.video_composition;

public final class R {
    public static final class id {

        public static int contentHolder = 2131362017;

        public static int image = 2131362252;

        public static int label = 2131362280;

        public static int quickOptionList = 2131362623;

        public static int rootView = 2131362653;

        public static int trimSlider = 2131362832;

        private id() {
        }
    }

    private R() {
    }

    public static final class layout {

        public static int imgly_list_item_video_add = 2131558525;

        public static int imgly_list_item_video_thump = 2131558530;

        public static int imgly_panel_tool_video_composition = 2131558553;

        public static int imgly_panel_tool_video_composition_trim = 2131558554;

        private layout() {
        }
    }

    public static final class string {

        public static int vesdk_video_composition_title_name = 2131952596;

        public static int vesdk_video_composition_trim_current_time = 2131952597;

        public static int vesdk_video_composition_trim_duration = 2131952598;

        private string() {
        }
    }

    public static final class style {

        public static int Imgly_PESDK_Editor_Panel_VideoComposition = 2132017699;

        public static int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem = 2132017700;

        public static int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem_Holder = 2132017701;

        public static int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem_Icon = 2132017702;

        private style() {
        }
    }
}
