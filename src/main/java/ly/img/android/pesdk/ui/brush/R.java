package ly.img.android.pesdk.ui.brush;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int imgly_icon_option_hardness = 2131231276;
        public static int imgly_icon_option_hardness_active = 2131231277;
        public static int imgly_icon_option_hardness_normal = 2131231278;

        private drawable() {
        }
    }

    public static final class id {
        public static int blurView = 2131361944;
        public static int brushPreviewPopup = 2131361960;
        public static int brushToolPreview = 2131361961;
        public static int quickOptionList = 2131362623;
        public static int rootView = 2131362653;
        public static int seekBar = 2131362695;

        private id() {
        }
    }

    public static final class layout {
        public static int imgly_panel_tool_brush = 2131558535;
        public static int imgly_popup_brush_preview = 2131558558;

        private layout() {
        }
    }

    public static final class string {
        public static int pesdk_brush_button_bringToFront = 2131952156;
        public static int pesdk_brush_button_color = 2131952157;
        public static int pesdk_brush_button_delete = 2131952158;
        public static int pesdk_brush_button_hardness = 2131952159;
        public static int pesdk_brush_button_size = 2131952160;
        public static int pesdk_brush_title_brushColor = 2131952162;
        public static int pesdk_brush_title_name = 2131952163;

        private string() {
        }
    }

    public static final class style {
        public static int Imgly_PESDK_Editor_Panel_Brush = 2132017555;
        public static int Imgly_PESDK_Editor_Panel_Brush_SeekSlider = 2132017556;
        public static int Imgly_PESDK_Editor_Panel_Brush_SmallOptionList = 2132017557;
        public static int Imgly_PESDK_Editor_Popup_Brush = 2132017711;
        public static int Imgly_PESDK_Editor_Popup_Brush_BrushPreview = 2132017712;
        public static int Imgly_PESDK_Editor_Popup_Brush_BrushToolPreview = 2132017713;

        private style() {
        }
    }
}
