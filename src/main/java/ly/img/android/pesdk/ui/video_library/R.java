package ly.img.android.pesdk.ui.video_library;

public final class R {
    public static final class drawable {

        public static int imgly_icon_video_category = 2131231398;

        public static int imgly_icon_video_category_active = 2131231399;

        public static int imgly_icon_video_category_normal = 2131231400;

        private drawable() {
        }
    }

    public static final class id {

        public static int contentHolder = 2131362017;

        public static int expandView = 2131362149;

        public static int grid = 2131362230;

        public static int image = 2131362252;

        public static int label = 2131362280;

        public static int rootView = 2131362653;

        private id() {
        }
    }

    private R() {
    }

    public static final class layout {

        public static int imgly_list_item_video_clip = 2131558526;

        public static int imgly_list_item_video_clip_category = 2131558527;

        public static int imgly_list_item_video_clip_category_icon = 2131558528;

        public static int imgly_panel_tool_video_library = 2131558555;

        private layout() {
        }
    }

    public static final class string {

        public static int vesdk_video_library_button_add = 2131952599;

        public static int vesdk_video_library_title_name = 2131952600;

        private string() {
        }
    }

    public static final class style {

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_VideoLibraryGrid_Container = 2132017554;

        public static int Imgly_PESDK_Editor_Panel_VideoLibrary = 2132017703;

        public static int Imgly_PESDK_Editor_Panel_VideoLibrary_Expandable = 2132017704;

        public static int Imgly_PESDK_Editor_Panel_VideoLibrary_OptionList = 2132017705;

        public static int Imgly_PESDK_Editor_Panel_VideoLibrary_Thumb = 2132017706;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem = 2132017691;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Border = 2132017692;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Icon = 2132017693;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Label = 2132017694;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem = 2132017695;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Border = 2132017696;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Icon = 2132017697;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Label = 2132017698;

        private style() {
        }
    }
}
