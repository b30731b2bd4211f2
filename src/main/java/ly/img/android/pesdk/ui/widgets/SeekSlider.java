package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.DrawableState;
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIView;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.utils.MathUtils;

/**
 * Slider that mimics the behaviour of the android {@link android.widget.SeekBar} but visually looks as a
 * horizontal slider.
 */

public class SeekSlider extends ImgLyUIView {
    // constants and defaults initialization
    private static final float DEFAULT_MIN_VALUE = -100;
    private static final float DEFAULT_MAX_VALUE = 100;
    private static final boolean notifyWhileDragging = true;
    /**
     * Interface definition for a callback to be invoked when the value of an
     * ImgLySeekSlider has been changed by the user.
     */
    public interface OnSeekBarChangeListener {

        /**
         * Notification that the value has changed.
         *
         * @param seekSlider The SeekBar whose value has changed
         * @param value      The current value, in the range of {@link #getMin()} and {@link #getMax()}.
         */
        void onOnSeekBarValueChange(SeekSlider seekSlider, float value);

        /**
         * Notification that the user has released the thumb.
         *
         * @param seekSlider The SeekBar whose thumb was released
         * @param value      The current value, in the range of {@link #getMin()} and {@link #getMax()}.
         */
        void onOnSeekBarThumbLeaved(SeekSlider seekSlider, float value);
    }

    /**
     * Interface definition for get a label for the seek slider tooltip.
     */
    public interface TooltipLabelMaker {
        String getTooltipLabel(float value);
    }

    public TooltipLabelMaker toolTipLabelMaker = null;

    private OnSeekBarChangeListener listener;

    // bounds for the slider
    private float absoluteMinValue, absoluteMaxValue;

    // color that is used to color the part of the line from min value to actual value
    private final int defaultRangeColor;

    // color that is used to color part of the line from actual value to max value
    private final int defaultBackgroundColor;

    // Bitmap that contains the image to be used as a thumb for the slider
    private Bitmap thumbImage;

    // Bitmap that contains the pressed state image to be used as a thumb for the slider
    private Bitmap thumbPressedImage;

    private final float thumbHalfWidth;
    private final float thumbHalfHeight;
    private final float lineHeight;

    // Is draging or not
    private boolean isDragging;

    // Is the thumb pressed or not
    private boolean isThumbPressed;

    // The value normalized to 0..1
    private float normalizedThumbValue = 0;

    // The padding on left and right side
    private final float padding;

    /**
     * Half the size of the gap drawn beside the snap point, in dp.
     */
    private static final float HALF_GAB_SIZE_IN_DP = .5f * 2f;

    // The default value to interpret the neutral start point
    private float neutralStartPoint = 0;

    // the wrapper to draw the line and the range
    final RectF lineRect = new RectF();

    // ids that is used to identify proper tracking
    public static final int INVALID_POINTER_ID = 255;
    public static final int ACTION_POINTER_INDEX_MASK = 0x0000ff00;
    public static final int ACTION_POINTER_INDEX_SHIFT = 8;
    private int mActivePointerId = INVALID_POINTER_ID;
    private int steps = -1;
    // Distance in pixels a touch may move before it is treated as a drag.
    private int scaledTouchSlop;

    // Paint used to draw the lines and the thumb
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Float snapValue = null;

    private final static int DEFAULT_RANGE_COLOR = Color.argb(255, 51, 181, 229);

    private static final float DEFAULT_TOOL_TIP_VERTICAL_OFFSET = 0.0f;

    private Rect rectMinArea = new Rect();
    private Rect rectMaxArea = new Rect();
    private static final int DEFAULT_BACKGROUND_COLOR = Color.GRAY;

    private List<Rect> exclusionRects = new ArrayList<>();

    private ImgLyTooltip tooltip = null;

    public SeekSlider(Context context) {
        this(context, null);
    }

    public SeekSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.SeekSlider, defStyle, 0);
        ImageSource thumb = ImageSource.create(a.getResourceId(R.styleable.SeekSlider_thumbDrawable, R.drawable.imgly_slider_thumb));
        thumbImage = thumb.getBitmap(new DrawableState(android.R.attr.state_enabled));
        thumbPressedImage = thumb.getBitmap(new DrawableState(android.R.attr.state_enabled, android.R.attr.state_pressed));

        absoluteMinValue = a.getFloat(R.styleable.SeekSlider_minValue, DEFAULT_MIN_VALUE);
        absoluteMaxValue = a.getFloat(R.styleable.SeekSlider_maxValue, DEFAULT_MAX_VALUE);

        defaultBackgroundColor = a.getColor(R.styleable.SeekSlider_rangeBackgroundColor, DEFAULT_BACKGROUND_COLOR);
        defaultRangeColor = a.getColor(R.styleable.SeekSlider_selectedRangeBackgroundColor, DEFAULT_RANGE_COLOR);
        a.recycle();

        thumbHalfWidth = thumbImage.getWidth() * .5f;
        thumbHalfHeight = thumbImage.getHeight() * .5f;

        lineHeight = 2 * uiDensity;

        padding = thumbHalfWidth;
        setFocusable(true);
        setFocusableInTouchMode(true);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        scaledTouchSlop = configuration.getScaledTouchSlop();

        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setNeutralStartPoint(float neutralStartPoint) {
        this.neutralStartPoint = neutralStartPoint;
    }

    public float getNeutralStartPoint() {
        return neutralStartPoint;
    }

    public OnSeekBarChangeListener getOnSeekBarChangeListener() {
        return listener;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
    }

    public void setAbsoluteMinMaxValue(float minAbsoluteValue, float maxAbsoluteValue) {
        this.absoluteMinValue = minAbsoluteValue;
        this.absoluteMaxValue = maxAbsoluteValue;
    }

    public void setMax(float maxAbsoluteValue) {
        this.absoluteMaxValue = maxAbsoluteValue;
    }

    public void setMin(float minAbsoluteValue) {
        this.absoluteMinValue = minAbsoluteValue;
    }

    public float getMin() {
        return absoluteMinValue;
    }

    public float getMax() {
        return absoluteMaxValue;
    }

    public float getValue() {
        return normalizedToValue(normalizedThumbValue);
    }

    public void setValue(float value) {
        normalizedThumbValue = valueToNormalized(value);
        invalidate();
    }

    /**
     * @return the seek progress normalized to 0..1.
     */
    public float getPercentageProgress() {
        return normalizedThumbValue;
    }

    /**
     * Set the normalized value  0f-1f
     *
     * @param value The value normalized to 0..1f
     */
    public void setPercentageProgress(float value) {
        this.normalizedThumbValue = value;
        invalidate();
    }

    private float valueToNormalized(final float v) {
        final float value = MathUtils.clamp(v, absoluteMinValue, absoluteMaxValue);
        if (absoluteMaxValue - absoluteMinValue == 0) {
            return 0;
        }
        return (value - absoluteMinValue) / (absoluteMaxValue - absoluteMinValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // calculate the pixel position of the start point of the range
        final float twoXGab = getGapStroke() * 2;
        final int neutralStartPoint = normalizedToScreen(valueToNormalized(this.neutralStartPoint));
        final int set0 = normalizedToScreen(valueToNormalized(0));
        final int threshold = snapValue != null ? normalizedToScreen(valueToNormalized(snapValue)) : set0;

        final int screenOffset0 =
                normalizedToScreen(valueToNormalized(absoluteMinValue));

        final int screenOffset1 =
                normalizedToScreen(valueToNormalized(absoluteMaxValue));

        float endOfLeftLine = (threshold -
                (this.snapValue != null && threshold < screenOffset1 - twoXGab ? getGapStroke() : 0));
        lineRect.set(padding, (int) ((getHeight() - lineHeight) * .5f), endOfLeftLine, (int) ((getHeight() + lineHeight) * .5f));
        paint.setColor(defaultBackgroundColor);
        canvas.drawRect(lineRect, paint);

        float endOfRightLine = (threshold +
                (this.snapValue != null && threshold > screenOffset0 + twoXGab ? getGapStroke() : 0));

        lineRect.set(endOfRightLine, (int) ((getHeight() - lineHeight) * .5f),
                getWidth() - padding, (int) ((getHeight() + lineHeight) * .5f));
        canvas.drawRect(lineRect, paint);

        if (neutralStartPoint < normalizedToScreen(normalizedThumbValue)) {
            lineRect.left = neutralStartPoint + (this.snapValue != null && threshold > screenOffset0 + twoXGab ?
                    getGapStroke() : 0);
            lineRect.right = normalizedToScreen(normalizedThumbValue);
        } else {
            lineRect.right = neutralStartPoint - (this.snapValue != null && threshold < screenOffset1 - twoXGab ?
                    getGapStroke() : 0);
            lineRect.left = normalizedToScreen(normalizedThumbValue);
        }
        // draw range
        paint.setColor(defaultRangeColor);
        canvas.drawRect(lineRect, paint);

        // draw thumb controls.
        drawThumb(normalizedToScreen(normalizedThumbValue), isThumbPressed, canvas);
    }

    /**
     * Draws the "normal" resp. "pressed" thumb image on specified x-coordinate.
     *
     * @param screenCoord The x-coordinate in screen space where to draw the image.
     * @param pressed     Is the thumb currently in "pressed" state?
     * @param canvas      The canvas to draw upon.
     */
    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas) {
        canvas.drawBitmap(pressed ? thumbPressedImage : thumbImage, screenCoord - thumbHalfWidth,
                canvas.getHeight() * .5f - thumbHalfHeight, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the thumb bitmap height, limited by the given spec
        int height;
        int width;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            width = 200;
        }

        height = thumbImage.getHeight();

        // Measure Height
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Updates the tool tip.
     *
     * @param enable True if tooltip should updated otherwise false.
     */
    public void updateTooltip(boolean enable) {
        ImgLyTooltip tooltip_ = tooltip;

        String tooltipLabel = enable && toolTipLabelMaker != null ? toolTipLabelMaker.getTooltipLabel(getValue()) : null;

        if (tooltipLabel != null) {
            if (tooltip_ == null) {
                tooltip = tooltip_ = ImgLyTooltip.showIn(this);
            }
            tooltip_.update(tooltipLabel, normalizedToScreen(normalizedThumbValue), DEFAULT_TOOL_TIP_VERTICAL_OFFSET);
        } else if (tooltip_ != null) {
            tooltip_.remove();
            tooltip = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        final int action = event.getAction();

        // Detect the touched seek bar
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                final int index = event.getPointerCount() - 1;
                mDownMotionX = event.getX(index);
                mActivePointerId = event.getPointerId(index);

                isThumbPressed = evalPressedThumb(mDownMotionX);
                // Only handle thumb presses.
                if (!isThumbPressed) {
                    return super.onTouchEvent(event);
                }
                setPressed(true);
                invalidate();
                onStartTrackingTouch();
                trackTouchEvent(event);

                attemptClaimDrag();

                break;
            case MotionEvent.ACTION_MOVE:
                if (isThumbPressed) {
                    if (isDragging) {
                        trackTouchEvent(event);
                    } else {
                        // Scroll to follow the motion event
                        final int pointerIndex = event.findPointerIndex(mActivePointerId);
                        final float x = event.getX(pointerIndex);

                        if (Math.abs(x - mDownMotionX) > scaledTouchSlop) {
                            setPressed(true);
                            invalidate();
                            onStartTrackingTouch();
                            trackTouchEvent(event);
                            attemptClaimDrag();
                        }
                    }
                    if (notifyWhileDragging && listener != null) {
                        listener.onOnSeekBarValueChange(this, getValue());
                    }
                }

                updateTooltip(true);

                break;
            case MotionEvent.ACTION_UP:
                isThumbPressed = false;

                if (isDragging) {
                    trackTouchEvent(event);
                    onStopTrackingTouch();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold should
                    // be interpreted as taps.
                    onStartTrackingTouch();
                    trackTouchEvent(event);
                    onStopTrackingTouch();
                }

                updateTooltip(false);

                invalidate();

                if (listener != null) {
                    float value = getValue();
                    listener.onOnSeekBarValueChange(this, value);
                    listener.onOnSeekBarThumbLeaved(this, value);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int indexP = event.getPointerCount() - 1;

                mDownMotionX = event.getX(indexP);

                mActivePointerId = event.getPointerId(indexP);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                isThumbPressed = false;
                if (isDragging) {
                    onStopTrackingTouch();
                    setPressed(false);
                }
                updateTooltip(false);
                invalidate();
                break;
        }
        return true;
    }

    private float mDownMotionX;

    private boolean evalPressedThumb(final float touchX) {
        return isInThumbRange(touchX, normalizedThumbValue);
    }

    void onStartTrackingTouch() {
        isDragging = true;
    }

    private void trackTouchEvent(MotionEvent ev) {
        final int pointerIndex = ev.findPointerIndex(mActivePointerId);
        final float x = ev.getX(pointerIndex);
        setNormalizedValue(screenToNormalized(x));
    }

    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Converts the normalized value to min max range
     *
     * @param normalizedValue The normalized to 0..1 value
     * @return The real value inside the min max range
     */
    private float normalizedToValue(float normalizedValue) {
        return absoluteMinValue + (normalizedValue) * (absoluteMaxValue - absoluteMinValue);
    }

    void onStopTrackingTouch() {
        isDragging = false;
    }

    /**
     * This is called when a secondary pointer goes up. If it was the active pointer, another
     * pointer becomes the active one and its position is taken as the new start position.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & ACTION_POINTER_INDEX_MASK) >>
                ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mDownMotionX = ev.getX(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * Check the normalized value is inside the thumb.
     *
     * @param touchX The x coordinate in the view
     * @param value  The normalized value to check.
     * @return true if the thumbs rectangle contains the touch event's position, false otherwise
     */
    private boolean isInThumbRange(float touchX, float value) {
        return Math.abs(touchX - normalizedToScreen(value)) <= thumbHalfWidth;
    }

    /**
     * Sets normalized max value to range from 0 to 1.
     *
     * @param value The new normalized max value to set.
     */
    private void setNormalizedValue(float value) {
        normalizedThumbValue = Math.max(0, value);
        invalidate();
    }

    /**
     * Sets the value the thumb snaps to. Touches within the snap radius around it select this value,
     * the rest of the range on each side is compressed accordingly.
     *
     * @param snapValue The snap value to use.
     */
    public void setSnapValue(Float snapValue) {
        this.snapValue = snapValue;
    }

    public Float getSnapValue() {
        return snapValue;
    }

    private static final int SNAP_RADIUS_IN_DPI = 10;
    private int snapRadiusInPixel = Math.round(SNAP_RADIUS_IN_DPI * this.uiDensity);

    /**
     * Converts a touch event x-coordinate into its corresponding normalized value.
     *
     * @param screenCoord The x-coordinate of the touch event
     * @return The normalized value, usually a value between 0 and 1.
     */
    private float screenToNormalized(float screenCoord) {
        final int width = getWidth();

        if (width <= padding * 2) {
            // prevent 0 size rendering
            return 0;
        } else if (snapValue == null) {
            int range = Math.round(width - padding * 2);
            return Math.min(1, Math.max(0, ((screenCoord - padding) / range)));
        } else {
            final int range = Math.round(width - padding * 2);
            screenCoord -= padding;
            float snapAtNormal = getNormalizedSnapValue();
            float snapAtScreen = snapAtNormal * range;
            screenCoord -= snapAtScreen;
            // Touches within the snap radius select the snap value.
            if (Math.abs(screenCoord) < snapRadiusInPixel) {
                return snapAtNormal;
            }
            screenCoord += screenCoord > 0 ? -snapRadiusInPixel : snapRadiusInPixel;
            float normalized;

            if (screenCoord > 0) {
                normalized = screenCoord / (range - snapAtScreen - snapRadiusInPixel) * (1 - snapAtNormal);
            } else {
                normalized = screenCoord / (snapAtScreen - snapRadiusInPixel) * (snapAtNormal);
            }

            float normalizedValue = normalized + snapAtNormal;
            return Math.min(1, Math.max(0, normalizedValue));
        }
    }

    private float getNormalizedSnapValue() {
        return valueToNormalized(MathUtils.clamp(snapValue, absoluteMinValue, absoluteMaxValue));
    }

    /**
     * Converts the normalized value into the x-coordinate in the drawn bitmap.
     * The normalized to 0..1f value
     *
     * @param normalizedValue The normalized value to normalize.
     * @return The x-coordinate in the drawn bitmap.
     */
    private int normalizedToScreen(float normalizedValue) {
        final int screenCoord;
        int width = Math.round(getWidth() - padding * 2);
        if (snapValue == null) {
            screenCoord = (int) (normalizedValue * width + padding);
        } else {
            final float normalizedSnapValue = getNormalizedSnapValue();
            float snapAtScreen = normalizedSnapValue * width;
            normalizedValue -= normalizedSnapValue;
            if (normalizedValue > 0) {
                screenCoord = (int) (normalizedValue / (1 - normalizedSnapValue)
                        * (width - snapAtScreen - snapRadiusInPixel) + padding + snapAtScreen + snapRadiusInPixel);
            } else if (normalizedValue < 0 && normalizedSnapValue > 0) {
                screenCoord = (int) (normalizedValue / (normalizedSnapValue)
                        * (snapAtScreen - snapRadiusInPixel) + padding + snapAtScreen - snapRadiusInPixel);
            } else {
                screenCoord = (int) (snapAtScreen + padding);
            }
        }
        return screenCoord;
    }

    private float getGapStroke() {
        return HALF_GAB_SIZE_IN_DP * uiDensity;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Insets insets = getRootView().getRootWindowInsets().getSystemGestureInsets();

            // Exclude the system gesture areas at the left and right edges, so that dragging the thumb
            // there is not taken as a system gesture.
            rectMinArea.set(0, 0, insets.left, getHeight());
            rectMaxArea.set(getWidth() - insets.right, 0, getWidth(), getHeight());
            exclusionRects.clear();
            exclusionRects.add(rectMinArea);
            exclusionRects.add(rectMaxArea);
            setSystemGestureExclusionRects(exclusionRects);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("ly.img.android", this, ev);
        return super.dispatchTouchEvent(ev);
    }

}
