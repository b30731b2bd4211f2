package ly.img.android.pesdk.ui.audio_composition;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int imgly_audio_select_left = 2131231117;
        public static int imgly_audio_select_right = 2131231118;
        public static int imgly_audio_selection_item_background = 2131231119;
        public static int imgly_icon_audio_category = 2131231186;
        public static int imgly_icon_audio_category_active = 2131231187;
        public static int imgly_icon_audio_category_normal = 2131231188;
        public static int imgly_placeholder_album_cover = 2131231497;

        private drawable() {
        }
    }

    public static final class id {
        public static int artist = 2131361917;
        public static int contentHolder = 2131362017;
        public static int customAudioContainer = 2131362033;
        public static int duration = 2131362073;
        public static int expandView = 2131362149;
        public static int image = 2131362252;
        public static int label = 2131362280;
        public static int play_pause_icon = 2131362611;
        public static int quickOptionList = 2131362623;
        public static int rootView = 2131362653;
        public static int seekBar = 2131362695;
        public static int songList = 2131362727;
        public static int title = 2131362809;
        public static int trimSlider = 2131362832;

        private id() {
        }
    }

    public static final class layout {
        public static int imgly_list_item_audio_category = 2131558499;
        public static int imgly_list_item_audio_category_icon = 2131558500;
        public static int imgly_list_item_audio_track = 2131558501;
        public static int imgly_panel_tool_audio_composition = 2131558533;
        public static int imgly_panel_tool_audio_gallery = 2131558534;

        private layout() {
        }
    }

    public static final class string {
        public static int vesdk_audio_composition_equal_level = 2131952580;
        public static int vesdk_audio_composition_overlay_level = 2131952581;
        public static int vesdk_audio_composition_title = 2131952582;
        public static int vesdk_audio_composition_title_name = 2131952583;
        public static int vesdk_audio_composition_track_time = 2131952584;
        public static int vesdk_audio_composition_trim_start_time = 2131952585;
        public static int vesdk_audio_composition_video_level = 2131952586;
        public static int vesdk_audio_trim_duration = 2131952587;

        private string() {
        }
    }

    public static final class style {
        public static int Imgly_PESDK_Editor_Panel_AudioComposition = 2132017538;
        public static int Imgly_PESDK_Editor_Panel_AudioComposition_AudioOverlaySlider = 2132017539;
        public static int Imgly_PESDK_Editor_Panel_AudioComposition_SeekSlider = 2132017540;
        public static int Imgly_PESDK_Editor_Panel_AudioGallery = 2132017541;
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVertical_Container = 2132017543;
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem = 2132017544;
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Artist = 2132017545;
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Duration = 2132017546;
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Label = 2132017547;
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_Expandable = 2132017548;
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_OptionList = 2132017551;
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_Thumb = 2132017552;
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem = 2132017530;
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Border = 2132017531;
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Icon = 2132017532;
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Label = 2132017533;
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem = 2132017534;
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Border = 2132017535;
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Icon = 2132017536;
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Label = 2132017537;

        private style() {
        }
    }
}
