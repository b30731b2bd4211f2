package ly.img.android.pesdk.ui;

/** Automatically generated file. Do not modify! */
public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int animateItems = 2130968896;

        public static int borderRadius = 2130968977;

        /** Background color of the actionbar & preview background
           @value 0xff1e1e1e
         */
        public static int imgly_actionBar_background_color = 2130969469;

        /** Background color of an selected audio
           @value 0xff292929
         */
        public static int imgly_audio_selection_background_color = 2130969470;

        /** Background color of an selected & highlighted audio in result list
           @value 0x0d303030
         */
        public static int imgly_audio_selection_background_color_selected = 2130969471;

        /** Background color of the color gallery and the destination tab panel.
           @value 0xff000000
         */
        public static int imgly_background_color = 2130969472;

        /** Background color of the brush preview in the brush editor.
           @value 0xff1c1c1c
         */
        public static int imgly_brush_preview_background_color = 2130969473;

        /** Color of the texts on buttons
           @value 0xffffffff
         */
        public static int imgly_button_color = 2130969474;

        /** Color of the texts on disabled buttons
           @value 0xff777777
         */
        public static int imgly_button_color_disabled = 2130969475;

        /** Color of the texts on pressed buttons
           @value 0xff009cff
         */
        public static int imgly_button_color_pressed = 2130969476;

        /** Background color of the camera preview placeholder.
           @value 0xff1f1e23
         */
        public static int imgly_camera_background_color = 2130969477;

        /** Background color of the camera footer section.
           @value 0xff2c2c2c
         */
        public static int imgly_camera_footer_background_color = 2130969478;

        /** Background color of the camera header section.
           @value 0xff2c2c2c
         */
        public static int imgly_camera_header_background_color = 2130969479;

        /** Color of the icons in the camera's footer and header.
           @value 0xffffffff
         */
        public static int imgly_camera_icon_color = 2130969480;

        /** Color of the text in the camera editor.
           @value 0xffffffff
         */
        public static int imgly_camera_text_color = 2130969481;

        /** Background color of the crop tools icon.
           @value 0xffffffff
         */
        public static int imgly_crop_icon_fill_color = 2130969482;

        /** Foreground color of the crop tool icon.
           @value 0x00000000
         */
        public static int imgly_crop_icon_fill_color_active = 2130969483;

        /** Background color of the dialogs popup card when the dialog contains custom views
           @value 0xff1e1e1e
         */
        public static int imgly_dialog_background_color = 2130969484;

        /** Line color for bounding snapping indicator in the editor
           @value 0xff3b78c6
         */
        public static int imgly_editor_bounding_snap_indicator_color = 2130969485;

        /** Line color for position snapping indicator in the editor
           @value 0x99ffffff
         */
        public static int imgly_editor_position_snap_indicator_color = 2130969486;

        /** Line color for rotation snapping indicator in the editor
           @value 0xffffffff
         */
        public static int imgly_editor_rotation_snap_indicator_color = 2130969487;

        /** The main text color in the editor.
           @value 0xffffffff
         */
        public static int imgly_editor_text_color = 2130969488;

        /** A supplementary color for secondary content in the editor's UI.
           @value 0xff777777
         */
        public static int imgly_editor_text_color_secondary = 2130969489;

        /** The GIPHY AttributionLine resource color. This color is used for the background color of the attribution as well. Giphy uses white here but it must be used on black background. If the background is not dark, use inverted colors.
           @value 0xffffffff
         */
        public static int imgly_giphy_sticker_resource_color = 2130969490;

        /** The GIPHY AttributionLine color. This color is used for the text of the attribution. Giphy uses black here but it must be used on white background. If the background is not light, use inverted colors.
           @value 0xff000000
         */
        public static int imgly_giphy_sticker_text_color = 2130969491;

        /** The highlight color for borders and important UI elements.
           @value 0xff44a2ba
         */
        public static int imgly_highlight_color = 2130969492;

        /** Color for the icons' active border
           @value 0xffffffff
         */
        public static int imgly_icon_border_color_active = 2130969493;

        /** Color of the icons in the editor's UI components.
           @value 0xffffffff
         */
        public static int imgly_icon_color = 2130969494;

        /** Color of the active icons in the editor's UI components.
           @value 0xff44a2ba
         */
        public static int imgly_icon_color_active = 2130969495;

        /** Color of the disabled icon in the editor.
           @value 0xff494949
         */
        public static int imgly_icon_color_disabled = 2130969496;

        /** The color of the editor's un-selected icon for objects rendered on canvas.
           @value 0xffffffff
         */
        public static int imgly_icon_color_on_canvas = 2130969497;

        /** The color of the editor's disabled icon for objects rendered on canvas.
           @value 0xffcccccc
         */
        public static int imgly_icon_color_on_canvas_disabled = 2130969498;

        /** A supplementary color for secondary icons in the editor's UI.
           @value 0xff434343
         */
        public static int imgly_icon_color_secondary = 2130969499;

        /** Background color of the option tool panel. This is the data view which displays options of current selected tool.
           @value 0xff292929
         */
        public static int imgly_optionToolBar_background_color = 2130969500;

        /** Background color of the quick option tool panel. This is the panel which shows information about current selection e.g. selected stickers, or duration trim options.
           @value 0xff3b3b47
         */
        public static int imgly_quickOptionToolBar_background_color = 2130969501;

        /** The color of the shuffle (on/off) icon in the audio selector.
           @value #FFFFFF
         */
        public static int imgly_shuffle_icon_color = 2130969502;

        /** The overlay color of the shuffle (on/off) icon in the audio selector.
           @value #303030
         */
        public static int imgly_shuffle_icon_overlay_color = 2130969503;

        /** Background color of the form slider.
           @value 0xff383838
         */
        public static int imgly_slider_background_color = 2130969504;

        /** Tint color of left (min) and right (max) thumb.
           @value 0xffffffff
         */
        public static int imgly_slider_thumb_color = 2130969505;

        /** Tint color of left (min) and right (max) thumb.
           @value 0xff494949
         */
        public static int imgly_slider_thumb_color_disabled = 2130969506;

        /** Tint color of the regular track part of slider.
           @value 0xff383838
         */
        public static int imgly_slider_track_color = 2130969507;

        /** Tint color of the progress track. (In tools with default value set +/- section.)
           @value 0xff44a2ba
         */
        public static int imgly_slider_track_color_progress = 2130969508;

        /** Background color of an selected & highlighted sticker in result list
           @value @color/imgly_highlight_color
         */
        public static int imgly_sticker_selection_background_color = 2130969509;

        /** The main color for text in the editor.
           @value 0xffcccccc
         */
        public static int imgly_text_color = 2130969510;

        /** The color usually used for active text in the editor's UI.
           @value 0xffffffff
         */
        public static int imgly_text_color_active = 2130969511;

        /** Background color of the text input for sticker and adjustment (crop brightness...) labels.
           @value 0xFF434343
         */
        public static int imgly_text_input_background_color = 2130969512;

        /** The text background color for objects rendered on canvas.
           @value 0x00000000
         */
        public static int imgly_text_on_image_background_color = 2130969513;

        /** The main text color for font objects rendered on canvas.
           @value 0xffffffff
         */
        public static int imgly_text_on_image_color = 2130969514;

        /** The supplementary text color for font objects rendered on canvas.
           @value 0xff777777
         */
        public static int imgly_text_on_image_color_secondary = 2130969515;

        /** Tint color of left & right thumbs in the time selector view for the video editor.
           @value #FFFFFF
         */
        public static int imgly_thumb_handle_color = 2130969516;

        /** Color of the thumb handle when the video trim range has a default value
           @value #FFFFFF
         */
        public static int imgly_thumb_handle_has_default_value = 2130969517;

        /** Tint color of left & right thumbs in the time selector view for the video editor when the min/max range has reached
           @value #FFFFFF
         */
        public static int imgly_thumb_handle_limit_reached_color = 2130969518;

        /** Tint color of the range between left & right thumbs in the time selector view for the video editor.
           @value #FFFFFF
         */
        public static int imgly_time_line_range_color = 2130969519;

        /** Color of the range between left & right thumbs in the time selector view for the video editor when min/max range has reached
           @value #FFFFFF
         */
        public static int imgly_time_line_range_limit_reached_color = 2130969520;

        /** Tint color of the selected area between left & right thumbs in the time selector view for the video editor.
           @value #FFFFFF
         */
        public static int imgly_time_line_selected_area_color = 2130969521;

        /** Background color of the tooltip bar HUD next to the thumbs in the video editor when time line.
           @value @color/imgly_background_color
         */
        public static int imgly_tooltip_background_color = 2130969522;

        /** Background color of the transformation preview in the transformation tool panel.
           @value 0xff1c1c1c
         */
        public static int imgly_transform_background_color = 2130969523;

        /** The transparent color that makes the content invisible. For example used for text background color or active icon color that should be invisible.
           @value 0x00000000
         */
        public static int imgly_transparent_color = 2130969524;

        /** float, maximum value like 10.0
         */
        public static int maxValue = 2130969755;

        /** float, minimum value like 0.0
         */
        public static int minValue = 2130969774;

        public static int rangeBackgroundColor = 2130969915;

        public static int selectedRangeBackgroundColor = 2130969978;

        public static int spanSize = 2130970033;

        public static int tabContent = 2130970091;

        public static int tabTitle = 2130970119;

        public static int thumbDrawable = 2130970194;

        /** !--- Global ---!
         */
        public static int Imgly = 2130968576;

        /** !--- PESDK ---!
         */
        public static int Imgly_PESDK = 2130968577;

        /** !--- Button ---!
         */
        public static int Imgly_PESDK_Button = 2130968578;

        /** !--- Camera ---!
         */
        public static int Imgly_PESDK_Camera = 2130968579;

        /** !--- CameraPreview ---!
         */
        public static int Imgly_PESDK_Camera_CameraPreview = 2130968580;

        /** Camera Preview Focus point
         */
        public static int Imgly_PESDK_Camera_CameraPreview_Focus = 2130968581;

        public static int Imgly_PESDK_Camera_CameraPreview_Surface = 2130968582;

        /** !--- Camera UI ---!
         */
        public static int Imgly_PESDK_Camera_UI = 2130968583;

        /** !--- Footer ---!
         */
        public static int Imgly_PESDK_Camera_UI_Footer = 2130968584;

        /** Filter Button
         */
        public static int Imgly_PESDK_Camera_UI_Footer_Button_FilterButton = 2130968585;

        /** Gallery Button
         */
        public static int Imgly_PESDK_Camera_UI_Footer_Button_GalleryButton = 2130968586;

        public static int Imgly_PESDK_Camera_UI_Footer_Button_ShutterButton = 2130968587;

        /** !--- Footer ---!
         */
        public static int Imgly_PESDK_Camera_UI_Footer_Container = 2130968588;

        public static int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer = 2130968589;

        public static int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer_FilterList = 2130968590;

        /** Slider Transparent
         */
        public static int Imgly_PESDK_Camera_UI_Footer_SeekSlider_Transparent = 2130968591;

        /** Header
         */
        public static int Imgly_PESDK_Camera_UI_Header = 2130968592;

        /** !--- Header Buttons ---!
         */
        public static int Imgly_PESDK_Camera_UI_Header_Button = 2130968593;

        public static int Imgly_PESDK_Camera_UI_Header_Button_FlashButton = 2130968594;

        public static int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Icon = 2130968595;

        public static int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Label = 2130968596;

        public static int Imgly_PESDK_Camera_UI_Header_Button_HDRButton = 2130968597;

        public static int Imgly_PESDK_Camera_UI_Header_Button_SwitchCameraButton = 2130968598;

        /** !--- Editor ---!
         */
        public static int Imgly_PESDK_Editor = 2130968599;

        /** !--- Activity ---!
         */
        public static int Imgly_PESDK_Editor_Activity = 2130968600;

        /** !--- ActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ActionBar = 2130968601;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ActionBar_BottomActionBar = 2130968602;

        /** !--- TopActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ActionBar_TopActionBar = 2130968603;

        /** Preview
         */
        public static int Imgly_PESDK_Editor_Activity_Preview = 2130968604;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_Preview_BottomActionBar = 2130968605;

        /** !--- TopActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_Preview_TopActionBar = 2130968606;

        /** !--- Progress ---!
         */
        public static int Imgly_PESDK_Editor_Activity_Progress = 2130968607;

        /** !--- ToolPanelContainer ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ToolPanelContainer = 2130968608;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ToolPanelContainer_BottomActionBar = 2130968609;

        /** !--- TopActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ToolPanelContainer_TopActionBar = 2130968610;

        /** !--- Panel ---!
         */
        public static int Imgly_PESDK_Editor_Panel = 2130968611;

        /** !--- ADJUST ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Adjust = 2130968612;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Adjust_SeekSlider = 2130968613;

        /** SmallOptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Adjust_SmallOptionList = 2130968614;

        /** AudioCategoryIconItem
         */
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem = 2130968615;

        /** Border
         */
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Border = 2130968616;

        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Icon = 2130968617;

        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Label = 2130968618;

        /** Audio Category Item
         */
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem = 2130968619;

        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Border = 2130968620;

        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Icon = 2130968621;

        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Label = 2130968622;

        /** !--- AudioComposition ---!
         */
        public static int Imgly_PESDK_Editor_Panel_AudioComposition = 2130968623;

        /** Audio Overlay Slider
         */
        public static int Imgly_PESDK_Editor_Panel_AudioComposition_AudioOverlaySlider = 2130968624;

        public static int Imgly_PESDK_Editor_Panel_AudioComposition_SeekSlider = 2130968625;

        /** !--- AudioGallery ---!
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery = 2130968626;

        /** Audio Gallery Vertical
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVertical_Container = 2130968627;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem = 2130968628;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Artist = 2130968629;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Duration = 2130968630;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Label = 2130968631;

        /** Expandable
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_Expandable = 2130968632;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_Expandable_BottomActionBar = 2130968633;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_Expandable_TopActionBar = 2130968634;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_OptionList = 2130968635;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_Thumb = 2130968636;

        /** Video Library Grid
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_VideoLibraryGrid_Container = 2130968637;

        /** !--- BRUSH ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Brush = 2130968638;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Brush_SeekSlider = 2130968639;

        public static int Imgly_PESDK_Editor_Panel_Brush_SmallOptionList = 2130968640;

        /** !--- COLOR ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Color = 2130968641;

        /** Color Item
         */
        public static int Imgly_PESDK_Editor_Panel_Color_ColorItem = 2130968642;

        public static int Imgly_PESDK_Editor_Panel_Color_ColorItem_Background = 2130968643;

        public static int Imgly_PESDK_Editor_Panel_Color_ColorItem_Icon = 2130968644;

        public static int Imgly_PESDK_Editor_Panel_Color_ColorItem_SelectOverlay = 2130968645;

        /** Color Picker
         */
        public static int Imgly_PESDK_Editor_Panel_Color_ColorPicker = 2130968646;

        /** Color Pipette Item
         */
        public static int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem_Border = 2130968647;

        public static int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem_Icon = 2130968648;

        /** !--- FILTER ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Filter = 2130968649;

        /** Filter Item
         */
        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem = 2130968650;

        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Border = 2130968651;

        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Icon = 2130968652;

        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Label = 2130968653;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Filter_SeekSlider = 2130968654;

        /** !--- FOCUS ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Focus = 2130968655;

        /** !--- OptionContainer ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Focus_OptionContainer = 2130968656;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Focus_SeekSlider = 2130968657;

        /** !--- FONT ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Font = 2130968658;

        /** Expandable
         */
        public static int Imgly_PESDK_Editor_Panel_Font_Expandable = 2130968659;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Font_Expandable_BottomActionBar = 2130968660;

        public static int Imgly_PESDK_Editor_Panel_Font_Expandable_TopActionBar = 2130968661;

        public static int Imgly_PESDK_Editor_Panel_Font_FontItem = 2130968662;

        public static int Imgly_PESDK_Editor_Panel_Font_FontItem_Label = 2130968663;

        public static int Imgly_PESDK_Editor_Panel_Font_FontItem_Text = 2130968664;

        /** Font Vertical
         */
        public static int Imgly_PESDK_Editor_Panel_Font_FontVertical_Container = 2130968665;

        public static int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem = 2130968666;

        public static int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Label = 2130968667;

        public static int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Text = 2130968668;

        public static int Imgly_PESDK_Editor_Panel_Font_OptionList = 2130968669;

        public static int Imgly_PESDK_Editor_Panel_Font_Thumb = 2130968670;

        /** !--- FRAME ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Frame = 2130968671;

        /** Frame Item
         */
        public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem = 2130968672;

        public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Icon = 2130968673;

        public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Label = 2130968674;

        public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem_NoneIcon = 2130968675;

        /** Frame Option
         */
        public static int Imgly_PESDK_Editor_Panel_Frame_FrameOption = 2130968676;

        /** OptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Frame_OptionList = 2130968677;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Frame_SeekSlider = 2130968678;

        /** SmallOptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Frame_SmallOptionList = 2130968679;

        /** !--- Menu ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Menu = 2130968680;

        public static int Imgly_PESDK_Editor_Panel_Menu_OptionList = 2130968681;

        /** SmallOptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Menu_SmallOptionList = 2130968682;

        /** !--- default ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Option = 2130968683;

        public static int Imgly_PESDK_Editor_Panel_Option_ActivatableOptionItem = 2130968684;

        public static int Imgly_PESDK_Editor_Panel_Option_OptionItem = 2130968685;

        public static int Imgly_PESDK_Editor_Panel_Option_OptionItem_Icon = 2130968686;

        public static int Imgly_PESDK_Editor_Panel_Option_OptionItem_Label = 2130968687;

        /** !--- OVERLAY ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay = 2130968688;

        /** Blend Mode Item
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem = 2130968689;

        public static int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem_Label = 2130968690;

        /** !--- ModeContainer ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay_ModeContainer = 2130968691;

        public static int Imgly_PESDK_Editor_Panel_Overlay_ModeList = 2130968692;

        /** Overlay Item
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem = 2130968693;

        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Border = 2130968694;

        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Icon = 2130968695;

        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Label = 2130968696;

        /** Thumb
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay = 2130968697;

        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay_Icon = 2130968698;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay_SeekSlider = 2130968699;

        /** !--- small SmallOptionItem ---!
         */
        public static int Imgly_PESDK_Editor_Panel_SmallOptionItem = 2130968700;

        public static int Imgly_PESDK_Editor_Panel_SmallOptionItem_Icon = 2130968701;

        /** Soundstripe
         */
        public static int Imgly_PESDK_Editor_Panel_Soundstripe_Empty = 2130968702;

        public static int Imgly_PESDK_Editor_Panel_Soundstripe_Error = 2130968703;

        public static int Imgly_PESDK_Editor_Panel_Soundstripe_Retry = 2130968704;

        /** SearchBox
         */
        public static int Imgly_PESDK_Editor_Panel_Soundstripe_SearchBox = 2130968705;

        /** !--- SpriteDuration ---!
         */
        public static int Imgly_PESDK_Editor_Panel_SpriteDuration = 2130968706;

        /** SmallOptionList
         */
        public static int Imgly_PESDK_Editor_Panel_SpriteDuration_SmallOptionList = 2130968707;

        public static int Imgly_PESDK_Editor_Panel_SpriteDuration_TrimSpriteSlider = 2130968708;

        /** !--- STICKER ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker = 2130968709;

        /** !--- Expandable ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable = 2130968710;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable_BottomActionBar = 2130968711;

        /** Grid
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Grid = 2130968712;

        public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Thumb = 2130968713;

        public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable_TopActionBar = 2130968714;

        public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_Empty = 2130968715;

        public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_Error = 2130968716;

        public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_Retry = 2130968717;

        /** SearchBox
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_SearchBox = 2130968718;

        /** OptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_OptionList = 2130968719;

        public static int Imgly_PESDK_Editor_Panel_Sticker_SeekSlider = 2130968720;

        public static int Imgly_PESDK_Editor_Panel_Sticker_SmallOptionList = 2130968721;

        /** StickerCategory Item
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem = 2130968722;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Icon = 2130968723;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Label = 2130968724;

        /** Sticker Item
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerItem = 2130968725;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Icon = 2130968726;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Label = 2130968727;

        /** Sticker Option
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerOption = 2130968728;

        /** Sticker Upload Item
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem = 2130968729;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Icon = 2130968730;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Label = 2130968731;

        /** !--- TEXT ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Text = 2130968732;

        /** InputField
         */
        public static int Imgly_PESDK_Editor_Panel_Text_InputField = 2130968733;

        /** OptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Text_OptionList = 2130968734;

        /** SmallOptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Text_SmallOptionList = 2130968735;

        /** TextOptions
         */
        public static int Imgly_PESDK_Editor_Panel_Text_TextOptions = 2130968736;

        /** !--- TEXT DESIGN ---!
         */
        public static int Imgly_PESDK_Editor_Panel_TextDesign = 2130968737;

        /** Color Item
         */
        public static int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem = 2130968738;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem_Icon = 2130968739;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_ColorList = 2130968740;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_InputField = 2130968741;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_OptionList = 2130968742;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_SmallOptionList = 2130968743;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem = 2130968744;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Border = 2130968745;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Icon = 2130968746;

        /** Thumb
         */
        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay = 2130968747;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay_Icon = 2130968748;

        /** TextOptions
         */
        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextOptions = 2130968749;

        /** !--- TOOL ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Tool = 2130968750;

        /** Folder Item
         */
        public static int Imgly_PESDK_Editor_Panel_Tool_FolderItem = 2130968751;

        public static int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Border = 2130968752;

        public static int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Icon = 2130968753;

        public static int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Label = 2130968754;

        public static int Imgly_PESDK_Editor_Panel_Tool_ToolItem = 2130968755;

        public static int Imgly_PESDK_Editor_Panel_Tool_ToolItem_Icon = 2130968756;

        public static int Imgly_PESDK_Editor_Panel_Tool_ToolItem_Label = 2130968757;

        /** !--- TRANSFORM ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Transform = 2130968758;

        /** Flip Button
         */
        public static int Imgly_PESDK_Editor_Panel_Transform_Button_Flip = 2130968759;

        public static int Imgly_PESDK_Editor_Panel_Transform_Button_Rotate = 2130968760;

        /** Crop Item
         */
        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem = 2130968761;

        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Border = 2130968762;

        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Icon = 2130968763;

        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Label = 2130968764;

        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Overlay_Icon = 2130968765;

        public static int Imgly_PESDK_Editor_Panel_Transform_Slider = 2130968766;

        /** Video Category Icon Item
         */
        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem = 2130968767;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Border = 2130968768;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Icon = 2130968769;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Label = 2130968770;

        /** Video Category Item
         */
        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem = 2130968771;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Border = 2130968772;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Icon = 2130968773;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Label = 2130968774;

        /** !--- VideoComposition ---!
         */
        public static int Imgly_PESDK_Editor_Panel_VideoComposition = 2130968775;

        /** Video Item
         */
        public static int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem = 2130968776;

        public static int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem_Holder = 2130968777;

        public static int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem_Icon = 2130968778;

        /** !--- VideoLibrary ---!
         */
        public static int Imgly_PESDK_Editor_Panel_VideoLibrary = 2130968779;

        /** Expandable
         */
        public static int Imgly_PESDK_Editor_Panel_VideoLibrary_Expandable = 2130968780;

        public static int Imgly_PESDK_Editor_Panel_VideoLibrary_OptionList = 2130968781;

        public static int Imgly_PESDK_Editor_Panel_VideoLibrary_Thumb = 2130968782;

        /** !--- VideoTrim ---!
         */
        public static int Imgly_PESDK_Editor_Panel_VideoTrim = 2130968783;

        /** !--- default OptionContainer ---!
         */
        public static int Imgly_PESDK_Editor_Panel_default_OptionContainer = 2130968784;

        /** !--- Popup ---!
         */
        public static int Imgly_PESDK_Editor_Popup = 2130968785;

        /** Brush
         */
        public static int Imgly_PESDK_Editor_Popup_Brush = 2130968786;

        /** Brush Preview
         */
        public static int Imgly_PESDK_Editor_Popup_Brush_BrushPreview = 2130968787;

        public static int Imgly_PESDK_Editor_Popup_Brush_BrushToolPreview = 2130968788;

        /** Button
         */
        public static int Imgly_PESDK_Editor_Popup_Button_Agree = 2130968789;

        public static int Imgly_PESDK_Editor_Popup_Button_Disagree = 2130968790;

        /** !--- ButtonContainer ---!
         */
        public static int Imgly_PESDK_Editor_Popup_ButtonContainer = 2130968791;

        /** !--- Confirm ---!
         */
        public static int Imgly_PESDK_Editor_Popup_Confirm = 2130968792;

        /** Background
         */
        public static int Imgly_PESDK_Editor_Popup_Confirm_Background = 2130968793;

        /** Button
         */
        public static int Imgly_PESDK_Editor_Popup_Confirm_Button_Agree = 2130968794;

        /** !--- ButtonContainer ---!
         */
        public static int Imgly_PESDK_Editor_Popup_Confirm_ButtonContainer = 2130968795;

        public static int Imgly_PESDK_Editor_Popup_Confirm_Text = 2130968796;

        public static int Imgly_PESDK_Editor_Popup_Confirm_Title = 2130968797;

        /** default Background
         */
        public static int Imgly_PESDK_Editor_Popup_Confirm_default_Background = 2130968798;

        /** !--- Error ---!
         */
        public static int Imgly_PESDK_Editor_Popup_Error = 2130968799;

        /** Background
         */
        public static int Imgly_PESDK_Editor_Popup_Error_Background = 2130968800;

        /** Button
         */
        public static int Imgly_PESDK_Editor_Popup_Error_Button_Agree = 2130968801;

        /** !--- ButtonContainer ---!
         */
        public static int Imgly_PESDK_Editor_Popup_Error_ButtonContainer = 2130968802;

        public static int Imgly_PESDK_Editor_Popup_Error_Text = 2130968803;

        public static int Imgly_PESDK_Editor_Popup_Error_Title = 2130968804;

        /** Progress
         */
        public static int Imgly_PESDK_Editor_Popup_Progress = 2130968805;

        public static int Imgly_PESDK_Editor_Popup_Progress_ProgressBar = 2130968806;

        public static int Imgly_PESDK_Editor_Popup_Progress_Value = 2130968807;

        /** !--- SeekSlider ---!
         */
        public static int Imgly_PESDK_SeekSlider = 2130968808;

        /** Transparent
         */
        public static int Imgly_PESDK_SeekSlider_Transparent = 2130968809;

        /** !--- Widget ---!
         */
        public static int Imgly_PESDK_Widget_ActionBar = 2130968810;

        /** AcceptButton
         */
        public static int Imgly_PESDK_Widget_ActionBar_Button_AcceptButton = 2130968811;

        public static int Imgly_PESDK_Widget_ActionBar_Button_CancelButton = 2130968812;

        public static int Imgly_PESDK_Widget_ActionBar_TabBar = 2130968813;

        public static int Imgly_PESDK_Widget_ActionBar_TabBar_Tab = 2130968814;

        /** Tabs
         */
        public static int Imgly_PESDK_Widget_ActionBar_TabBar_Tabs = 2130968815;

        public static int Imgly_PESDK_Widget_ActionBar_TitleAnimationContainer = 2130968816;

        /** TitleItem
         */
        public static int Imgly_PESDK_Widget_ActionBar_TitleAnimationContainer_TitleItem = 2130968817;

        /** default Button
         */
        public static int Imgly_PESDK_Widget_ActionBar_default_Button = 2130968818;

        /** Widget ColorPicker
         */
        public static int Imgly_PESDK_Widget_ColorPicker_AlphaSlider = 2130968819;

        /** Background
         */
        public static int Imgly_PESDK_Widget_ColorPicker_Background = 2130968820;

        public static int Imgly_PESDK_Widget_ColorPicker_ColorValueSlider = 2130968821;

        public static int Imgly_PESDK_Widget_ColorPicker_HueSlider = 2130968822;

        /** !--- SeekSlider ---!
         */
        public static int Imgly_PESDK_Widget_SeekSlider = 2130968823;

        /** !--- SeekSlider Container ---!
         */
        public static int Imgly_PESDK_Widget_SeekSliderContainer = 2130968824;

        /** default ColorPicker
         */
        public static int Imgly_PESDK_Widget_default_ColorPicker = 2130968825;

        /** !--- default Item ---!
         */
        public static int Imgly_PESDK_default_Item = 2130968826;

        public static int Imgly_PESDK_default_Item_Icon = 2130968827;

        public static int Imgly_PESDK_default_Item_Label = 2130968828;

        /** Select Overlay
         */
        public static int Imgly_PESDK_default_Item_SelectOverlay = 2130968829;

        public static int Imgly_PESDK_default_Item_Value = 2130968830;

        /** !--- default OptionList ---!
         */
        public static int Imgly_PESDK_default_OptionList = 2130968831;

        public static int Imgly_Theme = 2130968832;

        public static int Imgly_Theme_NoFullscreen = 2130968833;

        public static int Imgly_Theme_TopActionBar = 2130968834;

        public static int Imgly_Theme_TopActionBar_NoFullscreen = 2130968835;
    }

    public static final class color {
        private color() {
        }

        /** Background color of the actionbar & preview background
           @value 0xff1e1e1e
         */
        public static int imgly_actionBar_background_color = 2131099866;

        public static int imgly_actionBar_background_color_light = 2131099867;

        /** Background color of an selected audio
           @value 0xff292929
         */
        public static int imgly_audio_selection_background_color = 2131099868;

        public static int imgly_audio_selection_background_color_light = 2131099869;

        /** Background color of an selected & highlighted audio in result list
           @value 0x0d303030
         */
        public static int imgly_audio_selection_background_color_selected = 2131099870;

        public static int imgly_audio_selection_background_color_selected_light = 2131099871;

        /** Background color of the color gallery and the destination tab panel.
           @value 0xff000000
         */
        public static int imgly_background_color = 2131099872;

        public static int imgly_background_color_light = 2131099873;

        /** Background color of the brush preview in the brush editor.
           @value 0xff1c1c1c
         */
        public static int imgly_brush_preview_background_color = 2131099874;

        public static int imgly_brush_preview_background_color_light = 2131099875;

        /** Color of the texts on buttons
           @value 0xffffffff
         */
        public static int imgly_button_color = 2131099876;

        /** Color of the texts on disabled buttons
           @value 0xff777777
         */
        public static int imgly_button_color_disabled = 2131099877;

        public static int imgly_button_color_disabled_light = 2131099878;

        public static int imgly_button_color_light = 2131099879;

        /** Color of the texts on pressed buttons
           @value 0xff009cff
         */
        public static int imgly_button_color_pressed = 2131099880;

        public static int imgly_button_color_pressed_light = 2131099881;

        /** Background color of the camera preview placeholder.
           @value 0xff1f1e23
         */
        public static int imgly_camera_background_color = 2131099882;

        public static int imgly_camera_background_color_light = 2131099883;

        /** Background color of the camera footer section.
           @value 0xff2c2c2c
         */
        public static int imgly_camera_footer_background_color = 2131099884;

        public static int imgly_camera_footer_background_color_light = 2131099885;

        /** Background color of the camera header section.
           @value 0xff2c2c2c
         */
        public static int imgly_camera_header_background_color = 2131099886;

        public static int imgly_camera_header_background_color_light = 2131099887;

        /** Color of the icons in the camera's footer and header.
           @value 0xffffffff
         */
        public static int imgly_camera_icon_color = 2131099888;

        public static int imgly_camera_icon_color_light = 2131099889;

        /** Color of the text in the camera editor.
           @value 0xffffffff
         */
        public static int imgly_camera_text_color = 2131099890;

        public static int imgly_camera_text_color_light = 2131099891;

        /** Background color of the crop tools icon.
           @value 0xffffffff
         */
        public static int imgly_crop_icon_fill_color = 2131099892;

        /** Foreground color of the crop tool icon.
           @value 0x00000000
         */
        public static int imgly_crop_icon_fill_color_active = 2131099893;

        public static int imgly_crop_icon_fill_color_active_light = 2131099894;

        public static int imgly_crop_icon_fill_color_light = 2131099895;

        public static int imgly_crop_mask_color = 2131099898;

        /** Background color of the dialogs popup card when the dialog contains custom views
           @value 0xff1e1e1e
         */
        public static int imgly_dialog_background_color = 2131099899;

        public static int imgly_dialog_background_color_light = 2131099900;

        /** Line color for bounding snapping indicator in the editor
           @value 0xff3b78c6
         */
        public static int imgly_editor_bounding_snap_indicator_color = 2131099901;

        public static int imgly_editor_bounding_snap_indicator_color_light = 2131099902;

        /** Line color for position snapping indicator in the editor
           @value 0x99ffffff
         */
        public static int imgly_editor_position_snap_indicator_color = 2131099903;

        public static int imgly_editor_position_snap_indicator_color_light = 2131099904;

        /** Line color for rotation snapping indicator in the editor
           @value 0xffffffff
         */
        public static int imgly_editor_rotation_snap_indicator_color = 2131099905;

        public static int imgly_editor_rotation_snap_indicator_color_light = 2131099906;

        /** The main text color in the editor.
           @value 0xffffffff
         */
        public static int imgly_editor_text_color = 2131099907;

        public static int imgly_editor_text_color_light = 2131099908;

        /** A supplementary color for secondary content in the editor's UI.
           @value 0xff777777
         */
        public static int imgly_editor_text_color_secondary = 2131099909;

        public static int imgly_editor_text_color_secondary_light = 2131099910;

        /** The GIPHY AttributionLine resource color. This color is used for the background color of the attribution as well. Giphy uses white here but it must be used on black background. If the background is not dark, use inverted colors.
           @value 0xffffffff
         */
        public static int imgly_giphy_sticker_resource_color = 2131099911;

        /** The GIPHY AttributionLine color. This color is used for the text of the attribution. Giphy uses black here but it must be used on white background. If the background is not light, use inverted colors.
           @value 0xff000000
         */
        public static int imgly_giphy_sticker_text_color = 2131099912;

        /** The highlight color for borders and important UI elements.
           @value 0xff44a2ba
         */
        public static int imgly_highlight_color = 2131099913;

        public static int imgly_highlight_color_light = 2131099914;

        /** Color for the icons' active border
           @value 0xffffffff
         */
        public static int imgly_icon_border_color_active = 2131099915;

        public static int imgly_icon_border_color_active_light = 2131099916;

        /** Color of the icons in the editor's UI components.
           @value 0xffffffff
         */
        public static int imgly_icon_color = 2131099917;

        /** Color of the active icons in the editor's UI components.
           @value 0xff44a2ba
         */
        public static int imgly_icon_color_active = 2131099918;

        public static int imgly_icon_color_active_light = 2131099919;

        /** Color of the disabled icon in the editor.
           @value 0xff494949
         */
        public static int imgly_icon_color_disabled = 2131099920;

        public static int imgly_icon_color_disabled_light = 2131099921;

        public static int imgly_icon_color_light = 2131099922;

        /** The color of the editor's un-selected icon for objects rendered on canvas.
           @value 0xffffffff
         */
        public static int imgly_icon_color_on_canvas = 2131099923;

        /** The color of the editor's disabled icon for objects rendered on canvas.
           @value 0xffcccccc
         */
        public static int imgly_icon_color_on_canvas_disabled = 2131099924;

        public static int imgly_icon_color_on_canvas_disabled_light = 2131099925;

        public static int imgly_icon_color_on_canvas_light = 2131099926;

        /** A supplementary color for secondary icons in the editor's UI.
           @value 0xff434343
         */
        public static int imgly_icon_color_secondary = 2131099927;

        public static int imgly_icon_color_secondary_light = 2131099928;

        public static int imgly_lable_color_states = 2131099929;

        /** Background color of the option tool panel. This is the data view which displays options of current selected tool.
           @value 0xff292929
         */
        public static int imgly_optionToolBar_background_color = 2131099930;

        public static int imgly_optionToolBar_background_color_light = 2131099931;

        /** Background color of the quick option tool panel. This is the panel which shows information about current selection e.g. selected stickers, or duration trim options.
           @value 0xff3b3b47
         */
        public static int imgly_quickOptionToolBar_background_color = 2131099932;

        public static int imgly_quickOptionToolBar_background_color_light = 2131099933;

        /** The color of the shuffle (on/off) icon in the audio selector.
           @value #FFFFFF
         */
        public static int imgly_shuffle_icon_color = 2131099934;

        public static int imgly_shuffle_icon_color_light = 2131099935;

        /** The overlay color of the shuffle (on/off) icon in the audio selector.
           @value #303030
         */
        public static int imgly_shuffle_icon_overlay_color = 2131099936;

        public static int imgly_shuffle_icon_overlay_color_light = 2131099937;

        /** Background color of the form slider.
           @value 0xff383838
         */
        public static int imgly_slider_background_color = 2131099938;

        public static int imgly_slider_background_color_light = 2131099939;

        /** Tint color of left (min) and right (max) thumb.
           @value 0xffffffff
         */
        public static int imgly_slider_thumb_color = 2131099940;

        /** Tint color of left (min) and right (max) thumb.
           @value 0xff494949
         */
        public static int imgly_slider_thumb_color_disabled = 2131099941;

        public static int imgly_slider_thumb_color_disabled_light = 2131099942;

        public static int imgly_slider_thumb_color_light = 2131099943;

        /** Tint color of the regular track part of slider.
           @value 0xff383838
         */
        public static int imgly_slider_track_color = 2131099944;

        public static int imgly_slider_track_color_light = 2131099945;

        /** Tint color of the progress track. (In tools with default value set +/- section.)
           @value 0xff44a2ba
         */
        public static int imgly_slider_track_color_progress = 2131099946;

        public static int imgly_slider_track_color_progress_light = 2131099947;

        /** SpriteSelectorSlider double thumb
         */
        public static int imgly_sprite_handle_line_color = 2131099948;

        public static int imgly_sprite_handle_thumb_color = 2131099949;

        /** Background color of an selected & highlighted sticker in result list
           @value @color/imgly_highlight_color
         */
        public static int imgly_sticker_selection_background_color = 2131099950;

        public static int imgly_sticker_selection_background_color_light = 2131099951;

        /** The main color for text in the editor.
           @value 0xffcccccc
         */
        public static int imgly_text_color = 2131099952;

        /** The color usually used for active text in the editor's UI.
           @value 0xffffffff
         */
        public static int imgly_text_color_active = 2131099953;

        public static int imgly_text_color_active_light = 2131099954;

        public static int imgly_text_color_light = 2131099955;

        /** Background color of the text input for sticker and adjustment (crop brightness...) labels.
           @value 0xFF434343
         */
        public static int imgly_text_input_background_color = 2131099956;

        public static int imgly_text_input_background_color_light = 2131099957;

        /** The text background color for objects rendered on canvas.
           @value 0x00000000
         */
        public static int imgly_text_on_image_background_color = 2131099958;

        public static int imgly_text_on_image_background_color_light = 2131099959;

        /** The main text color for font objects rendered on canvas.
           @value 0xffffffff
         */
        public static int imgly_text_on_image_color = 2131099960;

        public static int imgly_text_on_image_color_light = 2131099961;

        /** The supplementary text color for font objects rendered on canvas.
           @value 0xff777777
         */
        public static int imgly_text_on_image_color_secondary = 2131099962;

        public static int imgly_text_on_image_color_secondary_light = 2131099963;

        /** Tint color of left & right thumbs in the time selector view for the video editor.
           @value #FFFFFF
         */
        public static int imgly_thumb_handle_color = 2131099964;

        public static int imgly_thumb_handle_color_light = 2131099965;

        /** Color of the thumb handle when the video trim range has a default value
           @value #FFFFFF
         */
        public static int imgly_thumb_handle_has_default_value = 2131099966;

        public static int imgly_thumb_handle_has_default_value_light = 2131099967;

        /** Tint color of left & right thumbs in the time selector view for the video editor when the min/max range has reached
           @value #FFFFFF
         */
        public static int imgly_thumb_handle_limit_reached_color = 2131099968;

        public static int imgly_thumb_handle_limit_reached_color_light = 2131099969;

        /** Tint color of the range between left & right thumbs in the time selector view for the video editor.
           @value #FFFFFF
         */
        public static int imgly_time_line_range_color = 2131099970;

        public static int imgly_time_line_range_color_light = 2131099971;

        /** Color of the range between left & right thumbs in the time selector view for the video editor when min/max range has reached
           @value #FFFFFF
         */
        public static int imgly_time_line_range_limit_reached_color = 2131099972;

        public static int imgly_time_line_range_limit_reached_color_light = 2131099973;

        /** Tint color of the selected area between left & right thumbs in the time selector view for the video editor.
           @value #FFFFFF
         */
        public static int imgly_time_line_selected_area_color = 2131099974;

        public static int imgly_time_line_selected_area_color_light = 2131099975;

        /** Background color of the tooltip bar HUD next to the thumbs in the video editor when time line.
           @value @color/imgly_background_color
         */
        public static int imgly_tooltip_background_color = 2131099976;

        public static int imgly_tooltip_background_color_light = 2131099977;

        /** Background color of the transformation preview in the transformation tool panel.
           @value 0xff1c1c1c
         */
        public static int imgly_transform_background_color = 2131099978;

        public static int imgly_transform_background_color_light = 2131099979;

        /** The transparent color that makes the content invisible. For example used for text background color or active icon color that should be invisible.
           @value 0x00000000
         */
        public static int imgly_transparent_color = 2131099980;

        public static int imgly_transparent_color_light = 2131099981;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int container_item_height = 2131165291;

        public static int container_item_marginTop = 2131165292;

        public static int container_item_width = 2131165293;

        public static int default_padding_side = 2131165297;

        public static int default_preview_height = 2131165298;

        public static int default_preview_image_height = 2131165299;

        public static int default_slider_bar_height = 2131165300;

        public static int default_slider_handler_radius = 2131165301;

        public static int default_slider_height = 2131165302;

        public static int default_slider_margin = 2131165303;

        public static int default_text_size = 2131165304;

        public static int folder_list_margin_left = 2131165395;

        public static int folder_list_margin_right = 2131165396;

        public static int item_label_text_size = 2131165417;

        public static int quick_option_margin_left = 2131166047;

        public static int quick_option_margin_right = 2131166048;

        public static int small_option_container_height = 2131166051;

        public static int small_option_container_margin = 2131166052;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int imgly_broken_or_missing_file = 2131231122;

        public static int imgly_button = 2131231123;

        public static int imgly_button_click_overlay = 2131231124;

        public static int imgly_button_disabled = 2131231125;

        public static int imgly_button_normal = 2131231126;

        public static int imgly_button_pressed = 2131231127;

        public static int imgly_dialog_background = 2131231143;

        public static int imgly_icon_add = 2131231185;

        public static int imgly_icon_back = 2131231189;

        public static int imgly_icon_bgremoval = 2131231190;

        public static int imgly_icon_cancel = 2131231195;

        public static int imgly_icon_color_picker = 2131231196;

        public static int imgly_icon_color_selected = 2131231197;

        public static int imgly_icon_confirm = 2131231198;

        public static int imgly_icon_default_color_bg = 2131231200;

        public static int imgly_icon_default_color_fill = 2131231201;

        public static int imgly_icon_delete = 2131231202;

        public static int imgly_icon_download = 2131231203;

        public static int imgly_icon_edit = 2131231204;

        public static int imgly_icon_horizontal_flip = 2131231208;

        public static int imgly_icon_item_options = 2131231210;

        public static int imgly_icon_mute_unmute = 2131231211;

        public static int imgly_icon_muted = 2131231212;

        public static int imgly_icon_option_add = 2131231213;

        public static int imgly_icon_option_align_resize = 2131231223;

        public static int imgly_icon_option_align_resize_active = 2131231224;

        public static int imgly_icon_option_align_resize_normal = 2131231225;

        public static int imgly_icon_option_bgremoval = 2131231229;

        public static int imgly_icon_option_bgremoval_active = 2131231230;

        public static int imgly_icon_option_bgremoval_normal = 2131231231;

        public static int imgly_icon_option_bring_to_front = 2131231238;

        public static int imgly_icon_option_color_pipette = 2131231242;

        public static int imgly_icon_option_flip_horizontal = 2131231249;

        public static int imgly_icon_option_flip_horizontal_active = 2131231250;

        public static int imgly_icon_option_flip_horizontal_normal = 2131231251;

        public static int imgly_icon_option_flip_vertical = 2131231252;

        public static int imgly_icon_option_flip_vertical_active = 2131231253;

        public static int imgly_icon_option_flip_vertical_normal = 2131231254;

        public static int imgly_icon_option_magic = 2131231282;

        public static int imgly_icon_option_magic_active = 2131231283;

        public static int imgly_icon_option_magic_normal = 2131231284;

        public static int imgly_icon_option_opacity = 2131231285;

        public static int imgly_icon_option_opacity_active = 2131231286;

        public static int imgly_icon_option_opacity_normal = 2131231287;

        public static int imgly_icon_option_rotate_left = 2131231289;

        public static int imgly_icon_option_rotate_left_active = 2131231290;

        public static int imgly_icon_option_rotate_left_normal = 2131231291;

        public static int imgly_icon_option_rotate_right = 2131231292;

        public static int imgly_icon_option_rotate_right_active = 2131231293;

        public static int imgly_icon_option_rotate_right_normal = 2131231294;

        public static int imgly_icon_option_selected_brush_color_bg = 2131231298;

        public static int imgly_icon_option_selected_brush_color_fill = 2131231299;

        public static int imgly_icon_option_sprite_duration = 2131231308;

        public static int imgly_icon_option_sticker_color_bg = 2131231312;

        public static int imgly_icon_option_sticker_color_fill = 2131231313;

        public static int imgly_icon_option_text_background_color_bg = 2131231323;

        public static int imgly_icon_option_text_background_color_fill = 2131231324;

        public static int imgly_icon_option_text_color_bg = 2131231325;

        public static int imgly_icon_option_text_color_fill = 2131231326;

        public static int imgly_icon_option_undo = 2131231330;

        public static int imgly_icon_pause = 2131231334;

        public static int imgly_icon_photoroll = 2131231335;

        public static int imgly_icon_play = 2131231336;

        public static int imgly_icon_play_pause = 2131231337;

        public static int imgly_icon_play_pause_option = 2131231338;

        public static int imgly_icon_redo = 2131231339;

        public static int imgly_icon_redo_disabled = 2131231340;

        public static int imgly_icon_redo_enabled = 2131231341;

        public static int imgly_icon_remove_bg = 2131231342;

        public static int imgly_icon_replace = 2131231343;

        public static int imgly_icon_reset = 2131231344;

        public static int imgly_icon_restore_bg = 2131231345;

        public static int imgly_icon_save = 2131231347;

        public static int imgly_icon_save_compat = 2131231348;

        public static int imgly_icon_straighten = 2131231356;

        public static int imgly_icon_to_front = 2131231377;

        public static int imgly_icon_to_front_disabled = 2131231378;

        public static int imgly_icon_to_front_enabled = 2131231379;

        public static int imgly_icon_tool_adjust = 2131231380;

        public static int imgly_icon_tool_audio = 2131231381;

        public static int imgly_icon_tool_brush = 2131231382;

        public static int imgly_icon_tool_filters = 2131231383;

        public static int imgly_icon_tool_focus = 2131231384;

        public static int imgly_icon_tool_frame = 2131231385;

        public static int imgly_icon_tool_overlay = 2131231386;

        public static int imgly_icon_tool_sticker = 2131231387;

        public static int imgly_icon_tool_text = 2131231388;

        public static int imgly_icon_tool_text_design = 2131231389;

        public static int imgly_icon_tool_transform = 2131231390;

        public static int imgly_icon_tool_trim = 2131231391;

        public static int imgly_icon_tool_video_composition = 2131231392;

        public static int imgly_icon_undo = 2131231393;

        public static int imgly_icon_undo_disabled = 2131231394;

        public static int imgly_icon_undo_enabled = 2131231395;

        public static int imgly_icon_unmuted = 2131231396;

        public static int imgly_icon_vertical_flip = 2131231397;

        /** activatable Container
         */
        public static int imgly_item_activatable_border = 2131231402;

        public static int imgly_item_border = 2131231403;

        public static int imgly_item_color_overlay = 2131231404;

        public static int imgly_item_folder_overlay = 2131231405;

        public static int imgly_item_folder_overlay_active = 2131231406;

        public static int imgly_item_folder_overlay_normal = 2131231407;

        public static int imgly_item_select = 2131231408;

        public static int imgly_item_underline = 2131231415;

        public static int imgly_list_item_label_background = 2131231418;

        public static int imgly_list_thumb = 2131231419;

        /** SpriteSelectorSlider double thumb
         */
        public static int imgly_list_thumb_handle = 2131231420;

        public static int imgly_list_thumb_normal = 2131231421;

        public static int imgly_list_thumb_pressed = 2131231422;

        public static int imgly_slider_background = 2131231499;

        public static int imgly_slider_progress = 2131231500;

        public static int imgly_slider_thumb = 2131231501;

        public static int imgly_slider_thumb_disabled = 2131231502;

        public static int imgly_slider_thumb_normal = 2131231503;

        public static int imgly_slider_thumb_pressed = 2131231504;

        public static int imgly_transparent_identity_alpha_slider = 2131231659;

        public static int imgly_transparent_identity_color_item = 2131231660;
    }

    public static final class id {
        private id() {
        }

        public static int acceptButton = 2131361808;

        public static int actionBarTitleBox = 2131361853;

        public static int agreeButton = 2131361886;

        public static int cancelButton = 2131361975;

        public static int colorPicker = 2131362004;

        public static int colorView = 2131362005;

        /** !--- Color ---!
         */
        public static int color_picker_alpha = 2131362006;

        public static int color_picker_hue = 2131362007;

        public static int color_picker_select = 2131362008;

        public static int contentHolder = 2131362017;

        public static int contentText = 2131362019;

        public static int disagreeButton = 2131362061;

        public static int draggerThumb = 2131362071;

        public static int editorTitle = 2131362083;

        public static int image = 2131362252;

        public static int imglyActionBar = 2131362261;

        public static int itemOptionIcon = 2131362276;

        public static int label = 2131362280;

        public static int notificationBackground = 2131362580;

        /** !--- OptionList ---!
         */
        public static int optionBar = 2131362591;

        public static int optionList = 2131362592;

        /** Progress Indicator
         */
        public static int progress = 2131362618;

        public static int progressBar = 2131362619;

        public static int progressView = 2131362620;

        public static int quickOptionList = 2131362623;

        public static int rootView = 2131362653;

        public static int seekBarContainer = 2131362696;

        public static int seekBarSlider = 2131362697;

        public static int selected_overlay = 2131362701;

        public static int spacer = 2131362732;

        public static int tabBar = 2131362770;

        public static int tabList = 2131362771;

        public static int titleText = 2131362811;

        /** !--- Tool Panel ---!
         */
        public static int toolPanelContainer = 2131362815;
    }

    public static final class layout {
        private layout() {
        }

        public static int imgly_activity_photo_editor = 2131558494;

        public static int imgly_list_item_activatable_option = 2131558498;

        public static int imgly_list_item_color = 2131558503;

        public static int imgly_list_item_color_pipette = 2131558504;

        public static int imgly_list_item_folder = 2131558510;

        public static int imgly_list_item_option = 2131558515;

        public static int imgly_list_item_quick_option = 2131558518;

        public static int imgly_list_item_space = 2131558519;

        public static int imgly_list_item_tool = 2131558524;

        public static int imgly_option_list = 2131558531;

        public static int imgly_panel_tool_color = 2131558536;

        public static int imgly_panel_tool_menu = 2131558542;

        public static int imgly_popup_activity_spinner = 2131558557;

        public static int imgly_popup_confirm_dialog = 2131558559;

        public static int imgly_popup_error_dialog = 2131558560;

        public static int imgly_widget_actionbar = 2131558561;

        public static int imgly_widget_actionbar_tab = 2131558562;

        public static int imgly_widget_actionbar_tabs = 2131558563;

        public static int imgly_widget_actionbar_title = 2131558564;

        public static int imgly_widget_color_picker = 2131558565;

        public static int imgly_widget_slider = 2131558566;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131951647;

        public static int pesdk_adjustments_title_name = 2131952155;

        public static int pesdk_brush_title_name = 2131952163;

        public static int pesdk_common_button_flipH = 2131952169;

        public static int pesdk_common_button_flipV = 2131952170;

        public static int pesdk_common_button_redo = 2131952171;

        public static int pesdk_common_button_undo = 2131952172;

        public static int pesdk_common_remove_bg = 2131952173;

        public static int pesdk_common_title_aquamarinColor = 2131952174;

        public static int pesdk_common_title_blackColor = 2131952175;

        public static int pesdk_common_title_blueColor = 2131952176;

        public static int pesdk_common_title_colorPicker = 2131952177;

        public static int pesdk_common_title_goldColor = 2131952178;

        public static int pesdk_common_title_grayColor = 2131952179;

        public static int pesdk_common_title_greenColor = 2131952180;

        public static int pesdk_common_title_lightBlueColor = 2131952181;

        public static int pesdk_common_title_oliveColor = 2131952182;

        public static int pesdk_common_title_orangeColor = 2131952183;

        public static int pesdk_common_title_orchidColor = 2131952184;

        public static int pesdk_common_title_pinkColor = 2131952185;

        public static int pesdk_common_title_pipettableColor = 2131952186;

        public static int pesdk_common_title_purpleColor = 2131952187;

        public static int pesdk_common_title_redColor = 2131952188;

        public static int pesdk_common_title_transparentColor = 2131952189;

        public static int pesdk_common_title_whiteColor = 2131952190;

        public static int pesdk_common_title_yellowColor = 2131952191;

        public static int pesdk_editor_accept = 2131952192;

        public static int pesdk_editor_button_closeEditorAlertCancelation = 2131952193;

        public static int pesdk_editor_button_closeEditorAlertConfirmation = 2131952194;

        public static int pesdk_editor_button_somethingWentWrongCloseEditor = 2131952195;

        public static int pesdk_editor_cancel = 2131952196;

        public static int pesdk_editor_compositionToShort_cancel = 2131952197;

        public static int pesdk_editor_compositionToShort_ok = 2131952198;

        public static int pesdk_editor_goto_settings_cancel = 2131952199;

        public static int pesdk_editor_goto_settings_message = 2131952200;

        public static int pesdk_editor_goto_settings_ok = 2131952201;

        public static int pesdk_editor_goto_settings_title = 2131952202;

        public static int pesdk_editor_save = 2131952203;

        public static int pesdk_editor_text_closeImageEditorAlert = 2131952204;

        public static int pesdk_editor_text_closeVideoEditorAlert = 2131952205;

        public static int pesdk_editor_text_compositionTooShort = 2131952206;

        public static int pesdk_editor_text_exportProgress = 2131952207;

        public static int pesdk_editor_text_exportProgressUnknown = 2131952208;

        public static int pesdk_editor_text_loadProgress = 2131952209;

        public static int pesdk_editor_text_loadProgressUnknown = 2131952210;

        public static int pesdk_editor_text_somethingWentWrongAlert = 2131952211;

        public static int pesdk_editor_text_videoTooShortAlert = 2131952212;

        public static int pesdk_editor_title_closeEditorAlert = 2131952213;

        public static int pesdk_editor_title_compositionTooShort = 2131952214;

        public static int pesdk_editor_title_mainMenu = 2131952215;

        public static int pesdk_editor_title_name = 2131952216;

        public static int pesdk_editor_title_somethingWentWrongAlert = 2131952217;

        public static int pesdk_editor_title_videoTooShortAlert = 2131952218;

        public static int pesdk_editor_write_permission_denied = 2131952219;

        public static int pesdk_filter_title_name = 2131952299;

        public static int pesdk_focus_title_name = 2131952305;

        public static int pesdk_frame_title_name = 2131952315;

        public static int pesdk_overlay_title_name = 2131952335;

        public static int pesdk_sticker_title_name = 2131952352;

        public static int pesdk_textDesign_title_name = 2131952382;

        public static int pesdk_text_title_name = 2131952400;

        public static int pesdk_transform_title_name = 2131952407;

        public static int vesdk_audio_composition_title_name = 2131952583;

        public static int vesdk_video_composition_title_name = 2131952596;

        public static int vesdk_video_trim_title_name = 2131952601;
    }

    public static final class style {
        private style() {
        }

        /** !--- Global ---!
         */
        public static int Imgly = 2132017488;

        /** !--- PESDK ---!
         */
        public static int Imgly_PESDK = 2132017489;

        /** !--- Button ---!
         */
        public static int Imgly_PESDK_Button = 2132017490;

        /** !--- Camera ---!
         */
        public static int Imgly_PESDK_Camera = 2132017491;

        /** !--- CameraPreview ---!
         */
        public static int Imgly_PESDK_Camera_CameraPreview = 2132017492;

        /** Camera Preview Focus point
           
           Possible override values:
             CameraPreviewFocusView_imgly_focus_view_preview_duration
             CameraPreviewFocusView_imgly_focus_view_animation_duration
         */
        public static int Imgly_PESDK_Camera_CameraPreview_Focus = 2132017493;

        /** Camera Surface for Preview
           
           Possible override values:
             CameraSurfaceView_imgly_auto_focus_enabled
             CameraSurfaceView_imgly_pinch_zoom_enabled
         */
        public static int Imgly_PESDK_Camera_CameraPreview_Surface = 2132017494;

        /** !--- Camera UI ---!
         */
        public static int Imgly_PESDK_Camera_UI = 2132017495;

        /** !--- Footer ---!
         */
        public static int Imgly_PESDK_Camera_UI_Footer = 2132017496;

        /** !--- Foot Button ---!
         */
        public static int Imgly_PESDK_Camera_UI_Footer_Button = 2132017497;

        /** Filter Button
         */
        public static int Imgly_PESDK_Camera_UI_Footer_Button_FilterButton = 2132017498;

        /** Gallery Button
         */
        public static int Imgly_PESDK_Camera_UI_Footer_Button_GalleryButton = 2132017499;

        public static int Imgly_PESDK_Camera_UI_Footer_Button_ShutterButton = 2132017500;

        /** !--- Footer ---!
         */
        public static int Imgly_PESDK_Camera_UI_Footer_Container = 2132017501;

        public static int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer = 2132017502;

        public static int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer_FilterList = 2132017503;

        /** Slider
         */
        public static int Imgly_PESDK_Camera_UI_Footer_SeekSlider = 2132017504;

        /** Slider Transparent
         */
        public static int Imgly_PESDK_Camera_UI_Footer_SeekSlider_Transparent = 2132017505;

        /** Header
         */
        public static int Imgly_PESDK_Camera_UI_Header = 2132017506;

        /** !--- Header Buttons ---!
         */
        public static int Imgly_PESDK_Camera_UI_Header_Button = 2132017507;

        public static int Imgly_PESDK_Camera_UI_Header_Button_FlashButton = 2132017508;

        public static int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Icon = 2132017509;

        public static int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Label = 2132017510;

        public static int Imgly_PESDK_Camera_UI_Header_Button_HDRButton = 2132017511;

        public static int Imgly_PESDK_Camera_UI_Header_Button_SwitchCameraButton = 2132017512;

        /** !--- Editor ---!
         */
        public static int Imgly_PESDK_Editor = 2132017513;

        /** !--- Activity ---!
         */
        public static int Imgly_PESDK_Editor_Activity = 2132017514;

        /** !--- ActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ActionBar = 2132017515;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ActionBar_BottomActionBar = 2132017516;

        /** !--- TopActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ActionBar_TopActionBar = 2132017517;

        /** Preview
         */
        public static int Imgly_PESDK_Editor_Activity_Preview = 2132017518;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_Preview_BottomActionBar = 2132017519;

        /** !--- TopActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_Preview_TopActionBar = 2132017520;

        /** !--- Progress ---!
         */
        public static int Imgly_PESDK_Editor_Activity_Progress = 2132017521;

        /** !--- ToolPanelContainer ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ToolPanelContainer = 2132017522;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ToolPanelContainer_BottomActionBar = 2132017523;

        /** !--- TopActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Activity_ToolPanelContainer_TopActionBar = 2132017524;

        /** !--- Panel ---!
         */
        public static int Imgly_PESDK_Editor_Panel = 2132017525;

        /** !--- ADJUST ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Adjust = 2132017526;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Adjust_SeekSlider = 2132017527;

        /** SmallOptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Adjust_SmallOptionList = 2132017528;

        /** !--- AUDIO ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Audio = 2132017529;

        /** AudioCategoryIconItem
         */
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem = 2132017530;

        /** Border
         */
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Border = 2132017531;

        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Icon = 2132017532;

        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Label = 2132017533;

        /** Audio Category Item
         */
        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem = 2132017534;

        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Border = 2132017535;

        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Icon = 2132017536;

        public static int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Label = 2132017537;

        /** !--- AudioComposition ---!
         */
        public static int Imgly_PESDK_Editor_Panel_AudioComposition = 2132017538;

        /** Audio Overlay Slider
         */
        public static int Imgly_PESDK_Editor_Panel_AudioComposition_AudioOverlaySlider = 2132017539;

        /** Slider
         */
        public static int Imgly_PESDK_Editor_Panel_AudioComposition_SeekSlider = 2132017540;

        /** !--- AudioGallery ---!
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery = 2132017541;

        /** Audio Gallery Vertical
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVertical = 2132017542;

        /** Container
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVertical_Container = 2132017543;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem = 2132017544;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Artist = 2132017545;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Duration = 2132017546;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Label = 2132017547;

        /** Expandable
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_Expandable = 2132017548;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_Expandable_BottomActionBar = 2132017549;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_Expandable_TopActionBar = 2132017550;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_OptionList = 2132017551;

        public static int Imgly_PESDK_Editor_Panel_AudioGallery_Thumb = 2132017552;

        /** Video Library Grid
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_VideoLibraryGrid = 2132017553;

        /** Container
         */
        public static int Imgly_PESDK_Editor_Panel_AudioGallery_VideoLibraryGrid_Container = 2132017554;

        /** !--- BRUSH ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Brush = 2132017555;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Brush_SeekSlider = 2132017556;

        public static int Imgly_PESDK_Editor_Panel_Brush_SmallOptionList = 2132017557;

        /** !--- COLOR ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Color = 2132017558;

        /** Color Item
         */
        public static int Imgly_PESDK_Editor_Panel_Color_ColorItem = 2132017559;

        public static int Imgly_PESDK_Editor_Panel_Color_ColorItem_Background = 2132017560;

        public static int Imgly_PESDK_Editor_Panel_Color_ColorItem_Icon = 2132017561;

        public static int Imgly_PESDK_Editor_Panel_Color_ColorItem_SelectOverlay = 2132017562;

        /** Color Picker
         */
        public static int Imgly_PESDK_Editor_Panel_Color_ColorPicker = 2132017563;

        /** Color Pipette Item
         */
        public static int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem = 2132017564;

        public static int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem_Border = 2132017565;

        public static int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem_Icon = 2132017566;

        /** !--- FILTER ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Filter = 2132017567;

        /** Filter Item
         */
        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem = 2132017568;

        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Border = 2132017569;

        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Icon = 2132017570;

        public static int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Label = 2132017571;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Filter_SeekSlider = 2132017572;

        /** !--- FOCUS ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Focus = 2132017573;

        /** !--- OptionContainer ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Focus_OptionContainer = 2132017574;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Focus_SeekSlider = 2132017575;

        /** !--- FONT ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Font = 2132017576;

        /** Expandable
         */
        public static int Imgly_PESDK_Editor_Panel_Font_Expandable = 2132017577;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Font_Expandable_BottomActionBar = 2132017578;

        public static int Imgly_PESDK_Editor_Panel_Font_Expandable_TopActionBar = 2132017579;

        public static int Imgly_PESDK_Editor_Panel_Font_FontItem = 2132017580;

        public static int Imgly_PESDK_Editor_Panel_Font_FontItem_Label = 2132017581;

        public static int Imgly_PESDK_Editor_Panel_Font_FontItem_Text = 2132017582;

        /** Font Vertical
         */
        public static int Imgly_PESDK_Editor_Panel_Font_FontVertical = 2132017583;

        /** Container
         */
        public static int Imgly_PESDK_Editor_Panel_Font_FontVertical_Container = 2132017584;

        public static int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem = 2132017585;

        public static int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Label = 2132017586;

        public static int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Text = 2132017587;

        public static int Imgly_PESDK_Editor_Panel_Font_OptionList = 2132017588;

        public static int Imgly_PESDK_Editor_Panel_Font_Thumb = 2132017589;

        /** !--- FRAME ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Frame = 2132017590;

        /** Frame Item
         */
        public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem = 2132017591;

        public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Icon = 2132017592;

        public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Label = 2132017593;

        public static int Imgly_PESDK_Editor_Panel_Frame_FrameItem_NoneIcon = 2132017594;

        /** Frame Option
         */
        public static int Imgly_PESDK_Editor_Panel_Frame_FrameOption = 2132017595;

        /** OptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Frame_OptionList = 2132017596;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Frame_SeekSlider = 2132017597;

        /** SmallOptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Frame_SmallOptionList = 2132017598;

        /** !--- Menu ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Menu = 2132017599;

        public static int Imgly_PESDK_Editor_Panel_Menu_OptionList = 2132017600;

        /** SmallOptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Menu_SmallOptionList = 2132017601;

        /** !--- default ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Option = 2132017602;

        public static int Imgly_PESDK_Editor_Panel_Option_ActivatableOptionItem = 2132017603;

        public static int Imgly_PESDK_Editor_Panel_Option_OptionItem = 2132017604;

        public static int Imgly_PESDK_Editor_Panel_Option_OptionItem_Icon = 2132017605;

        public static int Imgly_PESDK_Editor_Panel_Option_OptionItem_Label = 2132017606;

        /** !--- OVERLAY ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay = 2132017607;

        /** Blend Mode Item
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem = 2132017608;

        public static int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem_Label = 2132017609;

        /** !--- ModeContainer ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay_ModeContainer = 2132017610;

        public static int Imgly_PESDK_Editor_Panel_Overlay_ModeList = 2132017611;

        /** Overlay Item
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem = 2132017612;

        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Border = 2132017613;

        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Icon = 2132017614;

        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Label = 2132017615;

        /** Thumb
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay = 2132017616;

        public static int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay_Icon = 2132017617;

        /** SeekSlider
         */
        public static int Imgly_PESDK_Editor_Panel_Overlay_SeekSlider = 2132017618;

        /** !--- small SmallOptionItem ---!
         */
        public static int Imgly_PESDK_Editor_Panel_SmallOptionItem = 2132017619;

        public static int Imgly_PESDK_Editor_Panel_SmallOptionItem_Icon = 2132017620;

        /** Soundstripe
         */
        public static int Imgly_PESDK_Editor_Panel_Soundstripe = 2132017621;

        public static int Imgly_PESDK_Editor_Panel_Soundstripe_Empty = 2132017622;

        public static int Imgly_PESDK_Editor_Panel_Soundstripe_Error = 2132017623;

        public static int Imgly_PESDK_Editor_Panel_Soundstripe_Retry = 2132017624;

        /** SearchBox
         */
        public static int Imgly_PESDK_Editor_Panel_Soundstripe_SearchBox = 2132017625;

        /** !--- SpriteDuration ---!
         */
        public static int Imgly_PESDK_Editor_Panel_SpriteDuration = 2132017626;

        /** SmallOptionList
         */
        public static int Imgly_PESDK_Editor_Panel_SpriteDuration_SmallOptionList = 2132017627;

        public static int Imgly_PESDK_Editor_Panel_SpriteDuration_TrimSpriteSlider = 2132017628;

        /** !--- STICKER ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker = 2132017629;

        /** !--- Expandable ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable = 2132017630;

        /** !--- BottomActionBar ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable_BottomActionBar = 2132017631;

        /** Grid
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Grid = 2132017632;

        public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Thumb = 2132017633;

        public static int Imgly_PESDK_Editor_Panel_Sticker_Expandable_TopActionBar = 2132017634;

        /** Giphy
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy = 2132017635;

        public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_Empty = 2132017636;

        public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_Error = 2132017637;

        public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_Retry = 2132017638;

        /** SearchBox
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_Giphy_SearchBox = 2132017639;

        /** OptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_OptionList = 2132017640;

        public static int Imgly_PESDK_Editor_Panel_Sticker_SeekSlider = 2132017641;

        public static int Imgly_PESDK_Editor_Panel_Sticker_SmallOptionList = 2132017642;

        /** StickerCategory Item
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem = 2132017643;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Icon = 2132017644;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Label = 2132017645;

        /** Sticker Item
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerItem = 2132017646;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Icon = 2132017647;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Label = 2132017648;

        /** Sticker Option
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerOption = 2132017649;

        /** Sticker Upload Item
         */
        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem = 2132017650;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Icon = 2132017651;

        public static int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Label = 2132017652;

        /** !--- TEXT ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Text = 2132017653;

        /** InputField
         */
        public static int Imgly_PESDK_Editor_Panel_Text_InputField = 2132017654;

        /** OptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Text_OptionList = 2132017655;

        /** SmallOptionList
         */
        public static int Imgly_PESDK_Editor_Panel_Text_SmallOptionList = 2132017656;

        /** TextOptions
         */
        public static int Imgly_PESDK_Editor_Panel_Text_TextOptions = 2132017657;

        /** !--- TEXT DESIGN ---!
         */
        public static int Imgly_PESDK_Editor_Panel_TextDesign = 2132017658;

        /** Color Item
         */
        public static int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem = 2132017659;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem_Icon = 2132017660;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_ColorList = 2132017661;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_InputField = 2132017662;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_OptionList = 2132017663;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_SmallOptionList = 2132017664;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem = 2132017665;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Border = 2132017666;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Icon = 2132017667;

        /** Thumb
         */
        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay = 2132017668;

        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay_Icon = 2132017669;

        /** TextOptions
         */
        public static int Imgly_PESDK_Editor_Panel_TextDesign_TextOptions = 2132017670;

        /** !--- TOOL ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Tool = 2132017671;

        /** Folder Item
         */
        public static int Imgly_PESDK_Editor_Panel_Tool_FolderItem = 2132017672;

        public static int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Border = 2132017673;

        public static int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Icon = 2132017674;

        public static int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Label = 2132017675;

        public static int Imgly_PESDK_Editor_Panel_Tool_ToolItem = 2132017676;

        public static int Imgly_PESDK_Editor_Panel_Tool_ToolItem_Icon = 2132017677;

        public static int Imgly_PESDK_Editor_Panel_Tool_ToolItem_Label = 2132017678;

        /** !--- TRANSFORM ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Transform = 2132017679;

        /** Transform Button
         */
        public static int Imgly_PESDK_Editor_Panel_Transform_Button = 2132017680;

        /** Flip Button
         */
        public static int Imgly_PESDK_Editor_Panel_Transform_Button_Flip = 2132017681;

        public static int Imgly_PESDK_Editor_Panel_Transform_Button_Rotate = 2132017682;

        /** Crop Item
         */
        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem = 2132017683;

        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Border = 2132017684;

        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Icon = 2132017685;

        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Label = 2132017686;

        /** Thumb
         */
        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Overlay = 2132017687;

        public static int Imgly_PESDK_Editor_Panel_Transform_CropItem_Overlay_Icon = 2132017688;

        public static int Imgly_PESDK_Editor_Panel_Transform_Slider = 2132017689;

        /** !--- VIDEO ---!
         */
        public static int Imgly_PESDK_Editor_Panel_Video = 2132017690;

        /** Video Category Icon Item
         */
        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem = 2132017691;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Border = 2132017692;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Icon = 2132017693;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Label = 2132017694;

        /** Video Category Item
         */
        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem = 2132017695;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Border = 2132017696;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Icon = 2132017697;

        public static int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Label = 2132017698;

        /** !--- VideoComposition ---!
         */
        public static int Imgly_PESDK_Editor_Panel_VideoComposition = 2132017699;

        /** Video Item
         */
        public static int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem = 2132017700;

        public static int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem_Holder = 2132017701;

        public static int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem_Icon = 2132017702;

        /** !--- VideoLibrary ---!
         */
        public static int Imgly_PESDK_Editor_Panel_VideoLibrary = 2132017703;

        /** Expandable
         */
        public static int Imgly_PESDK_Editor_Panel_VideoLibrary_Expandable = 2132017704;

        public static int Imgly_PESDK_Editor_Panel_VideoLibrary_OptionList = 2132017705;

        public static int Imgly_PESDK_Editor_Panel_VideoLibrary_Thumb = 2132017706;

        /** !--- VideoTrim ---!
         */
        public static int Imgly_PESDK_Editor_Panel_VideoTrim = 2132017707;

        /** !--- default ---!
         */
        public static int Imgly_PESDK_Editor_Panel_default = 2132017708;

        /** !--- default OptionContainer ---!
         */
        public static int Imgly_PESDK_Editor_Panel_default_OptionContainer = 2132017709;

        /** !--- Popup ---!
         */
        public static int Imgly_PESDK_Editor_Popup = 2132017710;

        /** Brush
         */
        public static int Imgly_PESDK_Editor_Popup_Brush = 2132017711;

        /** Brush Preview
         */
        public static int Imgly_PESDK_Editor_Popup_Brush_BrushPreview = 2132017712;

        public static int Imgly_PESDK_Editor_Popup_Brush_BrushToolPreview = 2132017713;

        /** Button
         */
        public static int Imgly_PESDK_Editor_Popup_Button = 2132017714;

        public static int Imgly_PESDK_Editor_Popup_Button_Agree = 2132017715;

        public static int Imgly_PESDK_Editor_Popup_Button_Disagree = 2132017716;

        /** !--- ButtonContainer ---!
         */
        public static int Imgly_PESDK_Editor_Popup_ButtonContainer = 2132017717;

        /** !--- Confirm ---!
         */
        public static int Imgly_PESDK_Editor_Popup_Confirm = 2132017718;

        /** Background
         */
        public static int Imgly_PESDK_Editor_Popup_Confirm_Background = 2132017719;

        /** Button
         */
        public static int Imgly_PESDK_Editor_Popup_Confirm_Button = 2132017720;

        public static int Imgly_PESDK_Editor_Popup_Confirm_Button_Agree = 2132017721;

        /** !--- ButtonContainer ---!
         */
        public static int Imgly_PESDK_Editor_Popup_Confirm_ButtonContainer = 2132017722;

        public static int Imgly_PESDK_Editor_Popup_Confirm_Text = 2132017723;

        public static int Imgly_PESDK_Editor_Popup_Confirm_Title = 2132017724;

        /** default Background
         */
        public static int Imgly_PESDK_Editor_Popup_Confirm_default_Background = 2132017725;

        /** !--- Error ---!
         */
        public static int Imgly_PESDK_Editor_Popup_Error = 2132017726;

        /** Background
         */
        public static int Imgly_PESDK_Editor_Popup_Error_Background = 2132017727;

        /** Button
         */
        public static int Imgly_PESDK_Editor_Popup_Error_Button = 2132017728;

        public static int Imgly_PESDK_Editor_Popup_Error_Button_Agree = 2132017729;

        /** !--- ButtonContainer ---!
         */
        public static int Imgly_PESDK_Editor_Popup_Error_ButtonContainer = 2132017730;

        public static int Imgly_PESDK_Editor_Popup_Error_Text = 2132017731;

        public static int Imgly_PESDK_Editor_Popup_Error_Title = 2132017732;

        /** Progress
         */
        public static int Imgly_PESDK_Editor_Popup_Progress = 2132017733;

        public static int Imgly_PESDK_Editor_Popup_Progress_ProgressBar = 2132017734;

        public static int Imgly_PESDK_Editor_Popup_Progress_Value = 2132017735;

        /** !--- SeekSlider ---!
         */
        public static int Imgly_PESDK_SeekSlider = 2132017736;

        /** Transparent
         */
        public static int Imgly_PESDK_SeekSlider_Transparent = 2132017737;

        /** !--- Widget ---!
         */
        public static int Imgly_PESDK_Widget = 2132017738;

        /** !--- ActionBar ---!
         */
        public static int Imgly_PESDK_Widget_ActionBar = 2132017739;

        /** Button
         */
        public static int Imgly_PESDK_Widget_ActionBar_Button = 2132017740;

        /** AcceptButton
         */
        public static int Imgly_PESDK_Widget_ActionBar_Button_AcceptButton = 2132017741;

        public static int Imgly_PESDK_Widget_ActionBar_Button_CancelButton = 2132017742;

        public static int Imgly_PESDK_Widget_ActionBar_TabBar = 2132017743;

        public static int Imgly_PESDK_Widget_ActionBar_TabBar_Tab = 2132017744;

        /** Tabs
         */
        public static int Imgly_PESDK_Widget_ActionBar_TabBar_Tabs = 2132017745;

        public static int Imgly_PESDK_Widget_ActionBar_TitleAnimationContainer = 2132017746;

        /** TitleItem
         */
        public static int Imgly_PESDK_Widget_ActionBar_TitleAnimationContainer_TitleItem = 2132017747;

        /** default Button
         */
        public static int Imgly_PESDK_Widget_ActionBar_default_Button = 2132017748;

        /** Widget ColorPicker
         */
        public static int Imgly_PESDK_Widget_ColorPicker = 2132017749;

        /** AlphaSlider
         */
        public static int Imgly_PESDK_Widget_ColorPicker_AlphaSlider = 2132017750;

        /** Background
         */
        public static int Imgly_PESDK_Widget_ColorPicker_Background = 2132017751;

        public static int Imgly_PESDK_Widget_ColorPicker_ColorValueSlider = 2132017752;

        public static int Imgly_PESDK_Widget_ColorPicker_HueSlider = 2132017753;

        /** !--- SeekSlider ---!
         */
        public static int Imgly_PESDK_Widget_SeekSlider = 2132017754;

        /** !--- SeekSlider Container ---!
         */
        public static int Imgly_PESDK_Widget_SeekSliderContainer = 2132017755;

        /** default ColorPicker
         */
        public static int Imgly_PESDK_Widget_default_ColorPicker = 2132017756;

        /** !--- PESDK DEFAULT ---!
         */
        public static int Imgly_PESDK_default = 2132017757;

        /** !--- default Item ---!
         */
        public static int Imgly_PESDK_default_Item = 2132017758;

        public static int Imgly_PESDK_default_Item_Icon = 2132017759;

        public static int Imgly_PESDK_default_Item_Label = 2132017760;

        /** Select Overlay
         */
        public static int Imgly_PESDK_default_Item_SelectOverlay = 2132017761;

        public static int Imgly_PESDK_default_Item_Value = 2132017762;

        /** !--- default OptionList ---!
         */
        public static int Imgly_PESDK_default_OptionList = 2132017763;

        public static int Theme_Imgly = 2132018048;

        public static int Theme_Imgly_DayNight = 2132018049;

        public static int Theme_Imgly_DayNight_NoFullscreen = 2132018050;

        public static int Theme_Imgly_DayNight_TopActionBar = 2132018051;

        public static int Theme_Imgly_DayNight_TopActionBar_NoFullscreen = 2132018052;

        public static int Theme_Imgly_Light = 2132018053;

        public static int Theme_Imgly_Light_NoFullscreen = 2132018054;

        public static int Theme_Imgly_Light_TopActionBar = 2132018055;

        public static int Theme_Imgly_Light_TopActionBar_NoFullscreen = 2132018056;

        public static int Theme_Imgly_NoFullscreen = 2132018057;

        public static int Theme_Imgly_TopActionBar = 2132018058;

        public static int Theme_Imgly_TopActionBar_NoFullscreen = 2132018059;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] BorderRadius = {
            2130968977
        };

        public static int BorderRadius_borderRadius = 0;

        public static int[] GridListView = {
            2130970033
        };

        public static int GridListView_spanSize = 0;

        public static int[] HorizontalListView = {
            2130968896
        };

        public static int HorizontalListView_animateItems = 0;

        public static int[] ImgLyTabContent = {
            2130970119
        };

        public static int ImgLyTabContent_tabTitle = 0;

        public static int[] ImgLyTitleBar = {
            2130970091
        };

        public static int ImgLyTitleBar_tabContent = 0;

        public static int[] SeekSlider = {
            2130969755,
            2130969774,
            2130969915,
            2130969978,
            2130970194
        };

        public static int SeekSlider_maxValue = 0;

        public static int SeekSlider_minValue = 1;

        public static int SeekSlider_rangeBackgroundColor = 2;

        public static int SeekSlider_selectedRangeBackgroundColor = 3;

        public static int SeekSlider_thumbDrawable = 4;
    }
}
