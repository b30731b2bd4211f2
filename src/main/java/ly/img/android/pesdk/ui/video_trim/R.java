package ly.img.android.pesdk.ui.video_trim;

public final class R {

    public static final class attr {

        public static int accelerationOffset = 2130968838;

        public static int advancedInformationMode = 2130968885;

        public static int autoZoomEnabled = 2130968918;

        public static int displayFrameInsteadOfFractionOfSecond = 2130969248;

        public static int drawInsideSelectedArea = 2130969262;

        public static int drawOutsideSelectedArea = 2130969263;

        public static int durationTimeBackgroundColor = 2130969280;

        public static int durationTimeTextColor = 2130969281;

        public static int interpolateIndicatorColor = 2130969535;

        public static int limitReachedColorAnimationTime = 2130969658;

        public static int pauseWhenSeeking = 2130969871;

        public static int rubberBandOffset = 2130969958;

        public static int showTimeInMaxLabel = 2130970002;

        public static int showTimeInMinLabel = 2130970003;

        public static int targetFrameImageAspect = 2130970121;

        public static int timeLineOutsideAlpha = 2130970214;

        public static int timeLineRangeBorderThickness = 2130970215;

        public static int timeLineRangeCornerRadius = 2130970216;

        public static int timeLineRangeThumbColor = 2130970217;

        public static int timeLineRangeThumbHasDefaultColor = 2130970218;

        public static int timeLineRangeThumbLimitReachedColor = 2130970219;

        public static int timeLineRangeThumbMarkColor = 2130970220;

        public static int timeLineRangeThumbMarkHeight = 2130970221;

        public static int timeLineRangeThumbMarkLimitColor = 2130970222;

        public static int timeLineRangeThumbMarkThickness = 2130970223;

        public static int timeLineRangeThumbMarkWidth = 2130970224;

        public static int timeLineRangeThumbTouchOffset = 2130970225;

        public static int timeLineRangeThumbWidth = 2130970226;

        public static int timeLineSelectedAreaColor = 2130970227;

        public static int timeLineThumbColor = 2130970228;

        public static int timeLineThumbWidth = 2130970229;

        public static int timeLineThumpPadding = 2130970230;

        private attr() {
        }
    }

    public static final class id {

        public static int contentHolder = 2131362017;

        public static int currentTime = 2131362031;

        public static int duration = 2131362073;

        public static int playPauseToggle = 2131362610;

        public static int rootView = 2131362653;

        public static int trimSlider = 2131362832;

        private id() {
        }
    }

    private R() {
    }

    public static final class layout {

        public static int imgly_list_item_video_frame = 2131558529;

        public static int imgly_panel_tool_video_trim = 2131558556;

        private layout() {
        }
    }

    public static final class string {

        public static int vesdk_trim_add_clip_button = 2131952589;

        public static int vesdk_trim_current_time = 2131952590;

        public static int vesdk_trim_duration = 2131952591;

        public static int vesdk_trim_max_reached = 2131952592;

        public static int vesdk_trim_min_reached = 2131952593;

        public static int vesdk_trim_slider_duration = 2131952594;

        public static int vesdk_trim_too_short = 2131952595;

        public static int vesdk_video_trim_title_name = 2131952601;

        private string() {
        }
    }

    public static final class style {

        public static int Imgly_PESDK_Editor_Panel_VideoTrim = 2132017707;

        private style() {
        }
    }

    public static final class styleable {

        /**
         * @see #TrimSlider_accelerationOffset
         * @see #TrimSlider_advancedInformationMode
         * @see #TrimSlider_autoZoomEnabled
         * @see #TrimSlider_displayFrameInsteadOfFractionOfSecond
         * @see #TrimSlider_drawInsideSelectedArea
         * @see #TrimSlider_drawOutsideSelectedArea
         * @see #TrimSlider_durationTimeBackgroundColor
         * @see #TrimSlider_durationTimeTextColor
         * @see #TrimSlider_interpolateIndicatorColor
         * @see #TrimSlider_limitReachedColorAnimationTime
         * @see #TrimSlider_pauseWhenSeeking
         * @see #TrimSlider_rubberBandOffset
         * @see #TrimSlider_showTimeInMaxLabel
         * @see #TrimSlider_showTimeInMinLabel
         * @see #TrimSlider_targetFrameImageAspect
         * @see #TrimSlider_timeLineOutsideAlpha
         * @see #TrimSlider_timeLineRangeBorderThickness
         * @see #TrimSlider_timeLineRangeCornerRadius
         * @see #TrimSlider_timeLineRangeThumbColor
         * @see #TrimSlider_timeLineRangeThumbHasDefaultColor
         * @see #TrimSlider_timeLineRangeThumbLimitReachedColor
         * @see #TrimSlider_timeLineRangeThumbMarkColor
         * @see #TrimSlider_timeLineRangeThumbMarkHeight
         * @see #TrimSlider_timeLineRangeThumbMarkLimitColor
         * @see #TrimSlider_timeLineRangeThumbMarkThickness
         * @see #TrimSlider_timeLineRangeThumbMarkWidth
         * @see #TrimSlider_timeLineRangeThumbTouchOffset
         * @see #TrimSlider_timeLineRangeThumbWidth
         * @see #TrimSlider_timeLineSelectedAreaColor
         * @see #TrimSlider_timeLineThumbColor
         * @see #TrimSlider_timeLineThumbWidth
         * @see #TrimSlider_timeLineThumpPadding
         */
        public static int[] TrimSlider = {
                2130968838, 2130968885, 2130968918, 2130969248, 2130969262,
                2130969263, 2130969280, 2130969281, 2130969535, 2130969658,
                2130969871, 2130969958, 2130970002, 2130970003, 2130970121,
                2130970214, 2130970215, 2130970216, 2130970217, 2130970218,
                2130970219, 2130970220, 2130970221, 2130970222, 2130970223,
                2130970224, 2130970225, 2130970226, 2130970227, 2130970228,
                2130970229, 2130970230
        };

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#accelerationOffset}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_accelerationOffset = 0;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#advancedInformationMode}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_advancedInformationMode = 1;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#autoZoomEnabled}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_autoZoomEnabled = 2;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#displayFrameInsteadOfFractionOfSecond}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_displayFrameInsteadOfFractionOfSecond = 3;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#drawInsideSelectedArea}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_drawInsideSelectedArea = 4;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#drawOutsideSelectedArea}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_drawOutsideSelectedArea = 5;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#durationTimeBackgroundColor}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_durationTimeBackgroundColor = 6;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#durationTimeTextColor}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_durationTimeTextColor = 7;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#interpolateIndicatorColor}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_interpolateIndicatorColor = 8;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#limitReachedColorAnimationTime}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_limitReachedColorAnimationTime = 9;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#pauseWhenSeeking}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_pauseWhenSeeking = 10;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#rubberBandOffset}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_rubberBandOffset = 11;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#showTimeInMaxLabel}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_showTimeInMaxLabel = 12;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#showTimeInMinLabel}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_showTimeInMinLabel = 13;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#targetFrameImageAspect}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_targetFrameImageAspect = 14;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineOutsideAlpha}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineOutsideAlpha = 15;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeBorderThickness}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeBorderThickness = 16;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeCornerRadius}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeCornerRadius = 17;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeThumbColor}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeThumbColor = 18;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeThumbHasDefaultColor}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeThumbHasDefaultColor = 19;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeThumbLimitReachedColor}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeThumbLimitReachedColor = 20;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeThumbMarkColor}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeThumbMarkColor = 21;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeThumbMarkHeight}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeThumbMarkHeight = 22;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeThumbMarkLimitColor}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeThumbMarkLimitColor = 23;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeThumbMarkThickness}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeThumbMarkThickness = 24;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeThumbMarkWidth}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeThumbMarkWidth = 25;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeThumbTouchOffset}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeThumbTouchOffset = 26;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineRangeThumbWidth}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineRangeThumbWidth = 27;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineSelectedAreaColor}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineSelectedAreaColor = 28;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineThumbColor}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineThumbColor = 29;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineThumbWidth}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineThumbWidth = 30;

        /**
         * <p>
         * This symbol is the offset where the {@link ly.img.android.pesdk.ui.video_trim.R.attr#timeLineThumpPadding}
         * attribute's value can be found in the {@link #TrimSlider} array.
         */
        public static int TrimSlider_timeLineThumpPadding = 31;

        private styleable() {
        }
    }
}
