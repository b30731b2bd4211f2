package ly.img.android.pesdk.ui.transform;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int fillColor = 0x7f040306;
        public static int strokeColor = 0x7f0405d1;

        private attr() {
        }
    }

    public static final class color {
        public static int imgly_crop_item_fill_color_states = 0x7f0600f8;
        public static int imgly_crop_item_line_color_states = 0x7f0600f9;

        private color() {
        }
    }

    public static final class dimen {
        public static int transform_SliderBar_button_width = 0x7f070370;
        public static int transform_SliderBar_height = 0x7f070371;
        public static int transform_SliderBar_width = 0x7f070372;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int imgly_icon_custom_crop = 0x7f0801df;
        public static int imgly_icon_horizontal_flip_transform = 0x7f0801e9;
        public static int imgly_icon_rotate = 0x7f080272;
        public static int imgly_icon_swap = 0x7f08027d;
        public static int imgly_icon_swap_active = 0x7f08027e;
        public static int imgly_icon_swap_normal = 0x7f08027f;

        private drawable() {
        }
    }

    public static final class id {
        public static int aspectImage = 0x7f0a007f;
        public static int buttonHorizontalFlip = 0x7f0a00af;
        public static int buttonRotateCCW = 0x7f0a00b1;
        public static int contentHolder = 0x7f0a00e1;
        public static int icon = 0x7f0a01c6;
        public static int label = 0x7f0a01e8;
        public static int rootView = 0x7f0a035d;
        public static int selected_shuffle = 0x7f0a038e;
        public static int slider = 0x7f0a03a0;

        private id() {
        }
    }

    public static final class layout {
        public static int imgly_list_item_crop = 0x7f0d0069;
        public static int imgly_list_item_crop_mask = 0x7f0d006a;
        public static int imgly_list_item_crop_toggle = 0x7f0d006b;
        public static int imgly_panel_tool_transform = 0x7f0d0098;

        private layout() {
        }
    }

    public static final class string {
        public static int pesdk_transform_button_circleCropMask = 0x7f130313;
        public static int pesdk_transform_button_freeCrop = 0x7f130314;
        public static int pesdk_transform_button_resetCrop = 0x7f130315;
        public static int pesdk_transform_button_squareCrop = 0x7f130316;
        public static int pesdk_transform_title_name = 0x7f130317;

        private string() {
        }
    }

    public static final class style {
        public static int Imgly_PESDK_Editor_Panel_Transform = 0x7f14020f;
        public static int Imgly_PESDK_Editor_Panel_Transform_Button_Flip = 0x7f140211;
        public static int Imgly_PESDK_Editor_Panel_Transform_Button_Rotate = 0x7f140212;
        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem = 0x7f140213;
        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Border = 0x7f140214;
        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Icon = 0x7f140215;
        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Label = 0x7f140216;
        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Overlay_Icon = 0x7f140218;
        public static int Imgly_PESDK_Editor_Panel_Transform_Slider = 0x7f140219;

        private style() {
        }
    }

    public static final class styleable {
        public static int CropAspectView_fillColor = 0;
        public static int CropAspectView_strokeColor = 1;
        public static int[] CropAspectView = {0x7f040306, 0x7f0405d1};

        private styleable() {
        }
    }
}
