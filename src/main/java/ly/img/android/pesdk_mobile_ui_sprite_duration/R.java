package ly.img.android.pesdk_mobile_ui_sprite_duration;

public final class R {

private R()  {
}

public static final class string {

public static int vesdk_sprite_duration = 0x7f1303cc;

private string()  {
}
}

public static final class id {

public static int quickOptionList = 0x7f0a033f;

public static int rootView = 0x7f0a035d;

public static int trimSlider = 0x7f0a0410;

private id()  {
}
}

public static final class layout {

public static int imgly_panel_tool_sprite_duration = 0x7f0d0090;

private layout()  {
}
}

public static final class style {

public static int Imgly_PESDK_Editor_Panel_SpriteDuration = 0x7f1401da;

public static int Imgly_PESDK_Editor_Panel_SpriteDuration_SmallOptionList = 0x7f1401db;

public static int Imgly_PESDK_Editor_Panel_SpriteDuration_TrimSpriteSlider = 0x7f1401dc;

private style()  {
}
}

}
