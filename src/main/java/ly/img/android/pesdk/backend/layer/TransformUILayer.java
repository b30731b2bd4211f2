/*
 * Draws the crop overlay of the transform tool and turns touches into crop changes. The overlay is
 * a dark band outside the crop, an optional circular mask, four corner brackets, a thirds grid and
 * border segments. A checkpoint event captures the starting transformation, the crop rect, the
 * grabbed corner and a start point, and later move events compute from those snapshots rather than
 * from live values. A single finger near a corner resizes the crop, clamped against imageRect in
 * image space. Any other touch moves or scales the crop. Releasing refits the image to the stage,
 * and aspect or rotation notifications trigger the same refit or a redraw.
 */
package ly.img.android.pesdk.backend.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.pesdk.backend.layer.base.UILayer;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.pesdk.backend.model.constant.RectEdge;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.RectMatrixUtilities;
import ly.img.android.pesdk.utils.TransformedMotionEvent;

public class TransformUILayer extends UILayer {
    /**
     * Grab radius around a crop corner, multiplied by uiDensity in getTouchedEdge.
     */
    public static float TOUCH_OFFSET = 40;
    /**
     * Smallest fit rect side, multiplied by uiDensity and applied in obtainFitRect.
     */
    public static float MIN_CROP_RECT_SIZE = 8;

    public static int OUTER_LINE_COLOR = 0x66ffffff;
    public static int LINE_COLOR = 0x99ffffff;
    public static int OUTER_RANGE_COLOR = 0xaa000000;
    public static int EDGE_COLOR = 0xffffffff;
    public static float EDGE_THICKNESS = 2;
    public static float BORDER_THICKNESS = 2;
    public static float CENTER_LINE_THICKNESS = 1;
    public static float EDGE_HEIGHT = 14;
    public static float EDGE_WIDTH = 14;

    /**
     * Border segments start this far from each corner so they clear the bracket arm plus its
     * stroke. With the defaults this is 14 + 2 = 16, then scaled by uiDensity.
     */
    public static float LINE_WIDTH_OFFSET = EDGE_WIDTH + EDGE_THICKNESS;
    public static float LINE_HEIGHT_OFFSET = EDGE_HEIGHT + EDGE_THICKNESS;

    // Image border sides against which a dragged crop edge is clamped
    private enum SIDE {
        TOP {
            @Override
            boolean isOverLimit(float[] points, Rect rect) {
                return points[1] < rect.top;
            }

            @Override
            void setLimit(float[] points, Rect rect) {
                // The intersection x is computed while points[1] still holds the old y, so this
                // must come before the y is overwritten.
                points[0] = RectMatrixUtilities.calculateLineIntersectionX(points, rect.top);
                points[1] = rect.top;
            }
        },
        BOTTOM {
            @Override
            boolean isOverLimit(float[] points, Rect rect) {
                return points[1] > rect.bottom;
            }

            @Override
            void setLimit(float[] points, Rect rect) {
                points[0] = RectMatrixUtilities.calculateLineIntersectionX(points, rect.bottom);
                points[1] = rect.bottom;
            }

        },
        LEFT {
            @Override
            boolean isOverLimit(float[] points, Rect rect) {
                return points[0] < rect.left;
            }

            @Override
            void setLimit(float[] points, Rect rect) {
                // The y is computed before points[0] is replaced by the left edge, for the same
                // reason as in TOP.
                points[1] = RectMatrixUtilities.calculateLineIntersectionY(points, rect.left);
                points[0] = rect.left;
            }

        },
        RIGHT {
            @Override
            boolean isOverLimit(float[] points, Rect rect) {
                return points[0] > rect.right;
            }

            @Override
            void setLimit(float[] points, Rect rect) {
                points[1] = RectMatrixUtilities.calculateLineIntersectionY(points, rect.right);
                points[0] = rect.right;
            }
        };

        /**
         * Callers pass four values, the dragged corner followed by a second point. The check looks
         * only at the first pair, and setLimit pins the side's coordinate and takes the other one
         * from the line-intersection helper on the whole array.
         */
        abstract boolean isOverLimit(float[] points, Rect rect);

        abstract void setLimit(float[] points, Rect rect);
    }


    /**
     * Stays null until setImageRect is called. Corners are compared against it only after being
     * mapped into image space by an inverted transformation.
     */
    private Rect imageRect;

    /**
     * Layer transformation captured at the checkpoint. Drag math maps through this snapshot so it
     * stays stable while the show state transformation changes during the drag.
     */
    private Transformation startTransformationWorld = Transformation.permanent();

    private final TransformSettings transformSettings;
    private float startScale = 1;
    private float zoomScale = 1;

    private float[] zoomOffset = new float[]{0, 0};

    /**
     * Crop at the checkpoint. Each pan or pinch event rebuilds the crop from this snapshot plus
     * the total gesture difference.
     */
    private MultiRect startCropRect = MultiRect.permanent();

    /**
     * Corner grabbed at the checkpoint, or null for multi-touch or touches farther than the grab
     * radius. It selects between the corner-resize path and the move-and-scale path.
     */
    private RectEdge touchedEdge = null;
    /**
     * For a corner drag these hold the corner's screen position. Otherwise they hold the crop
     * center in crop-rect coordinates.
     */
    private float startX, startY;

    private boolean firstAspectSetting = true;

    /**
     * Scratch copy of the fit rect that takes all limit adjustments. fitRect receives the dragged
     * corner only if the result is finite.
     */
    private MultiRect limitRect = MultiRect.permanent();
    /**
     * Shared scratch objects. Each draw method sets its own color, style and width, so the draw
     * order needs no reset.
     */
    private Path path = new Path();
    private Paint paint = new Paint();
    private Paint outLinePaint;
    private Paint cropMaskPaint;

    public TransformUILayer(StateHandler stateHandler) {
        super(stateHandler);
        transformSettings = getStateHandler().getStateModel(TransformSettings.class);

        paint.setAntiAlias(true);

        outLinePaint = new Paint();
        outLinePaint.setAntiAlias(true);
        outLinePaint.setColor(OUTER_LINE_COLOR);
        outLinePaint.setStyle(Paint.Style.STROKE);
        outLinePaint.setStrokeWidth(uiDensity);

        cropMaskPaint = new Paint();
        cropMaskPaint.setAntiAlias(true);
        // CLEAR makes drawn pixels fully transparent, so the circle drawn with this paint punches
        // a hole in the dark fill.
        cropMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
    }


    @Override
    public void onActivated() {
        super.onActivated();
        setStandardZoom(true, true);
        renderUi();
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        // Settings are notified before the zoom reset, which refits without a history entry.
        transformSettings.notifyCropChanged();
        setStandardZoom(false, true);
        renderUi();
    }

    private void setStandardZoom(boolean addToHistory, boolean notifyConfigChange) {
        // Fitting needs a positive image and stage size. imageRect is null until setImageRect, so
        // early notifications are ignored.
        if (imageRect == null || imageRect.width() <= 0 || imageRect.height() <= 0 || stage.width() <= 0 || stage.height() <= 0)
            return;

        zoomScale = 1;
        zoomOffset[0] = 0;
        zoomOffset[1] = 0;

        MultiRect cropRect = transformSettings.obtainCropRect();
        fitImageToStage(cropRect, addToHistory, notifyConfigChange);
        // Every obtained MultiRect in this class is recycled by the same method once it has been
        // used.
        cropRect.recycle();

        transformSettings.notifyCropChanged();
    }

    private void fitImageToStage(MultiRect cropRect, boolean addToHistory, boolean notifyConfigChange) {
        try {
            getShowState().fitImageToStage(cropRect, getShowState().getLayerDownScaleFactor(), notifyConfigChange);
        } catch (StateObservable.StateUnboundedException e) {
            // ignore if we have no size
        }
    }

    @Override
    protected void onTransformationUpdated(EditorShowState editorShowState) {
        super.onTransformationUpdated(editorShowState);
    }

    protected void setCropRect(MultiRect cropRect) {
        transformSettings.setCropRect(cropRect);
    }

    protected void onFitRectInvalidAfterAspectChange() {
        // The first notification always refits without a config change and clears the flag. Later
        // ones notify the config change only while enabled. If the layer is disabled, later ones
        // take the else branch too and refit quietly.
        if (!firstAspectSetting && isEnabled) {
            setStandardZoom(isEnabled, true);
        } else {
            firstAspectSetting = false;
            setStandardZoom(isEnabled, false);
        }
        renderUi();
    }


    protected void onFitRectInvalidAfterRotation() {
        renderUi();
    }


    @Override
    public void onDrawUI(Canvas canvas) {
        if (!isEnabled)
            return;

        // For transparent output, the image outline is drawn in image coordinates. save and
        // restore keep the concatenated transformation away from the screen-space drawing that
        // follows.
        if (getShowState().outputWithTransparency()) {
            canvas.save();
            canvas.concat(transformation);
            canvas.drawRect(imageRect, outLinePaint);
            canvas.restore();
        }
        // Crop rect expressed in screen coordinates for the current transformation.
        MultiRect fitRect = obtainFitRect(this.transformation);

        // The dark fill covers the whole canvas and the clearing circle must be drawn after it,
        // otherwise nothing would be cut out.
        if (transformSettings.getAspectConfig().isMaskedCrop()){
            drawCropMask(canvas, fitRect);
        }
        drawCropOutRange(canvas, fitRect);

        drawEdge(canvas, fitRect, RectEdge.TOP_LEFT);
        drawEdge(canvas, fitRect, RectEdge.TOP_RIGHT);
        drawEdge(canvas, fitRect, RectEdge.BOTTOM_RIGHT);
        drawEdge(canvas, fitRect, RectEdge.BOTTOM_LEFT);
        drawCenterLines(canvas, fitRect);
        drawBorderLines(canvas, fitRect);

        fitRect.recycle();
    }

    private MultiRect obtainFitRect(Transformation transformation) {
        MultiRect fitRect = transformSettings.getFitRect(MultiRect.obtain(), transformation);
        // With a fixed aspect, the rect is forced to that ratio and locked to it, so later corner
        // moves through setEdgePos keep the ratio.
        if (transformSettings.hasFixedAspect()) {
            fitRect.setAspect(transformSettings.getAspectRation());
            fitRect.setFixedAspectRation(transformSettings.getAspectRation());
        }
        fitRect.setMinSize(MIN_CROP_RECT_SIZE * uiDensity);
        return fitRect;
    }

    private void drawCropMask(Canvas canvas, RectF rect) {
        // Radius uses only the width. For example, a width of 300 with uiDensity 2 gives
        // floor((300 - 4) / 2) = 148.
        float maxRadius = (float) (Math.floor((rect.width() - (uiDensity * BORDER_THICKNESS)) / 2));
        canvas.drawColor(Color.parseColor("#99000000"));
        canvas.drawCircle(rect.centerX(),rect.centerY(), maxRadius, cropMaskPaint);
    }

    private void drawCropOutRange(Canvas canvas, RectF rect) {
        paint.setColor(OUTER_RANGE_COLOR);
        paint.setStyle(Paint.Style.FILL);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Top band, left and right strips limited to the crop's height, and bottom band. The
        // pieces never overlap, so the translucent color is not applied twice.
        canvas.drawRect(0, 0, width, rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, paint);
        canvas.drawRect(0, rect.bottom, width, height, paint);
    }

    private void drawEdge(Canvas canvas, MultiRect fitRect, RectEdge edge) {
        paint.setColor(EDGE_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(EDGE_THICKNESS * uiDensity);
        path.reset();
        // Arms are capped at half the rect side so opposite brackets never cross. At uiDensity 3
        // an arm would be 42, but a 60-wide rect limits w to 30.
        float w = Math.min(EDGE_WIDTH * uiDensity, fitRect.getWidth() / 2);
        float h = Math.min(EDGE_HEIGHT * uiDensity, fitRect.getHeight() / 2);
        switch (edge) {
            case TOP_LEFT:
                // Each bracket is built around the origin as the corner point, with its arms
                // pointing into the rect, and is then offset onto the actual corner.
                path.moveTo(0, h);
                path.lineTo(0, 0);
                path.lineTo(w, 0);
                break;
            case TOP_RIGHT:
                path.moveTo(0, h);
                path.lineTo(0, 0);
                path.lineTo(-w, 0);
                break;
            case BOTTOM_RIGHT:
                path.moveTo(0, -h);
                path.lineTo(0, 0);
                path.lineTo(-w, 0);
                break;
            case BOTTOM_LEFT:
                path.moveTo(0, -h);
                path.lineTo(0, 0);
                path.lineTo(w, 0);
                break;
            default:
                throw new RuntimeException("EDGE unknown");
        }
        final float[] pos = fitRect.getEdgePos(edge);
        path.offset(pos[0], pos[1]);
        canvas.drawPath(path, paint);
    }

    private void drawCenterLines(Canvas canvas, RectF fitRect) {
        paint.setColor(LINE_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(CENTER_LINE_THICKNESS * uiDensity);
        // Two horizontal and two vertical lines at thirds. With top 100 and height 300, the
        // horizontal lines sit at y 200 and 300.
        canvas.drawLines(
                new float[]{
                        fitRect.left, fitRect.top + 1f / 3 * fitRect.height(),
                        fitRect.right, fitRect.top + 1f / 3 * fitRect.height(),
                        fitRect.left, fitRect.top + 2f / 3 * fitRect.height(),
                        fitRect.right, fitRect.top + 2f / 3 * fitRect.height(),

                        fitRect.left + 1f / 3 * fitRect.width(), fitRect.top,
                        fitRect.left + 1f / 3 * fitRect.width(), fitRect.bottom,
                        fitRect.left + 2f / 3 * fitRect.width(), fitRect.top,
                        fitRect.left + 2f / 3 * fitRect.width(), fitRect.bottom
                }, paint
        );
    }

    private void drawBorderLines(Canvas canvas, RectF fitRect) {
        paint.setColor(LINE_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(BORDER_THICKNESS * uiDensity);

        float xOff = LINE_WIDTH_OFFSET * uiDensity;
        float yOff = LINE_HEIGHT_OFFSET * uiDensity;
        float fromX1 = fitRect.left + xOff;
        float toX1 = fitRect.right - xOff;
        float fromY1 = fitRect.top + yOff;
        float toY1 = fitRect.bottom - yOff;

        float fromX2 = fitRect.left + xOff;
        float toX2 = fitRect.right - xOff;
        float fromY2 = fitRect.top + yOff;
        float toY2 = fitRect.bottom - yOff;
        // Math.max keeps each segment from running backwards when the rect is shorter than both
        // gaps, collapsing it to zero length instead.
        canvas.drawLines(
                new float[]{
                        fromX1, fitRect.top, Math.max(toX1, fromX1), fitRect.top,
                        fitRect.left, fromY1, fitRect.left, Math.max(toY1, fromY1),
                        fitRect.right, fromY2, fitRect.right, Math.max(toY2, fromY2),
                        fromX2, fitRect.bottom, Math.max(toX2, fromX2), fitRect.bottom
                }, paint
        );
    }


    @Override
    public void onMotionEvent(TransformedMotionEvent event) {
        // The base class sees every event, even while this layer is disabled.
        super.onMotionEvent(event);
        TransformedMotionEvent screenEvent = event.getScreenEvent();
        if (!isEnabled) return;

        MultiRect cropRect = this.transformSettings.obtainCropRect();
        // On release the image is refitted to the final crop, and this time the config change is
        // notified.
        if (event.isRelease()) {
            MultiRect correctedCrop = transformSettings.obtainCropRect();
            fitImageToStage(correctedCrop, true, true);
            correctedCrop.recycle();
        } else if (event.isCheckpoint()) {
            startTransformationWorld.set(transformation);
            MultiRect fitRect = obtainFitRect(startTransformationWorld);

            // Corners can be grabbed only with a single pointer, so a multi-touch gesture always
            // moves or scales the crop.
            touchedEdge = event.getPointerCount() == 1 ? getTouchedEdge(fitRect, screenEvent.getPosition(0)) : null;

            if (touchedEdge != null) {
                final float[] pos = fitRect.getEdgePos(touchedEdge);
                startX = pos[0];
                startY = pos[1];
                startScale = getShowState().getScale();
                startTransformationWorld.set(transformation);
                startCropRect.set(cropRect);
            } else {
                // Without a grabbed corner, the start point is the crop center in crop
                // coordinates, and the later pan step subtracts the finger movement from it.
                startX = cropRect.centerX();
                startY = cropRect.centerY();
                startCropRect.set(cropRect);
            }

            fitRect.recycle();
        } else {
            // Measured against the checkpoint transformation, not the one updated during the drag.
            MultiRect fitRect = obtainFitRect(startTransformationWorld);

            if (touchedEdge != null) {
                TransformedMotionEvent.TransformDiff diff = screenEvent.obtainTransformDifference();
                // New corner target equals the corner's start position plus the finger's total
                // screen displacement.
                float[] trackingPos = new float[]{startX + diff.xDiff, startY + diff.yDiff};
                diff.recycle();
                boolean limited = setRectEdgesWithLimitCheck(startTransformationWorld, fitRect, trackingPos, transformSettings.hasFixedAspect());
                setFitRect(startTransformationWorld, fitRect);
                // With a free aspect or a clamped corner, the new corner is mapped back through
                // the inverted start transformation and then the image transformation. That point
                // is passed with trackingPos and the checkpoint scale to the show state. An
                // unclamped fixed-aspect drag leaves the transformation alone.
                if (!transformSettings.hasFixedAspect() || limited) {
                    final float[] pos = fitRect.getEdgePos(touchedEdge);
                    Transformation posTrans = startTransformationWorld.obtainInverted();
                    posTrans.mapPoints(pos);
                    posTrans.recycle();

                    posTrans = transformSettings.obtainImageTransformation();
                    posTrans.mapPoints(pos);
                    posTrans.recycle();
                    getShowState().setTransformation(startScale, pos, trackingPos);
                }
            } else {
                TransformedMotionEvent.TransformDiff diff = event.obtainTransformDifference();
                cropRect.set(startCropRect);
                // Dividing by the pinch scale shrinks the crop as the fingers spread. A scale of 2
                // turns a 400-wide crop into a 200-wide one, and the center moves opposite to the
                // fingers.
                cropRect.scaleCentered(1 / diff.scale);
                cropRect.setCenter(startX - diff.xDiff, startY - diff.yDiff);
                diff.recycle();

                setCropRect(cropRect);

                // The crop is read back from the settings after being set, then refitted without
                // notifying a config change while the gesture is still moving.
                MultiRect correctedCrop = transformSettings.obtainCropRect();
                fitImageToStage(correctedCrop, true, false);
                correctedCrop.recycle();
            }
            fitRect.recycle();
        }
        cropRect.recycle();

        renderUi();
    }

    public RectEdge getTouchedEdge(MultiRect fitRect, float[] point) {
        // Keeps the nearest corner within the grab radius. Because the comparison is strict, a tie
        // keeps the corner that comes first in RectEdge.EDGES, and the result is null if no corner
        // is close enough.
        float dist = TOUCH_OFFSET * uiDensity;
        RectEdge rect = null;
        for (RectEdge edge : RectEdge.EDGES) {
            float distance = distance(point, fitRect.getEdgePos(edge));
            if (distance < dist) {
                dist = distance;
                rect = edge;
            }
        }
        return rect;
    }

    /**
     * Moves the dragged corner toward trackingPos while keeping it inside imageRect, and reports
     * whether any clamp took effect. With a fixed aspect, an out-of-bounds target is slid along
     * the line to the opposite corner, which keeps the ratio. With a free aspect, the corner is
     * set first and then corners are clamped along lines to other corners.
     */
    private boolean setRectEdgesWithLimitCheck(Transformation imgTrans, MultiRect fitRect, float[] trackingPos, boolean keepAspectRatio) {
        boolean hasLimit = false;
        limitRect.set(fitRect);
        if (keepAspectRatio) {
            Transformation inverseTrans = imgTrans.obtainInverted();
            float[] points = new float[4];
            for (SIDE side : SIDE.values()) {
                points[0] = trackingPos[0];
                points[1] = trackingPos[1];
                inverseTrans.mapPoints(points);

                if (side.isOverLimit(points, imageRect)) {
                    // Reads limitRect, so a clamp from an earlier side is already in place when
                    // the next side is tested.
                    float[] startEdgePos = limitRect.getEdgePos(touchedEdge);
                    float[] endEdgePos = limitRect.getEdgePos(touchedEdge.opposite());

                    points[0] = startEdgePos[0];
                    points[1] = startEdgePos[1];
                    points[2] = endEdgePos[0];
                    points[3] = endEdgePos[1];

                    inverseTrans.mapPoints(points);
                    side.setLimit(points, imageRect);

                    // A side whose intersection comes back non-finite is skipped.
                    if (isFinite(points[0]) && isFinite(points[1])) {
                        imgTrans.mapPoints(points);
                        limitRect.setEdgePos(touchedEdge, points[0], points[1]);
                        hasLimit = true;
                    }
                }
            }
            // No side clamped the target, so the corner follows the finger exactly.
            if (!hasLimit) {
                limitRect.setEdgePos(touchedEdge, trackingPos);
            }
            inverseTrans.recycle();
        } else {
            limitRect.setEdgePos(touchedEdge, trackingPos);
            // Each call clamps its first corner along the line toward its second corner, and the
            // dragged corner itself is checked last against the opposite corner.
            hasLimit |= setEdgeLineLimit(imgTrans, touchedEdge.horizontalNeighborEdge(),
                    touchedEdge.horizontalNeighborEdge().verticalNeighborEdge(), limitRect);

            hasLimit |= setEdgeLineLimit(imgTrans, touchedEdge.verticalNeighborEdge(),
                    touchedEdge.verticalNeighborEdge().horizontalNeighborEdge(), limitRect);

            hasLimit |= setEdgeLineLimit(imgTrans, touchedEdge, touchedEdge.opposite(), limitRect);
        }

        float[] pos = limitRect.getEdgePos(touchedEdge);
        // Non-finite results leave fitRect unchanged and report no limit, so the caller does not
        // move the transformation.
        if (isFinite(pos[0]) && isFinite(pos[1])) {
            fitRect.setEdgePos(touchedEdge, pos);
        } else
        {
            hasLimit = false;
        }
        return hasLimit;
    }

    protected void setFitRect(Transformation imgTrans, MultiRect fitRect) {
        // Hands the screen-space fit rect and the transformation it was measured with to the
        // settings, which own the stored crop.
        transformSettings.setFitRect(imgTrans, fitRect);
    }

    private float distance(float[] point, float[] point2) {
        float dx = point[0] - point2[0];
        float dy = point[1] - point2[1];
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    public boolean setEdgeLineLimit(Transformation imgTrans, RectEdge triggerEdge, RectEdge limitEdge, MultiRect fitRect) {
        boolean hasLimit = false;
        Transformation inverseTrans = imgTrans.obtainInverted();
        for (SIDE side : SIDE.values()) {
            // Positions are re-read on each pass so a clamp by one side is seen by the next.
            final float[] triggerPos = fitRect.getEdgePos(triggerEdge);
            final float[] oppositPos = fitRect.getEdgePos(limitEdge);
            float[] pos = new float[]{triggerPos[0], triggerPos[1], oppositPos[0], oppositPos[1]};
            inverseTrans.mapPoints(pos);
            if (side.isOverLimit(pos, imageRect)) {
                side.setLimit(pos, imageRect);
                if (isFinite(pos[0]) && isFinite(pos[1])) {
                    hasLimit = true;
                    imgTrans.mapPoints(pos);
                    fitRect.setEdgePos(triggerEdge, pos[0], pos[1]);
                }
            }
        }
        inverseTrans.recycle();
        return hasLimit;
    }

    public static boolean isFinite(float a) {
        // a == a is false only for NaN, and the magnitude test rules out both infinities, so 1.5f
        // passes while NaN and infinity fail.
        return a == a && Math.abs(a) <= Float.MAX_VALUE;
    }

    @Override
    public boolean doRespondOnClick(TransformedMotionEvent event) {
        return false;
    }

    @Override
    public boolean isRelativeToCrop() {
        return false;
    }

    @Override
    public void setImageRect(Rect imageRect) {
        // The reference is stored directly, so later changes to that Rect by the caller are seen
        // here.
        this.imageRect = imageRect;
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances of exactly this class compare equal, regardless of their state.
        return o != null && getClass() == o.getClass();
    }

}
