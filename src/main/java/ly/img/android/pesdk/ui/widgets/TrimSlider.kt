package ly.img.android.pesdk.ui.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Insets
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.graphics.withSave

import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import java.io.Closeable
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.concurrent.write
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.video.VideoThumbnailGenerator
import ly.img.android.pesdk.backend.model.CompositionPart
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RectRecycler
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.stateHandlerResolve
import ly.img.android.pesdk.backend.text_design.type.DrawableFont
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIView
import ly.img.android.pesdk.kotlin_extension.ThemeReader
import ly.img.android.pesdk.kotlin_extension.butMax
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.kotlin_extension.upscaleToLog2
import ly.img.android.pesdk.ui.video_trim.BuildConfig
import ly.img.android.pesdk.ui.video_trim.R
import ly.img.android.pesdk.utils.BitmapFactoryUtils
import ly.img.android.pesdk.utils.DoubleEvaluator
import ly.img.android.pesdk.utils.ForgettableTreeMap
import ly.img.android.pesdk.utils.MathUtils
import ly.img.android.pesdk.utils.ResourceUtils
import ly.img.android.pesdk.utils.TimeUtils
import ly.img.android.pesdk.utils.TransformedMotionEvent
import ly.img.android.pesdk.utils.clamp
import ly.img.android.pesdk.utils.convert

/**
 * TrimSlider shows the thumbnails of a video and lets the user select the trim range and the current time.
 * It is configurable and themeable through xml attributes.
 *
 *
 * This class needs some Settings to work properly
 * - [ly.img.android.pesdk.backend.model.state.TrimSettings]<br></br>
 * - [ly.img.android.pesdk.backend.model.state.VideoCompositionSettings]<br></br>
 * - [ly.img.android.pesdk.backend.model.state.VideoState]<br></br>
 * - [ly.img.android.pesdk.backend.model.state.LoadState]<br></br>
 *
 *
 */
open class TrimSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
  : ImgLyUIView(context, attrs, defStyleAttr, defStyleRes) {


  val themeReader: ThemeReader = ThemeReader(R.styleable.TrimSlider)


  // region Customizable properties
  // Those properties can be setup through the xml -> attrs.xml / styles.xml

  /**
   * Shows the duration of the selection as a label.
   *
   *
   * Default: false
   */
  var advancedInformationMode: Boolean by themeReader.bool(false, R.styleable.TrimSlider_advancedInformationMode)

  /**
   * Enables/disables the time label in the min duration tooltip
   *
   * Default: [SHOW_TIME_IN_MIN_LABEL]
   */
  var showTimeInMinLabel: Boolean by themeReader.bool(SHOW_TIME_IN_MIN_LABEL, R.styleable.TrimSlider_showTimeInMinLabel)

  /**
   * Enables/disables the time label in the max duration tooltip
   *
   * Default: [SHOW_TIME_IN_MAX_LABEL]
   */
  var showTimeInMaxLabel: Boolean by themeReader.bool(SHOW_TIME_IN_MAX_LABEL, R.styleable.TrimSlider_showTimeInMaxLabel)

  /**
   * This property tells the [TrimSlider] how large the thumbnail image will be.
   *
   *
   * - __Example: 0.343 = height * 0.343__
   *
   *
   * Default: 0.3409091
   */
  var targetFrameImageAspect: Float by themeReader.float(TARGET_FRAME_IMAGE_ASPECT, R.styleable.TrimSlider_targetFrameImageAspect)

  /**
   * Sets the opacity of the thumbnail images outside of the selected area.
   *
   * Default: 0.3
   */
  var timeLineOutsideAlpha: Float by themeReader.float(TIME_LINE_OUTSIDE_ALPHA, R.styleable.TrimSlider_timeLineOutsideAlpha)

  /**
   * Sets the vertical padding of the time thumb.
   * Getter and Setter use value in Pixel
   *
   * Default: 4 * uiDensity
   */
  var timeLineThumpPadding: Float by themeReader.size(TIME_LINE_THUMB_PADDING_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineThumpPadding)

  /**
   * Sets the thumbs width
   * Getter and Setter use value in Pixel
   *
   * Default: 4 * uiDensity
   */
  var timeLineThumbWidth: Float by themeReader.size(TIME_LINE_THUMB_WIDTH_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineThumbWidth)

  /**
   * Sets the corner radius of the range thumbs
   * Getter and Setter use value in Pixel
   *
   * Default: 4 * uiDensity
   */
  var timeLineRangeCornerRadius: Float by themeReader.size(TIME_LINE_RANGE_CORNER_RADIUS_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeCornerRadius)

  /**
   * This attribute defines the space for the range thumbs on both sides.
   *
   * Default: 24 * uiDensity
   */
  var timeLineRangeThumbWidth: Float by themeReader.size(TIME_LINE_RANGE_THUMB_WIDTH_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeThumbWidth)

  /**
   * This attribute defines the border thickness of the range thumbs
   *
   * Default: 4 * uiDensity
   */
  var timeLineRangeBorderThickness: Float by themeReader.size(TIME_LINE_RANGE_BORDER_THICKNESS_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeBorderThickness)

  /**
   * The attribute defines the width of the small thumb mark in the range thumbs
   *
   * Default: 8 * uiDensity
   */
  var timeLineRangeThumbMarkWidth: Float by themeReader.size(TIME_LINE_RANGE_THUMB_MARK_WIDTH_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeThumbMarkWidth)

  /**
   * The attribute defines the height of the small thumb mark in the range thumbs
   *
   * Default: 20 * uiDensity
   */
  var timeLineRangeThumbMarkHeight: Float by themeReader.size(TIME_LINE_RANGE_THUMB_MARK_HEIGHT_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeThumbMarkHeight)

  /**
   * The attribute defines the thickness of the small thumb mark in the range thumbs
   *
   * Default: 2 * uiDensity
   */
  var timeLineRangeThumbMarkThickness: Float by themeReader.size(TIME_LINE_RANGE_THUMB_MARK_THICKNESS_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeThumbMarkThickness)

  /**
   *
   * The minimum touch size of the range thumbs and the time thumb.
   * Getter and Setter use value in Pixel
   *
   * Default: 46 * uiDensity
   */
  var timeLineRangeThumbTouchOffset: Float by themeReader.size(TIME_LINE_RANGE_THUMB_TOUCH_OFFSET_IN_DP * uiDensity, R.styleable.TrimSlider_timeLineRangeThumbTouchOffset)

  /**
   *
   * Sets the distance outside of the time line from where the selection starts to move on its own while dragging a range thumb.
   * Getter and Setter use value in Pixel
   *
   * Default: 23 * uiDensity
   */
  var accelerationOffset: Float by themeReader.size(ACCELERATION_OFFSET_IN_DP * uiDensity, R.styleable.TrimSlider_accelerationOffset)

  /**
   * Sets the offset where the thumb stay on its position.
   * While scrolling further out of the "rubberBandOffset" area the content will scroll.
   *
   * Default: 10 * uiDensity
   */
  var rubberBandOffset: Float by themeReader.size(10f * uiDensity, R.styleable.TrimSlider_rubberBandOffset)

  /**
   *
   * displays the current frame instead of the fraction of a second
   *
   *
   * Default: [DISPLAY_FRAME_INSTEAD_OF_FRACTION_OF_SECOND]
   */
  var displayFrameInsteadOfFractionOfSecond: Boolean by themeReader.bool(DISPLAY_FRAME_INSTEAD_OF_FRACTION_OF_SECOND, R.styleable.TrimSlider_displayFrameInsteadOfFractionOfSecond)

  /**
   * Duration of the limit reached color animation. The time is in ms.
   *
   *
   * Default: 500
   */
  var limitReachedColorAnimationTime: Int by themeReader.int(LIMIT_REACHED_COLOR_ANIMATION_TIME.toInt(), R.styleable.TrimSlider_limitReachedColorAnimationTime)

  /**
   * This property defines the color of the time indicator thump.
   *
   *
   * Default: theme attribute `imgly_thumb_handle_color`
   */
  var timeLineThumbColor: Int by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_THUMB_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineThumbColor)

  /**
   * This color will be used if the value is still on the default [minValue, maxValue]
   *
   *
   * Default: theme attribute `imgly_thumb_handle_has_default_value`
   */
  var timeLineRangeThumbHasDefaultColor: Int by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_RANGE_THUMB_MARK_HAS_DEFAULT_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineRangeThumbHasDefaultColor)

  /**
   * This color will be used to highlight that the max slider length is reached
   *
   *
   * Default: theme attribute `imgly_time_line_range_limit_reached_color`
   */
  var timeLineRangeThumbLimitReachedColor: Int by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_RANGE_THUMB_LIMIT_REACHED_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineRangeThumbLimitReachedColor)

  /**
   * This color will be used for the line in the thumb to highlight that the max slider length is reached
   *
   *
   * Default: theme attribute `imgly_thumb_handle_limit_reached_color`
   */
  var timeLineRangeThumbMarkLimitColor: Int by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_RANGE_THUMB_MARK_LIMIT_MARK_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineRangeThumbMarkLimitColor)

  /**
   * This color will be used as default when the slider is not reaching the min or max values.
   *
   *
   * Default: theme attribute `imgly_time_line_range_color`
   */
  var timeLineRangeThumbColor: Int by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_RANGE_THUMB_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineRangeThumbColor)

  /**
   * Default color of the little line in the range thumb
   *
   *
   * Default: theme attribute `imgly_thumb_handle_color`
   */
  var timeLineRangeThumbMarkColor: Int by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_RANGE_THUMB_MARK_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineRangeThumbMarkColor)

  /**
   * Background color of the time indication on the video.
   *
   *
   * Default: theme attribute `imgly_tooltip_background_color`
   */
  var durationTimeBackgroundColor: Int by themeReader.int(ResourceUtils.getStyledColor(context, DURATION_TIME_BACKGROUND_COLOR_ATTR, null), R.styleable.TrimSlider_durationTimeBackgroundColor)

  /**
   * text color of the time indication on the video.
   *
   *
   * Default: theme attribute `imgly_text_on_image_color`
   */
  var durationTimeTextColor: Int by themeReader.int(ResourceUtils.getStyledColor(context, DURATION_TIME_TEXT_COLOR_ATTR, null), R.styleable.TrimSlider_durationTimeTextColor)

  /**
   * Sets the color of the overlay that appears inside the selected area if 'drawInsideSelectedArea' is set true.
   *
   *
   * Default: theme attribute `imgly_time_line_selected_area_color`
   */
  var timeLineSelectedAreaColor: Int by themeReader.int(ResourceUtils.getStyledColor(context, TIME_LINE_SELECTED_AREA_COLOR_ATTR, null), R.styleable.TrimSlider_timeLineSelectedAreaColor)

  /**
   * Default flag if the time view should scale automatically to the selected range.
   *
   *
   * Default: `true`.
   */
  var autoZoomEnabled: Boolean by themeReader.bool(true, R.styleable.TrimSlider_autoZoomEnabled)

  /**
   * Pause the video while the user is trying to scrub
   *
   * Default is `true`
   */
  var pauseWhenSeeking: Boolean by themeReader.bool(true, R.styleable.TrimSlider_pauseWhenSeeking)

  /**
   * Default flag if the time view should add a overlay on the picture within the selected range.
   *
   *
   * Default: `false`.
   */
  var drawInsideSelectedArea: Boolean by themeReader.bool(false, R.styleable.TrimSlider_drawInsideSelectedArea)

  /**
   * Default flag if the time view should fade out the thumbnails outside the selected area.
   *
   *
   * Default: `true`.
   */
  var drawOutsideSelectedArea: Boolean by themeReader.bool(true, R.styleable.TrimSlider_drawOutsideSelectedArea)

  /**
   * Default flag if the time view should interpolate it indicator colors.
   *
   *
   * Default: `true`.
   */
  var interpolateIndicatorColor: Boolean by themeReader.bool(true, R.styleable.TrimSlider_interpolateIndicatorColor)

  // endregion

  // region Initialisation
  /**
   * Initializes the attributes from xml and set the LayoutDirection to LTR.
   */
  init {
    themeReader.load(context, attrs, defStyleAttr, defStyleRes)

    // The time line is always laid out from left to right
    layoutDirection = View.LAYOUT_DIRECTION_LTR
  }
  // endregion

  companion object {
    // region constants
    /**
     * Default value of [showTimeInMinLabel].
     */
    @JvmField
    var SHOW_TIME_IN_MIN_LABEL: Boolean = false

    /**
     * Default value of [showTimeInMaxLabel].
     */
    @JvmField
    var SHOW_TIME_IN_MAX_LABEL: Boolean = false

    @JvmField
    var TARGET_FRAME_IMAGE_ASPECT: Float = 0.3409091f
    @JvmField
    var TIME_LINE_OUTSIDE_ALPHA: Float = 0.3f

    @JvmField
    var TIME_LINE_THUMB_PADDING_IN_DP: Float = 4.0f
    @JvmField
    var TIME_LINE_THUMB_WIDTH_IN_DP: Float = 4.0f

    @JvmField
    var TIME_LINE_RANGE_CORNER_RADIUS_IN_DP: Float = 4.0f

    @JvmField
    var TIME_LINE_RANGE_THUMB_WIDTH_IN_DP: Float = 24.0f

    @JvmField
    var TIME_LINE_RANGE_BORDER_THICKNESS_IN_DP: Float = 4.0f

    @JvmField
    var TIME_LINE_RANGE_THUMB_MARK_WIDTH_IN_DP: Float = 8.0f

    /**
     * The height of the small line in the range thumb bar.
     *
     *
     * Default: 20
     */
    @JvmField
    var TIME_LINE_RANGE_THUMB_MARK_HEIGHT_IN_DP: Float = 20.0f

    /**
     * The width of the small line in the range thumb bar.
     *
     *
     * Default: 2
     */
    @JvmField
    var TIME_LINE_RANGE_THUMB_MARK_THICKNESS_IN_DP: Float = 2.0f

    /**
     *
     * The minimum touch size of the range thumbs in dp.
     */
    @JvmField
    var TIME_LINE_RANGE_THUMB_TOUCH_OFFSET_IN_DP: Float = 46.0f

    @JvmField
    var ACCELERATION_OFFSET_IN_DP: Float = 23.0f

    @JvmField
    var DISPLAY_FRAME_INSTEAD_OF_FRACTION_OF_SECOND: Boolean = false

    @JvmField
    var LIMIT_REACHED_COLOR_ANIMATION_TIME: Long = 500L

    @JvmField
    var TIME_LINE_THUMB_COLOR_ATTR: Int = ly.img.android.pesdk.ui.R.attr.imgly_thumb_handle_color

    @JvmField
    var TIME_LINE_RANGE_THUMB_MARK_HAS_DEFAULT_COLOR_ATTR: Int = ly.img.android.pesdk.ui.R.attr.imgly_thumb_handle_has_default_value

    @JvmField
    var TIME_LINE_RANGE_THUMB_LIMIT_REACHED_COLOR_ATTR: Int = ly.img.android.pesdk.ui.R.attr.imgly_time_line_range_limit_reached_color

    @JvmField
    var TIME_LINE_RANGE_THUMB_MARK_LIMIT_MARK_COLOR_ATTR: Int = ly.img.android.pesdk.ui.R.attr.imgly_thumb_handle_limit_reached_color


    @JvmField
    var TIME_LINE_RANGE_THUMB_COLOR_ATTR: Int = ly.img.android.pesdk.ui.R.attr.imgly_time_line_range_color

    @JvmField
    var TIME_LINE_RANGE_THUMB_MARK_COLOR_ATTR: Int = ly.img.android.pesdk.ui.R.attr.imgly_thumb_handle_color

    @JvmField
    var DURATION_TIME_BACKGROUND_COLOR_ATTR: Int = ly.img.android.pesdk.ui.R.attr.imgly_tooltip_background_color

    @JvmField
    var DURATION_TIME_TEXT_COLOR_ATTR: Int = ly.img.android.pesdk.ui.R.attr.imgly_text_on_image_color

    @JvmField
    var TIME_LINE_SELECTED_AREA_COLOR_ATTR: Int = ly.img.android.pesdk.ui.R.attr.imgly_time_line_selected_area_color
    // endregion

    const val ONE_SECOND_IN_NANOSECONDS: Long = 1000L * 1000L * 1000L

    /**
     * The minimal distance between the selection start and end.
     */
    const val HALF_SECOND_IN_NANOSECONDS: Long = 500L * 1000L * 1000L
  }

  /**
   * @return `true` if [minValue, maxValue] is the default
   */
  val hasDefaultValues: Boolean
    get() {

      val startTime = getStartTimeInNanoseconds()
      val endTime = getEndTimeInNanoseconds()

      return startTime <= 0L && endTime - startTime >= maxVisibleDurationInNano
    }

  private val trimSettings: TrimSettings by stateHandlerResolve()
  private val videoState: VideoState by stateHandlerResolve()
  private val loadState: LoadState by stateHandlerResolve()

  private val videoComposition: VideoCompositionSettings by stateHandlerResolve()

  protected var currentDraggingThump: DraggedThump? = null

  private var dragTrimStartTime: Long = 0L
  private var dragTrimDuration: Long = 0L
  private var dragTrimStartPos: Float = 0f
  private var timeShiftInPixelPerSecond: Long = 0L

  /**
   * Set the selected video to get a preview of its content.
   */
  var selectedVideo: CompositionPart? = null
    set(value) {
      field = value
      invalidate()
    }
  private var currentTimeValue: Long = 0L
  private var currentToolTip: ImgLyTooltip? = null

  private var isLimitReachedTime: Long = 0
  protected val singleFrameDuration: Long by lazy {
    VideoSource.framesDurationInNano(1, loadState.videoSource?.fetchFormatInfo()?.frameRate ?: 60.0)
  }

  private var keepFocusAnimation: Animator? = null

  /**
   * The offset to the start of the video track
   */
  private var timeViewOffset: Long = 0L
    set(value) {
      field = value
      invalidate()
    }
  /**
   * The first visible time of the video track
   */
  var minVisibleTimeInNano: Long = 0
  /**
   * The last visible time of the video track, values <= 0 remove the limit
   */
  var maxVisibleTimeInNano: Long = Long.MAX_VALUE
    set(value) {
      field = if (value <= 0L) Long.MAX_VALUE else value
    }

  var timeViewZoom: Float = 1f
    set(value) {
      field = value
      invalidate()
    }

  var controlsEnabled: Boolean = true
    set(value) {
      field = value
      invalidate()
    }
  private val frameThumbnailPaint: Paint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL
  }
  private val frameMapLock = ReentrantReadWriteLock(true)
  private val frameThumbnails = HashMap<VideoSource, ForgettableTreeMap<Long, Bitmap>>()
  private val outSideAlphaCleanPaint: Paint = Paint().apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    color = ((255f * timeLineOutsideAlpha).roundToInt() shl 24) or 0x00FFFFFF
  }

  private var timeLineSelectedAreaOverlayPaint = Paint().apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    color = timeLineSelectedAreaColor
    style = Paint.Style.FILL
  }

  /*
   * This rect will be shown between the selection
   */
  private var timeLineBoundsPaint: Paint = Paint().apply {
    isAntiAlias = true
    color = timeLineRangeThumbColor
    style = Paint.Style.FILL
  }

  private var timeLineRangeThumbMarkPaint: Paint = Paint().apply {
    isAntiAlias = true
    strokeWidth = timeLineRangeThumbMarkThickness
    color = timeLineRangeThumbMarkColor
  }
  private var durationTimeBackgroundPaint: Paint = Paint().apply {
    isAntiAlias = true
    strokeWidth = timeLineRangeThumbMarkThickness
    color = durationTimeBackgroundColor
    style = Paint.Style.FILL
  }

  private var durationTimeTextPaint: Paint = Paint().apply {
    isAntiAlias = true
    strokeWidth = timeLineRangeThumbMarkThickness
    color = durationTimeTextColor
  }

  private var cutOutPaint: Paint = Paint().apply {
    isAntiAlias = true
    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
  }
  private val timeLineThumpPaint: Paint = Paint().apply {
    isAntiAlias = true
    color = timeLineThumbColor
  }

  /**
   * This getter function must return the value of the selection start time in nanoseconds.
   * The default getter returns the trim start of the selected video or of the trim settings.
   */
  var getStartTimeInNanoseconds: () -> Long = {
    selectedVideo?.trimStartInNano
      ?: trimSettings.startTimeInNanoseconds
  }

  /**
   *  This function will be called if the selection start will be updated.
   * The default setter stores the value in the selected video or in the trim settings.
   */
  var setStartTimeInNanoseconds: (Long) -> Unit = { timeInNanoseconds ->
    selectedVideo?.also {
      it.trimStartInNano = timeInNanoseconds.clamp(0L, (it.trimEndInNano - HALF_SECOND_IN_NANOSECONDS).butMin(0))
    } ?: run {
      trimSettings.startTimeInNanoseconds = timeInNanoseconds.clamp(0L, (endTimeInNanoseconds - HALF_SECOND_IN_NANOSECONDS).butMin(0))
    }
  }
    set(value) {
      hasDefaultSetter = false
      field = value
    }

  /**
   * This getter function must return the value of the current time in nanoseconds.
   * The default getter returns the preview time of the video state.
   */
  var getCurrentTimeInNanoseconds: () -> Long = {
    val value = selectedVideo?.getInternalPresentationTimeInNano(videoState.previewPlayTimeInNano)
      ?: videoState.previewPlayTimeInNano

    value.butMin(startTimeInNanoseconds)
  }

  /**
   *  This function will be called if the current value will be updated.
   * The default setter seeks the video state to the value.
   */
  var setCurrentTimeInNanoseconds: (Long) -> Long = { inputTimeValue ->
    inputTimeValue.clamp(startTimeInNanoseconds, endTimeInNanoseconds).also { finalTimeValue ->
      videoState.seekTimeInNano = (selectedVideo?.getGlobalPresentationTimeInNano(finalTimeValue)
        ?: finalTimeValue) + singleFrameDuration - 1
    }
  }

  /**
   * This getter function must return the value of the selection end time in nanoseconds.
   * The default getter returns the trim end of the selected video or of the trim settings.
   */
  var getEndTimeInNanoseconds: () -> Long = {
    (selectedVideo?.trimEndInNano ?: trimSettings.endTimeInNanoseconds)
      .let { endTime ->
        if (endTime < 0L) {
          videoDurationInNanoseconds
        } else {
          endTime
        }
      }
  }

  /**
   *  This function will be called if the selection end will be updated.
   * The default setter stores the value in the selected video or in the trim settings.
   */
  var setEndTimeInNanoseconds: (Long) -> Unit = { timeInNanoseconds ->
    selectedVideo?.also {
      it.trimEndInNano = timeInNanoseconds.clamp(
        (it.trimStartInNano + HALF_SECOND_IN_NANOSECONDS).butMax(videoDurationInNanoseconds),
        it.durationInNano)
    } ?: run {
      trimSettings.endTimeInNanoseconds = timeInNanoseconds.clamp(
        (startTimeInNanoseconds + HALF_SECOND_IN_NANOSECONDS).butMax(videoDurationInNanoseconds),
        videoDurationInNanoseconds)
    }
  }
    set(value) {
      hasDefaultSetter = false
      field = value
    }

  /**
   * The start time of the selection in nanoseconds
   */
  open var startTimeInNanoseconds: Long
    get() = getStartTimeInNanoseconds()
    set(value) {
      setStartTimeInNanoseconds(value)
      invalidate()
    }

  /**
   * The end time of the selection in nanoseconds
   */
  open var endTimeInNanoseconds: Long
    get() = getEndTimeInNanoseconds()
    set(value) {
      setEndTimeInNanoseconds(value)
      invalidate()
    }

  private val trimDurationInNanoseconds: Long
    get() = endTimeInNanoseconds - startTimeInNanoseconds

  /**
   * The current time in nanoseconds, between the selection start and end.
   */
  open var currentTimeInNanoseconds: Long
    get() = if (currentDraggingThump == DraggedThump.TIME) {
      currentTimeValue
    } else {
      getCurrentTimeInNanoseconds()
    }
    set(time) {
      currentTimeValue = setCurrentTimeInNanoseconds(time)
      invalidate()
    }

  protected val videoDurationInNanoseconds: Long
    get() = selectedVideo?.durationInNano ?: videoState.durationInNano

  protected val maxVisibleDurationInNano: Long
    get() = videoDurationInNanoseconds.butMax(maxVisibleTimeInNano - minVisibleTimeInNano)

  private val spanWidth: Int
    get() {
      return width - paddingRight - paddingLeft
    }

  private val frameRate: Int
    get() {
      return (loadState.videoSource?.fetchFormatInfo()?.frameRate ?: 60.0).roundToInt()
    }

  private val totalFrameCount: Int
    get() = (videoDurationInNanoseconds * frameRate).convert(TimeUnit.NANOSECONDS, TimeUnit.SECONDS).toInt()

  private val isVideoLoaded: Boolean
    get() = videoDurationInNanoseconds > 1


  private val isLimitReachedProgress: Float
    get() = if (isLimitReached) {
      1f - (abs(System.currentTimeMillis() - isLimitReachedTime)).butMax(limitReachedColorAnimationTime.toLong()) / limitReachedColorAnimationTime.toFloat()
    } else {
      0f
    }

  private var isLimitReached: Boolean = false
    get() = selectedVideo == null && System.currentTimeMillis() - isLimitReachedTime < limitReachedColorAnimationTime
    set(value) {
      field = value
      if (value) {
        isLimitReachedTime = System.currentTimeMillis()
      }
    }

  /** Whether the minimal and maximal trim length limits are checked while dragging. */
  var checkLimits: Boolean = true

  init {
    setWillNotDraw(false)
  }

  enum class DraggedThump {
    SCROLL, // Define that the user wants to scroll the selection
    START, // Define that the user wants to move the START
    TIME, // Define that the user wants to move the TIME
    END, // Define that the user wants to move the END
  }

  protected val drawableFont: DrawableFont by lazy {
    DrawableFont(Typeface.DEFAULT).apply {
      paint.set(durationTimeTextPaint)
    }
  }

  private fun getPartAtNanoTime(globalTimeInNano: Long, expectedOffset: Int = 0): CompositionPart? {
    return selectedVideo
      ?: videoComposition.getPart(globalTimeInNano, expectedOffset, respectEditorMode = true)
  }

  private fun getFrame(frameId: Int): Bitmap? {
    var timeInNano = frameId.toLong().convert(TimeUnit.SECONDS, TimeUnit.NANOSECONDS) / frameRate
    val selectedVideo = selectedVideo
    val videoSource = if (selectedVideo != null) {
      selectedVideo.videoSource
    } else {
      val part = getPartAtNanoTime(timeInNano) ?: return null
      timeInNano = part.getInternalPresentationTimeInNano(timeInNano)
      part.videoSource
    }

    val thumbnailMap = frameMapLock.read { frameThumbnails[videoSource] }
    frameMapLock.read {
      thumbnailMap?.get(timeInNano)
    }

    val hasBitmap = frameMapLock.read {
      val myBitmap = thumbnailMap?.get(timeInNano)
      thumbnailRequests.containsKey(frameId) || !(myBitmap == null || myBitmap.isRecycled)
    }

    if (!hasBitmap) {
      thumbnailRequestsLock.withLock {
        thumbnailRequests[frameId] = thumbnailGenerator?.requestThumbnail(videoSource, timeInNano, height, height, frameId, onThumbnailGenerated)
          ?: return@withLock
      }
    }

    return frameMapLock.read {
      frameThumbnails[videoSource]?.nearestEntry(timeInNano)?.value
    }
  }

  /**
   * Closes the pending thumbnail requests listed in [notNeeded].
   */
  private fun cancelOutdatedRequests(notNeeded: List<Int>) {
    thumbnailRequestsLock.withLock {
      val closedRequests = ArrayList<Int>()
      for ((requestId, request) in thumbnailRequests) {
        if (notNeeded.contains(requestId)) {
          request.close()
          closedRequests.add(requestId)
        }
      }
      for (requestId in closedRequests) {
        thumbnailRequests.remove(requestId)
      }
    }
  }

  /**
   * Redraws the slider.
   */
  @Suppress("unused")
  protected fun onUpdateCurrentTime() {
    invalidate()
  }

  /** This function will be called if the selection have been changed or video parts have been added/removed
   * from the composition. It drops unused thumbnails and refocuses the time view.
   */
  protected fun updateVideoList() {

    // Remove the thumbnails of video sources that are no longer part of the composition
    if (selectedVideo == null) {
      frameMapLock.write {
        val currentNotClearedMaps = ArrayList(frameThumbnails.keys)
        videoComposition.videos.forEach { part ->
          currentNotClearedMaps.remove(part.videoSource)
        }
        currentNotClearedMaps.forEach { source ->
          frameThumbnails.remove(source)
        }
      }
    }

    updateFocus(true)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    if (parent != null) {
      isAttached = true
    }

    updateFocus(false)

  }

  private var thumbnailGenerator: VideoThumbnailGenerator? = null

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (thumbnailGenerator == null) {
      thumbnailGenerator = VideoThumbnailGenerator.acquire()
    }
    post { requestLayout() }
  }

  override fun onDetachedFromUI(stateHandler: StateHandler?) {
    isAttached = false
    thumbnailGenerator?.release()
    thumbnailGenerator = null
    thumbnailRequestsLock.withLock {
      thumbnailRequests.forEach {
        it.value.close()
      }
      thumbnailRequests.clear()
    }

    super.onDetachedFromUI(stateHandler)
  }

  private fun convertDisplayDistanceInTime(distanceInPixel: Float): Long {
    return (distanceInPixel * maxVisibleDurationInNano / (spanWidth * timeViewZoom)).roundToLong()
  }

  private fun convertPosToTime(posX: Float, limitToVideoBounds: Boolean = true): Long {
    val startOffset = minVisibleTimeInNano + timeViewOffset
    val timeOffset = ((posX - paddingLeft) * maxVisibleDurationInNano / (spanWidth * timeViewZoom)).roundToLong()
    return startOffset + if (limitToVideoBounds) {
      MathUtils.clamp(timeOffset, 0, videoDurationInNanoseconds)
    } else {
      timeOffset
    }
  }

  private fun convertTimeToScreenPos(timeInNanoseconds: Long): Float {
    val dxi = timeInNanoseconds - timeViewOffset - minVisibleTimeInNano
    return (paddingLeft + spanWidth * timeViewZoom * dxi / maxVisibleDurationInNano.butMin(1.0)).toFloat()
  }

  private fun obtainViewArea(): MultiRect = MultiRect.obtain(
    0,
    0,
    paddingLeft + spanWidth + paddingRight,
    paddingTop + (height - paddingTop - paddingBottom) + paddingBottom)

  private fun obtainTimeLineArea(): MultiRect = MultiRect.obtain(
    paddingLeft,
    paddingTop,
    paddingLeft + spanWidth,
    paddingTop + (height - paddingTop - paddingBottom))

  private fun obtainTimeLineSelectionArea(): MultiRect {
    val contentHeight = (height - paddingTop) - paddingBottom.toFloat()
    val left = convertTimeToScreenPos(startTimeInNanoseconds)
    val right = convertTimeToScreenPos(endTimeInNanoseconds.butMin(1)).butMin(left)
    return MultiRect.obtain(left, paddingTop.toFloat(), right, paddingTop + contentHeight)
  }

  private fun obtainTimeLineBounds(): MultiRect {
    val rect = obtainTimeLineSelectionArea()
    rect.addMargin(timeLineRangeThumbWidth, timeLineRangeBorderThickness)
    return rect
  }

  private fun obtainThumbRect(): MultiRect {
    val centerXi = convertTimeToScreenPos(currentTimeInNanoseconds)
    return MultiRect.obtain(
      centerXi - 0.5f * timeLineThumbWidth,
      timeLineThumpPadding,
      centerXi + 0.5f * timeLineThumbWidth,
      height - timeLineThumpPadding
    )
  }

  private fun obtainLeftThumbRect(): MultiRect {
    val rect = obtainTimeLineSelectionArea()
    rect.right = rect.left
    rect.left -= timeLineRangeThumbWidth
    return rect
  }

  private fun obtainRightThumbRect(): MultiRect {
    val rect = obtainTimeLineSelectionArea()
    rect.left = rect.right
    rect.right += timeLineRangeThumbWidth
    return rect
  }

  private fun obtainThumbMarkRect(centerX: Float, centerY: Float) =
    MultiRect.obtain(
      centerX - timeLineRangeThumbMarkWidth / 2,
      centerY - timeLineRangeThumbMarkHeight / 2,
      centerX + timeLineRangeThumbMarkWidth / 2,
      centerY + timeLineRangeThumbMarkHeight / 2)

  private fun drawRangeMarker(canvas: Canvas, rect: MultiRect) {
    val halfWidth = timeLineRangeThumbMarkPaint.strokeWidth / 2

    if (interpolateIndicatorColor) {
      timeLineRangeThumbMarkPaint.color = timeLineRangeThumbMarkColor.interpolateColor(
        timeLineRangeThumbMarkLimitColor,
        isLimitReachedProgress
      )
    } else {
      timeLineRangeThumbMarkPaint.color = timeLineRangeThumbMarkColor
    }

    canvas.drawLine(rect.left + halfWidth, rect.top, rect.left + halfWidth, rect.bottom, timeLineRangeThumbMarkPaint)
    canvas.drawLine(rect.right - halfWidth, rect.top, rect.right - halfWidth, rect.bottom, timeLineRangeThumbMarkPaint)
  }

  protected open fun convertTimeToText(valueInNanoSeconds: Long): String {
    val values = (valueInNanoSeconds.convert(TimeUnit.NANOSECONDS, TimeUnit.SECONDS)).let {
      arrayOf<Any>(
        it / 60L,
        it - 60 * (it / 60L),
        if (displayFrameInsteadOfFractionOfSecond) {
          (valueInNanoSeconds % ONE_SECOND_IN_NANOSECONDS) / singleFrameDuration
        } else {
          (valueInNanoSeconds.convert(TimeUnit.NANOSECONDS, TimeUnit.MILLISECONDS) % 1000L) / (1000 / 10)
        }.toInt())
    }

    return resources.getString(R.string.vesdk_trim_slider_duration, *values)
  }

  private fun startHandleUpdateLoop(lastFrameTime: Long = System.currentTimeMillis()) {
    val currentFrameTime = System.currentTimeMillis()

    if ((currentDraggingThump == DraggedThump.START || currentDraggingThump == DraggedThump.END)) {
      val timeShiftInPixelPerSecond = timeShiftInPixelPerSecond
      val deltaTime = currentFrameTime - lastFrameTime
      if (autoZoomEnabled && deltaTime > 0 && timeShiftInPixelPerSecond != 0L) {
        val offsetTime = (timeShiftInPixelPerSecond / (1000f / deltaTime)).roundToLong()

        if (offsetTime < 0) {
          startTimeInNanoseconds += offsetTime

        } else {
          endTimeInNanoseconds += offsetTime
        }

        timeViewOffset = (timeViewOffset + offsetTime).clamp(
          startTimeInNanoseconds - convertDisplayDistanceInTime(rubberBandOffset),
          endTimeInNanoseconds - convertDisplayDistanceInTime(spanWidth - rubberBandOffset))
      }

    }

    val toolTip = currentToolTip
    val currentTimePosition = when (currentDraggingThump) {
      DraggedThump.TIME -> currentTimeInNanoseconds
      DraggedThump.START -> startTimeInNanoseconds
      DraggedThump.END -> endTimeInNanoseconds
      DraggedThump.SCROLL -> startTimeInNanoseconds
      null -> -1L
    }

    val duration = trimDurationInNanoseconds
    val isTooShort = checkLimits && selectedVideo == null && duration < trimSettings.minimalVideoLengthInNanoseconds
    val isJustAtMinimalVideoLength = checkLimits && selectedVideo == null && duration <= trimSettings.minimalVideoLengthInNanoseconds + 1
    val isTooLong = checkLimits && selectedVideo == null && duration >= trimSettings.maximumVideoLengthInNanoseconds - 1
    val isStartCutOut = startTimeInNanoseconds <= 0L
    val isEndCutOut = endTimeInNanoseconds >= videoDurationInNanoseconds

    hasDefaultValues.let { defaultValue ->
      isLimitReached = when {
        defaultValue -> false
        currentDraggingThump == null -> false
        else -> when (currentDraggingThump) {
          null -> false
          DraggedThump.START -> isStartCutOut || isJustAtMinimalVideoLength || isTooLong
          DraggedThump.END -> isEndCutOut || isJustAtMinimalVideoLength || isTooLong
          else -> isStartCutOut || isEndCutOut
        }
      }
    }

    toolTip?.apply {
      if ((isJustAtMinimalVideoLength || isTooLong)
        && !((currentDraggingThump != DraggedThump.START || isStartCutOut && isTooLong)
          && (currentDraggingThump != DraggedThump.END || isEndCutOut && isTooLong))) {
        setText(getLimitText(isJustAtMinimalVideoLength))
        updatePos(convertTimeToScreenPos(currentTimePosition), -5 * uiDensity)
      } else if (isTooShort && currentDraggingThump != DraggedThump.TIME) {
        setText(this@TrimSlider.context.getString(R.string.vesdk_trim_too_short))
        updatePos(convertTimeToScreenPos(currentTimePosition), -5 * uiDensity)
      } else if (currentTimePosition >= 0) {
        setText(convertTimeToText(currentTimePosition))
        updatePos(convertTimeToScreenPos(currentTimePosition), -5 * uiDensity)
      }
    }

    if (currentDraggingThump != null) {
      post {
        startHandleUpdateLoop(currentFrameTime)
      }
    }

  }

  private fun getLimitText(isJustAtMinimalVideoLength: Boolean): String {
    return if (isJustAtMinimalVideoLength) {
      if (showTimeInMinLabel) {
        context.getString(R.string.vesdk_trim_min_reached, TimeUtils.convertDurationInText(trimSettings.minimalVideoLengthInNanoseconds))
      } else {
        context.getString(R.string.vesdk_trim_min_reached)
      }
    } else {
      if (showTimeInMaxLabel) {
        context.getString(R.string.vesdk_trim_max_reached, TimeUtils.convertDurationInText(trimSettings.maximumVideoLengthInNanoseconds))
      } else {
        context.getString(R.string.vesdk_trim_max_reached)
      }
    }
  }

  override fun onTouchEvent(rawEvent: MotionEvent): Boolean {
    val pool = RecyclerMark.obtain()
    var isConsumed = false

    if (isVideoLoaded) {
      val event: TransformedMotionEvent = TransformedMotionEvent.obtain(rawEvent)
      pool.last.setAlsoRecyclable(event)
      pool.last = event
      if (event.isCheckpoint()) {
        dragTrimStartPos = convertTimeToScreenPos(startTimeInNanoseconds)
        dragTrimStartTime = startTimeInNanoseconds
        dragTrimDuration = endTimeInNanoseconds - startTimeInNanoseconds
        currentDraggingThump = when {
          controlsEnabled && obtainLeftThumbRect().let { rect ->
            pool.last.setAlsoRecyclable(rect)
            pool.last = rect
            rect.minSize = timeLineRangeThumbTouchOffset

            event.isPositionHitting(rect)
          } -> DraggedThump.START
          controlsEnabled && obtainRightThumbRect().let { rect ->
            pool.last.setAlsoRecyclable(rect)
            pool.last = rect
            rect.minSize = timeLineRangeThumbTouchOffset
            event.isPositionHitting(rect)
          } -> DraggedThump.END
          !autoZoomEnabled -> DraggedThump.TIME
          obtainThumbRect().let { rect ->
            pool.last.setAlsoRecyclable(rect)
            pool.last = rect
            rect.minSize = timeLineRangeThumbTouchOffset

            event.isPositionHitting(rect)
          } -> {
            DraggedThump.TIME
          }
          controlsEnabled -> DraggedThump.SCROLL
          else -> null
        }
        isConsumed = currentDraggingThump != null
        startHandleUpdateLoop()

        if (isConsumed) {
          currentToolTip?.remove()
          currentToolTip = ImgLyTooltip.showIn(this@TrimSlider, "")
          videoState.startSeek(currentDraggingThump != null && pauseWhenSeeking, currentDraggingThump != DraggedThump.TIME)
        }
      } else if (event.isRelease()) {
        currentToolTip?.remove()
        currentToolTip = null
        currentDraggingThump?.also { dragging ->
          videoState.stopSeek()
          onSeekDone(dragging)
          currentDraggingThump = null
        }

        updateFocus()
      } else {
        val timeLineRect = obtainTimeLineArea()

        pool.last.setAlsoRecyclable(timeLineRect)
        pool.last = timeLineRect

        val diff = event.obtainTransformDifference()

        pool.last.setAlsoRecyclable(diff)
        pool.last = diff

        val accelerationFactor = dragTrimDuration / timeLineRect.width

        val leftX = timeLineRect.left - accelerationOffset
        val rightX = timeLineRect.right + accelerationOffset

        timeShiftInPixelPerSecond = when {
          diff.currentX < leftX -> -(accelerationFactor * (leftX - diff.currentX) * 20).butMin(1f)
          diff.currentX > rightX -> (accelerationFactor * (diff.currentX - rightX) * 20).butMin(1f)
          else -> 0f
        }.roundToLong()

        val currentTime = convertPosToTime(diff.currentX)

        when (currentDraggingThump) {
          DraggedThump.TIME -> {
            currentTimeInNanoseconds = currentTime
            isConsumed = true
          }
          DraggedThump.START -> {
            startTimeInNanoseconds = currentTime
            currentTimeInNanoseconds = startTimeInNanoseconds
            isConsumed = true
          }
          DraggedThump.END -> {
            endTimeInNanoseconds = currentTime
            currentTimeInNanoseconds = endTimeInNanoseconds
            isConsumed = true
          }
          DraggedThump.SCROLL -> {
            isConsumed = true
            val timeOffset = ((if (autoZoomEnabled) {
              diff.xDiff
            } else {
              -diff.xDiff
            }) * maxVisibleDurationInNano / (spanWidth * timeViewZoom)).roundToLong()

            setStartAndDuration((dragTrimStartTime - timeOffset).butMin(0), dragTrimDuration)
            currentTimeInNanoseconds = startTimeInNanoseconds

            updateFocus(false)
          }
          null -> currentTimeInNanoseconds = currentTime - 1
        }
      }
    }

    postInvalidate()

    if (!isConsumed) {
      isConsumed = super.onTouchEvent(rawEvent)
    }

    pool.recycle()
    return isConsumed
  }

  /**
   * This function will be called at the end when the user have stopped dragging the slider.
   */
  var onSeekDone: (DraggedThump) -> Unit = {}

  /**
   * This function is called if the user scrolls the selection and the start time and the duration will be changed.
   */
  var setStartAndDuration: (startTimeInNanoseconds: Long, durationInNanoseconds: Long) -> Unit = { newTime, duration ->
    if (selectedVideo == null && hasDefaultSetter) {
      trimSettings.setStartAndDuration(newTime, duration, TimeUnit.NANOSECONDS)
    } else {
      val endLimit = videoDurationInNanoseconds - duration
      val finalNewTime = newTime.butMax(endLimit)
      startTimeInNanoseconds = finalNewTime
      endTimeInNanoseconds = finalNewTime + duration
    }
  }

  private fun updateFocus(animated: Boolean = true) {

    if (autoZoomEnabled) {

      keepFocusAnimation?.cancel()
      val targetVisibleVideoTime = endTimeInNanoseconds - startTimeInNanoseconds
      val pixelForVideoTime = videoDurationInNanoseconds.toFloat() / targetVisibleVideoTime.butMin(1)
      val minimalOffset = startTimeInNanoseconds

      if (animated) {
        keepFocusAnimation = AnimatorSet().apply {
          playTogether(
            ObjectAnimator.ofFloat(this@TrimSlider, "timeViewZoom", timeViewZoom, pixelForVideoTime).apply {
              interpolator = AccelerateDecelerateInterpolator()
            },
            ValueAnimator.ofObject(DoubleEvaluator(), timeViewOffset, minimalOffset).apply {
              addUpdateListener {
                timeViewOffset = (it.animatedValue as Double).roundToLong()
              }
              interpolator = DecelerateInterpolator()
            }
          )
          duration = 500
          startDelay = 100
        }.apply { start() }
      } else {
        timeViewZoom = pixelForVideoTime
        timeViewOffset = minimalOffset
      }
    }
  }


  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (BuildConfig.DEBUG && isInEditMode) {
      setMeasuredDimension(0, 0)
      return
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  private val thumbnailRequests: MutableMap<Int, Closeable> = LinkedHashMap()
  private var hasDefaultSetter = true
  private val thumbnailRequestsLock = ReentrantLock()
  private val onThumbnailGenerated: (VideoThumbnailGenerator.FrameRequest) -> Unit = { request ->
    frameMapLock.write {
      val requestId = request.payload as Int
      frameThumbnails.getOrPut(request.videoSource) {
        ForgettableTreeMap(1000)
      }.set(request.timeInNanoseconds, request.result)
      thumbnailRequestsLock.withLock {
        thumbnailRequests.remove(requestId)
      }
    }
    postInvalidate()
  }

  /**
   * Resets the zoom and the offset of the time view without animation.
   * */
  internal fun resetTimeView() {
    updateFocus(false)
  }

  private val cancelRequest = ArrayList<Int>(10000)

  override fun draw(canvas: Canvas) {
    val pool = RecyclerMark.obtain()
    super.draw(canvas)

    val hasDefaultValues = hasDefaultValues
    val drawInsideSelectedArea = drawInsideSelectedArea && !hasDefaultValues
    val timeLineRangeCornerRadius = timeLineRangeCornerRadius

    val viewArea = obtainViewArea()
    pool.last.setAlsoRecyclable(viewArea)
    pool.last = viewArea
    val timeLineArea = obtainTimeLineArea()
    pool.last.setAlsoRecyclable(timeLineArea)
    pool.last = timeLineArea
    val timeLineSelectionArea = obtainTimeLineSelectionArea()
    pool.last.setAlsoRecyclable(timeLineSelectionArea)
    pool.last = timeLineSelectionArea
    val timeLineBounds = obtainTimeLineBounds()
    pool.last.setAlsoRecyclable(timeLineBounds)
    pool.last = timeLineBounds
    val thumbRect = obtainThumbRect()
    pool.last.setAlsoRecyclable(thumbRect)
    pool.last = thumbRect

    val leftThumb = obtainThumbMarkRect(0.5f * (timeLineSelectionArea.left + timeLineBounds.left), timeLineBounds.centerY())
    pool.last.setAlsoRecyclable(leftThumb)
    pool.last = leftThumb
    val rightThumb = obtainThumbMarkRect(0.5f * (timeLineSelectionArea.right + timeLineBounds.right), timeLineBounds.centerY())
    pool.last.setAlsoRecyclable(rightThumb)
    pool.last = rightThumb

    // Image Code
    run {
      // calculate how much frames should be shown
      val imageCount = (timeLineArea.width / (timeLineArea.height * targetFrameImageAspect))
      val totalFrameCount = totalFrameCount
      // frames per image, scaled to a power of two
      val stepSize = (totalFrameCount / imageCount).roundToInt().upscaleToLog2()
      // zoom level, scaled to a power of two
      val simplifiedZoom = timeViewZoom.roundToInt().upscaleToLog2()
      val scaledStepSizeCount = totalFrameCount / stepSize.butMin(1) * simplifiedZoom

      // and now we had the value period that can be show this zoom level
      val period = timeLineArea.width * timeViewZoom / scaledStepSizeCount
      val videoDurationInNano = videoDurationInNanoseconds

      // Calc the visible bounds where 0 is the start of the video
      val visibleVideoLeftX = convertTimeToScreenPos(0).butMin(convertTimeToScreenPos(minVisibleTimeInNano))
      val visibleVideoRightX = convertTimeToScreenPos(videoDurationInNano).butMax(
        convertTimeToScreenPos(maxVisibleTimeInNano).takeIf { it > -1f } ?: Float.MAX_VALUE)

      // To allow a meaningful period at the bounds of the video
      val checkedVideoLeftX = if (visibleVideoLeftX < 0) visibleVideoLeftX % period else visibleVideoLeftX

      val extendedTargetRect = RectRecycler.obtain()
      val extendedTargetRectMark = RecyclerMark.obtain()
      extendedTargetRectMark.wrappedObj = extendedTargetRect
      pool.last.setAlsoRecyclable(extendedTargetRectMark)
      pool.last = extendedTargetRectMark

      val targetParameter = MultiRect.obtain(
        checkedVideoLeftX,
        timeLineArea.top,
        checkedVideoLeftX + period,
        timeLineArea.bottom
      )

      pool.last.setAlsoRecyclable(targetParameter)
      pool.last = targetParameter

      val isSelectedVideo = selectedVideo != null

      // If the view do not have a size or the video is not loaded, the thumbnails are skipped.
      if (scaledStepSizeCount > 0 && isVideoLoaded) {

        // This draw call will clear the background with a transparent color.
        canvas.saveLayer(viewArea, null, Canvas.ALL_SAVE_FLAG)

        cancelRequest.clear()
        thumbnailRequestsLock.withLock {
          cancelRequest.addAll(thumbnailRequests.keys)
        }

        try {

          while (targetParameter.left < viewArea.right) {
            val leftTime = convertPosToTime(targetParameter.left, false)
            val currentIndex = (leftTime.toDouble() * scaledStepSizeCount / videoDurationInNano).roundToInt() * totalFrameCount / scaledStepSizeCount
            val currentPart = getPartAtNanoTime(leftTime.butMin(1))

            if (currentPart == null) {
              targetParameter.offset(targetParameter.width, 0f)
              continue
            }

            val currentPartEndX = if (isSelectedVideo) {
              visibleVideoRightX
            } else {
              visibleVideoRightX.butMax(convertTimeToScreenPos(currentPart.globalEndInNano))
            }
            val isOutsideSelectedArea = targetParameter.left < visibleVideoLeftX || targetParameter.right > currentPartEndX

            val limitedCurrentIndex = if (isSelectedVideo) {
              currentIndex
            } else {
              currentIndex.clamp(
                ((currentPart.globalStartInNano * totalFrameCount.toLong()) / videoDurationInNano).toInt() + 1,
                ((currentPart.globalEndInNano * totalFrameCount.toLong()) / videoDurationInNano).toInt())
            }
            // Prevent the still needed request from being canceled
            cancelRequest.remove(limitedCurrentIndex)
            val targetBitmap = getFrame(limitedCurrentIndex) ?: BitmapFactoryUtils.NOTHING_BITMAP

            if (targetBitmap.isRecycled) {
              // Skip this position, it is drawn again once a new thumbnail has been generated
              targetParameter.offset(targetParameter.width, 0f)
              continue
            }

            val bitmapWidth = try {
              targetBitmap.width
            } catch (ex: Exception) {
              extendedTargetRect.width()
            }
            val bitmapHeight = try {
              targetBitmap.height
            } catch (ex: Exception) {
              extendedTargetRect.height()
            }

            if (bitmapWidth != extendedTargetRect.width() ||
              bitmapHeight != extendedTargetRect.height()) {

              MultiRect.generateCenteredRect(
                MultiRect.obtainIn(pool),
                targetParameter.width.roundToInt(),
                targetParameter.height.roundToInt(),
                bitmapWidth,
                bitmapHeight,
                true).round(extendedTargetRect)
            }

            if (isOutsideSelectedArea) {

              canvas.saveLayer(MultiRect.obtainIn(pool, targetParameter).also {
                it.left = it.left.butMin(visibleVideoLeftX)
                it.right = it.right.butMax(currentPartEndX)
              }, null, Canvas.ALL_SAVE_FLAG)

              try {
                canvas.drawBitmap(targetBitmap, extendedTargetRect, targetParameter, frameThumbnailPaint)
              } catch (ex: Exception) {
                // Ignored, the frame is skipped
              } finally {
                canvas.restore()
              }

            } else {
              try {
                canvas.drawBitmap(targetBitmap, extendedTargetRect, targetParameter, frameThumbnailPaint)
              } catch (ex: Exception) {
                // Ignored, the frame is skipped
              }
            }

            // Calculate the next element
            when {
              isOutsideSelectedArea && targetParameter.left < currentPartEndX -> {
                targetParameter.offsetTo(currentPartEndX, targetParameter.top)
              }
              isOutsideSelectedArea -> {
                val nextPart = getPartAtNanoTime(leftTime.butMin(1), 1)
                if (nextPart != null && nextPart.globalStartInNano >= currentPart.globalEndInNano) {
                  targetParameter.offsetTo(convertTimeToScreenPos(nextPart.globalStartInNano) + 1f, targetParameter.top)
                } else {
                  break
                }
              }
              else -> targetParameter.offset(targetParameter.width, 0f)
            }
          }

        } finally {
          if (drawOutsideSelectedArea) {
            MultiRect.obtainIn(pool, viewArea).also { rect ->
              rect.right = timeLineSelectionArea.left
              canvas.drawRect(rect, outSideAlphaCleanPaint)
            }

            MultiRect.obtainIn(pool, viewArea).also { rect ->
              rect.left = timeLineSelectionArea.right
              canvas.drawRect(rect, outSideAlphaCleanPaint)
            }
          }
          canvas.restore()
        }
      }
    }

    cancelOutdatedRequests(cancelRequest)

    // Range code
    canvas.saveLayer(timeLineBounds, null, Canvas.ALL_SAVE_FLAG)
    if (controlsEnabled) {
      if (hasDefaultValues) {
        timeLineBoundsPaint.color = timeLineRangeThumbHasDefaultColor
      } else if (interpolateIndicatorColor) {
        timeLineBoundsPaint.color = timeLineRangeThumbColor.interpolateColor(
          timeLineRangeThumbLimitReachedColor,
          isLimitReachedProgress
        )
      } else {
        timeLineBoundsPaint.color = if (isLimitReachedProgress > 0.9) {
          timeLineRangeThumbLimitReachedColor
        } else {
          timeLineRangeThumbColor
        }
      }
      canvas.drawRoundRect(timeLineBounds, timeLineRangeCornerRadius, timeLineRangeCornerRadius, timeLineBoundsPaint)
      canvas.drawRect(timeLineSelectionArea, cutOutPaint)
    }

    if (drawInsideSelectedArea) {
      canvas.drawRect(timeLineSelectionArea, timeLineSelectedAreaOverlayPaint)
    }
    canvas.restore()

    if (controlsEnabled) {
      drawRangeMarker(canvas, leftThumb)
      drawRangeMarker(canvas, rightThumb)
    }

    // Time Label
    if (advancedInformationMode && controlsEnabled) {
      val duration = (endTimeInNanoseconds - startTimeInNanoseconds).butMin(0)
      if (duration > 0) {
        val text = convertTimeToText(duration)
        val textBounds = drawableFont.boundsOf(text, 12 * uiDensity)
        pool.last.setAlsoRecyclable(textBounds)
        pool.last = textBounds

        val boxOfText = MultiRect.obtain(textBounds)
        boxOfText.addMargin(8f * uiDensity, 8f * uiDensity)
        pool.last.setAlsoRecyclable(boxOfText)
        pool.last = boxOfText

        canvas.withSave {
          translate(
            timeLineSelectionArea.right.butMax(viewArea.right) - boxOfText.width - boxOfText.left,
            timeLineSelectionArea.top - boxOfText.top
          )
          drawRect(boxOfText, durationTimeBackgroundPaint)
          drawText(text, 0f, 0f, drawableFont.paint)
        }
      }
    }

    // Thumb Code
    if (currentDraggingThump == DraggedThump.TIME || currentDraggingThump == null) {
      canvas.drawRoundRect(thumbRect, thumbRect.width(), thumbRect.width(), timeLineThumpPaint)
    }

    if (isLimitReachedProgress > 0.0001f) {
      postInvalidate()
    }
    pool.recycle()
  }

  override fun onLayout(changedCanvas: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changedCanvas, left, top, right, bottom)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      val insets: Insets = rootView.rootWindowInsets.systemGestureInsets
      exclusionRects[0].set(0, 0, insets.left, height)
      exclusionRects[1].set(width - insets.right, 0, width, height)
      systemGestureExclusionRects = exclusionRects
    }
  }

  private val exclusionRects: List<Rect> = listOf(Rect(), Rect())

  override fun dispatchTouchEvent(me: MotionEvent?): Boolean {
    DetectTouchUtils.viewOnTouch("ly.img.android", this, me)
    return super.dispatchTouchEvent(me)
  }

}

/**
 * Interpolates each ARGB channel from this color to [targetColor] by [progress] (clamped to 0..1).
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun Int.interpolateColor(targetColor: Int, progress: Float): Int {
  val fraction = progress.clamp(0f, 1f)
  return Color.argb(
    (Color.alpha(this) + (Color.alpha(targetColor) - Color.alpha(this)) * fraction).roundToInt(),
    (Color.red(this) + (Color.red(targetColor) - Color.red(this)) * fraction).roundToInt(),
    (Color.green(this) + (Color.green(targetColor) - Color.green(this)) * fraction).roundToInt(),
    (Color.blue(this) + (Color.blue(targetColor) - Color.blue(this)) * fraction).roundToInt()
  )
}
