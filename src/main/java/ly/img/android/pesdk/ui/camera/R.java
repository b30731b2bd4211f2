package ly.img.android.pesdk.ui.camera;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int gallery_button_height = 2131165401;
        public static int gallery_button_width = 2131165402;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int imgly_button_shutter_animation_frame_00001 = 2131231128;
        public static int imgly_button_shutter_animation_frame_00002 = 2131231129;
        public static int imgly_button_shutter_animation_frame_00003 = 2131231130;
        public static int imgly_button_shutter_animation_frame_00004 = 2131231131;
        public static int imgly_button_shutter_animation_frame_00005 = 2131231132;
        public static int imgly_button_shutter_animation_frame_00006 = 2131231133;
        public static int imgly_button_shutter_animation_frame_00007 = 2131231134;
        public static int imgly_button_shutter_animation_frame_00008 = 2131231135;
        public static int imgly_button_shutter_animation_frame_00009 = 2131231136;
        public static int imgly_button_shutter_animation_frame_00010 = 2131231137;
        public static int imgly_button_shutter_pressed_animation = 2131231138;
        public static int imgly_icon_camera = 2131231191;
        public static int imgly_icon_camera_flash = 2131231192;
        public static int imgly_icon_camera_roll = 2131231193;
        public static int imgly_icon_camera_switch = 2131231194;
        public static int imgly_icon_show_filter = 2131231349;

        private drawable() {
        }
    }

    public static final class id {
        public static int FocusView = 2131361797;
        public static int cameraHolder = 2131361972;
        public static int cameraUi = 2131361973;
        public static int cameraView = 2131361974;
        public static int expandableView = 2131362151;
        public static int filterBar = 2131362161;
        public static int filterList = 2131362162;
        public static int flashButton = 2131362174;
        public static int flashButtonIcon = 2131362175;
        public static int flashButtonLabel = 2131362176;
        public static int footer = 2131362180;
        public static int galleryButton = 2131362187;
        public static int hdrButton = 2131362235;
        public static int imglyActionBar = 2131362261;
        public static int rootView = 2131362653;
        public static int seekBar = 2131362695;
        public static int show_filter_button = 2131362711;
        public static int shutterButton = 2131362714;
        public static int switchCameraButton = 2131362769;

        private id() {
        }
    }

    public static final class layout {
        public static int imgly_activity_camera_preview = 2131558493;

        private layout() {
        }
    }

    public static final class string {
        public static int pesdk_camera_button_flashAuto = 2131952164;
        public static int pesdk_camera_button_flashOff = 2131952165;
        public static int pesdk_camera_button_flashOn = 2131952166;
        public static int pesdk_camera_button_hdrOff = 2131952167;
        public static int pesdk_camera_button_hdrOn = 2131952168;
        public static int pesdk_issue_gallery_not_found = 2131952317;

        private string() {
        }
    }

    public static final class style {
        public static int Imgly_PESDK_Camera = 2132017491;
        public static int Imgly_PESDK_Camera_CameraPreview = 2132017492;
        public static int Imgly_PESDK_Camera_CameraPreview_Focus = 2132017493;
        public static int Imgly_PESDK_Camera_CameraPreview_Surface = 2132017494;
        public static int Imgly_PESDK_Camera_UI = 2132017495;
        public static int Imgly_PESDK_Camera_UI_Footer = 2132017496;
        public static int Imgly_PESDK_Camera_UI_Footer_Button_FilterButton = 2132017498;
        public static int Imgly_PESDK_Camera_UI_Footer_Button_GalleryButton = 2132017499;
        public static int Imgly_PESDK_Camera_UI_Footer_Button_ShutterButton = 2132017500;
        public static int Imgly_PESDK_Camera_UI_Footer_Container = 2132017501;
        public static int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer = 2132017502;
        public static int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer_FilterList = 2132017503;
        public static int Imgly_PESDK_Camera_UI_Footer_SeekSlider_Transparent = 2132017505;
        public static int Imgly_PESDK_Camera_UI_Header = 2132017506;
        public static int Imgly_PESDK_Camera_UI_Header_Button = 2132017507;
        public static int Imgly_PESDK_Camera_UI_Header_Button_FlashButton = 2132017508;
        public static int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Icon = 2132017509;
        public static int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Label = 2132017510;
        public static int Imgly_PESDK_Camera_UI_Header_Button_HDRButton = 2132017511;
        public static int Imgly_PESDK_Camera_UI_Header_Button_SwitchCameraButton = 2132017512;

        private style() {
        }
    }
}
