package ly.img.android.pesdk.utils;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayDeque;

import ly.img.android.pesdk.backend.model.chunk.Recyclable;

/**
 * A touch event seen through a transformation (e.g. from screen into image coordinates), with the state of the
 * gesture it belongs to: a checkpoint starts a gesture step (a pointer went down or up), a release ends the
 * gesture, and {@link #obtainTransformDifference()} gives the move and scale since the last checkpoint.
 * The gesture state is kept across events, for one touch stream at a time.
 */
public class TransformedMotionEvent implements Recyclable {

    private static final ArrayDeque<TransformedMotionEvent> POOL = new ArrayDeque<>();

    /* Gesture state, in screen coordinates. */
    private static final SparseArray<float[]> startPositions = new SparseArray<>();
    private static long lastEventTime = -1;
    private static int lastAction = -1;
    private static long gestureDownTime;
    private static float gestureDownX;
    private static float gestureDownY;
    private static boolean gestureIsTap;
    private static long lastClickTime = -1;
    private static float lastClickX;
    private static float lastClickY;

    private MotionEvent event;
    private boolean ownsEvent;
    private final Matrix transformation = new Matrix();
    private boolean isTransformed;
    private boolean isCheckpoint;
    private boolean isRelease;
    private boolean hasClicked;
    private boolean hasDoubleTapped;
    private TransformedMotionEvent screenEvent;
    private Recyclable alsoRecyclable;

    private TransformedMotionEvent() {}

    public static TransformedMotionEvent obtain(MotionEvent event) {
        return obtain(event, null);
    }

    /**
     * @param transformation maps screen positions to the positions this event reports (null: screen positions).
     */
    public static TransformedMotionEvent obtain(MotionEvent event, Matrix transformation) {
        TransformedMotionEvent result = obtainEmpty();
        result.event = MotionEvent.obtain(event);
        result.ownsEvent = true;
        if (transformation != null && !transformation.isIdentity()) {
            result.transformation.set(transformation);
            result.isTransformed = true;
        }
        result.updateGestureState();
        return result;
    }

    private static TransformedMotionEvent obtainEmpty() {
        TransformedMotionEvent result;
        synchronized (POOL) {
            result = POOL.poll();
        }
        return result != null ? result : new TransformedMotionEvent();
    }

    private void updateGestureState() {
        int action = event.getActionMasked();
        isCheckpoint = action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP;
        isRelease = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;

        synchronized (startPositions) {
            boolean isSameEvent = event.getEventTime() == lastEventTime && action == lastAction;
            lastEventTime = event.getEventTime();
            lastAction = action;
            if (isSameEvent) {
                // The same raw event seen again (e.g. by a second view): the gesture has already moved on.
                hasClicked = false;
                hasDoubleTapped = false;
                return;
            }

            if (action == MotionEvent.ACTION_DOWN) {
                gestureDownTime = event.getEventTime();
                gestureDownX = event.getX();
                gestureDownY = event.getY();
                gestureIsTap = true;
            } else if (event.getPointerCount() > 1 || Math.hypot(event.getX() - gestureDownX, event.getY() - gestureDownY) > tapSlop()) {
                gestureIsTap = false;
            }

            if (isCheckpoint) {
                startPositions.clear();
                int upIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
                for (int i = 0; i < event.getPointerCount(); i++) {
                    if (i != upIndex) {
                        startPositions.put(event.getPointerId(i), new float[]{event.getX(i), event.getY(i)});
                    }
                }
            }

            hasClicked = action == MotionEvent.ACTION_UP && gestureIsTap
                    && event.getEventTime() - gestureDownTime < ViewConfiguration.getLongPressTimeout();
            hasDoubleTapped = false;
            if (hasClicked) {
                hasDoubleTapped = lastClickTime >= 0
                        && gestureDownTime - lastClickTime < ViewConfiguration.getDoubleTapTimeout()
                        && Math.hypot(event.getX() - lastClickX, event.getY() - lastClickY) < tapSlop() * 8;
                // A double tap ends the series, so a third tap starts a new one.
                lastClickTime = hasDoubleTapped ? -1 : event.getEventTime();
                lastClickX = event.getX();
                lastClickY = event.getY();
            }
        }
    }

    private static float tapSlop() {
        return 10 * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The same event in screen coordinates (this event itself when it has no transformation).
     * It is recycled with this event.
     */
    public TransformedMotionEvent getScreenEvent() {
        if (!isTransformed) return this;
        if (screenEvent == null) {
            screenEvent = obtainEmpty();
            screenEvent.event = event;
            screenEvent.ownsEvent = false;
            screenEvent.isCheckpoint = isCheckpoint;
            screenEvent.isRelease = isRelease;
            screenEvent.hasClicked = hasClicked;
            screenEvent.hasDoubleTapped = hasDoubleTapped;
        }
        return screenEvent;
    }

    /** Whether a gesture step starts here: a pointer went down or up. */
    public boolean isCheckpoint() {
        return isCheckpoint;
    }

    /** Whether the gesture ends here: the last pointer went up, or the gesture was canceled. */
    public boolean isRelease() {
        return isRelease;
    }

    /** Whether the gesture ending here was a tap. */
    public boolean hasClicked() {
        return hasClicked;
    }

    /** Whether the tap ending here was the second one of a double tap. */
    public boolean hasDoubleTapped() {
        return hasDoubleTapped;
    }

    public int getPointerCount() {
        return event.getPointerCount();
    }

    /** The position {x, y} of the pointer at [index]. */
    public float[] getPosition(int index) {
        float[] position = new float[]{event.getX(index), event.getY(index)};
        if (isTransformed) transformation.mapPoints(position);
        return position;
    }

    /** Whether a pointer is inside [rect]. */
    public boolean isPositionHitting(RectF rect) {
        for (int i = 0; i < event.getPointerCount(); i++) {
            float[] position = getPosition(i);
            if (rect.contains(position[0], position[1])) return true;
        }
        return false;
    }

    /**
     * The move (of the center of the first two pointers) and the scale (of their distance) since the last
     * checkpoint, in this event's coordinates.
     */
    public TransformDiff obtainTransformDifference() {
        int count = Math.min(event.getPointerCount(), 2);
        float[] start = new float[count * 2];
        float[] current = new float[count * 2];
        synchronized (startPositions) {
            for (int i = 0; i < count; i++) {
                float[] startPosition = startPositions.get(event.getPointerId(i));
                current[i * 2] = event.getX(i);
                current[i * 2 + 1] = event.getY(i);
                start[i * 2] = startPosition != null ? startPosition[0] : current[i * 2];
                start[i * 2 + 1] = startPosition != null ? startPosition[1] : current[i * 2 + 1];
            }
        }
        if (isTransformed) {
            transformation.mapPoints(start);
            transformation.mapPoints(current);
        }

        TransformDiff diff = TransformDiff.obtain();
        float startX = 0, startY = 0, currentX = 0, currentY = 0;
        for (int i = 0; i < count; i++) {
            startX += start[i * 2] / count;
            startY += start[i * 2 + 1] / count;
            currentX += current[i * 2] / count;
            currentY += current[i * 2 + 1] / count;
        }
        diff.xDiff = currentX - startX;
        diff.yDiff = currentY - startY;
        diff.currentX = currentX;
        diff.scale = 1f;
        if (count == 2) {
            double startDistance = Math.hypot(start[2] - start[0], start[3] - start[1]);
            double currentDistance = Math.hypot(current[2] - current[0], current[3] - current[1]);
            if (startDistance > 0) diff.scale = (float) (currentDistance / startDistance);
        }
        return diff;
    }

    @Override
    public Recyclable getAlsoRecyclable() {
        return alsoRecyclable;
    }

    @Override
    public void setAlsoRecyclable(Recyclable recyclable) {
        alsoRecyclable = recyclable;
    }

    @Override
    public void recycle() {
        Recyclable chained = alsoRecyclable;
        alsoRecyclable = null;
        if (screenEvent != null) {
            screenEvent.recycle();
            screenEvent = null;
        }
        if (ownsEvent && event != null) event.recycle();
        event = null;
        isTransformed = false;
        transformation.reset();
        synchronized (POOL) {
            POOL.push(this);
        }
        if (chained != null) chained.recycle();
    }

    /**
     * The change of a gesture since its last checkpoint.
     */
    public static class TransformDiff implements Recyclable {
        private static final ArrayDeque<TransformDiff> DIFF_POOL = new ArrayDeque<>();

        public float xDiff;
        public float yDiff;
        public float scale;
        /** The x position of the pointers' center now. */
        public float currentX;

        private Recyclable alsoRecyclable;

        static TransformDiff obtain() {
            TransformDiff diff;
            synchronized (DIFF_POOL) {
                diff = DIFF_POOL.poll();
            }
            return diff != null ? diff : new TransformDiff();
        }

        @Override
        public Recyclable getAlsoRecyclable() {
            return alsoRecyclable;
        }

        @Override
        public void setAlsoRecyclable(Recyclable recyclable) {
            alsoRecyclable = recyclable;
        }

        @Override
        public void recycle() {
            Recyclable chained = alsoRecyclable;
            alsoRecyclable = null;
            synchronized (DIFF_POOL) {
                DIFF_POOL.push(this);
            }
            if (chained != null) chained.recycle();
        }
    }
}
