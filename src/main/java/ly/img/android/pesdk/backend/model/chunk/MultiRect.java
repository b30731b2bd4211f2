package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;

import ly.img.android.pesdk.backend.model.constant.RectEdge;

/**
 * A pooled {@link RectF} with helpers for the editor geometry: edge positions, aspect handling,
 * a minimum size and a fixed aspect ratio that {@link #setEdgePos(RectEdge, float, float)} keeps.
 * Obtain instances with {@code obtain(...)} and give them back with {@link #recycle()};
 * {@code permanent(...)} instances are never pooled.
 */
public class MultiRect extends RectF implements Recyclable {
    private static final int MAX_POOL_SIZE = 1000;
    private static final ArrayDeque<MultiRect> pool = new ArrayDeque<>();

    private final boolean isPermanent;
    private Recyclable alsoRecyclable = null;
    private float minSize = 0f;
    private double fixedAspectRatio = 0d;

    protected MultiRect(boolean isPermanent) {
        super();
        this.isPermanent = isPermanent;
    }

    //region factories
    public static MultiRect obtain() {
        MultiRect rect;
        synchronized (pool) {
            rect = pool.poll();
        }
        if (rect == null) {
            rect = new MultiRect(false);
        }
        return rect;
    }

    public static MultiRect obtain(float left, float top, float right, float bottom) {
        MultiRect rect = obtain();
        rect.set(left, top, right, bottom);
        return rect;
    }

    public static MultiRect obtain(int left, int top, int right, int bottom) {
        return obtain((float) left, (float) top, (float) right, (float) bottom);
    }

    public static MultiRect obtain(double left, double top, double right, double bottom) {
        return obtain((float) left, (float) top, (float) right, (float) bottom);
    }

    public static MultiRect obtain(@NonNull RectF source) {
        MultiRect rect = obtain();
        rect.set(source);
        return rect;
    }

    public static MultiRect obtain(@NonNull Rect source) {
        MultiRect rect = obtain();
        rect.set(source);
        return rect;
    }

    /**
     * Obtains a rect and appends it to the chain of the given mark, so that it is recycled with the mark.
     */
    public static MultiRect obtainIn(@Nullable RecyclerMark pool) {
        MultiRect rect = obtain();
        if (pool != null) {
            pool.getLast().setAlsoRecyclable(rect);
            pool.setLast(rect);
        }
        return rect;
    }

    public static MultiRect obtainIn(@Nullable RecyclerMark pool, float left, float top, float right, float bottom) {
        MultiRect rect = obtainIn(pool);
        rect.set(left, top, right, bottom);
        return rect;
    }

    public static MultiRect obtainIn(@Nullable RecyclerMark pool, @NonNull RectF source) {
        MultiRect rect = obtainIn(pool);
        rect.set(source);
        return rect;
    }

    /**
     * @return a rect that is never pooled (for fields).
     */
    public static MultiRect permanent() {
        return new MultiRect(true);
    }

    public static MultiRect permanent(float left, float top, float right, float bottom) {
        MultiRect rect = permanent();
        rect.set(left, top, right, bottom);
        return rect;
    }

    public static MultiRect permanent(@NonNull RectF source) {
        MultiRect rect = permanent();
        rect.set(source);
        return rect;
    }

    /**
     * Generates a rect of the aspect {@code width:height}, centered in the area 0..areaWidth x 0..areaHeight.
     * It is as large as possible while inside the area.
     */
    public static MultiRect generateCenteredRect(double width, double height, double areaWidth, double areaHeight) {
        return generateCenteredRect(obtain(), width, height, areaWidth, areaHeight, true);
    }

    /**
     * Sets {@code out} to a rect of the aspect {@code width:height}, centered in the area 0..areaWidth x 0..areaHeight.
     *
     * @param inside true: the largest rect inside the area; false: the smallest rect that covers the area.
     * @return out
     */
    public static MultiRect generateCenteredRect(MultiRect out, double width, double height, double areaWidth, double areaHeight, boolean inside) {
        double aspect = width / height;
        double areaAspect = areaWidth / areaHeight;
        double resultWidth;
        double resultHeight;
        if ((aspect > areaAspect) == inside) {
            resultWidth = areaWidth;
            resultHeight = areaWidth / aspect;
        } else {
            resultHeight = areaHeight;
            resultWidth = areaHeight * aspect;
        }
        float left = (float) ((areaWidth - resultWidth) / 2d);
        float top = (float) ((areaHeight - resultHeight) / 2d);
        out.set(left, top, left + (float) resultWidth, top + (float) resultHeight);
        return out;
    }

    public static MultiRect generateCenteredRect(MultiRect out, int width, int height, int areaWidth, int areaHeight, boolean inside) {
        return generateCenteredRect(out, (double) width, (double) height, (double) areaWidth, (double) areaHeight, inside);
    }

    public static boolean intersects(RectF a, RectF b) {
        return a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom;
    }
    //endregion

    //region size
    public float getWidth() {
        return width();
    }

    /**
     * Sets the width, the left side stays.
     */
    public void setWidth(float width) {
        right = left + width;
    }

    public float getHeight() {
        return height();
    }

    /**
     * Sets the height, the top side stays.
     */
    public void setHeight(float height) {
        bottom = top + height;
    }

    /**
     * Sets the size.
     *
     * @param fixedEdge the edge that keeps its position; null keeps the center.
     */
    public MultiRect setSize(float width, float height, @Nullable RectEdge fixedEdge) {
        if (fixedEdge == null) {
            float centerX = centerX();
            float centerY = centerY();
            set(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
        } else {
            float[] pos = getEdgePos(fixedEdge);
            set(0, 0, width, height);
            setEdgeOffsetTo(fixedEdge, pos[0], pos[1]);
        }
        return this;
    }

    /**
     * @return width / height
     */
    public double getAspect() {
        return width() / (double) height();
    }

    /**
     * Shrinks one side (keeping the center) so that the rect has the given aspect.
     */
    public MultiRect setAspect(double aspect) {
        if (aspect > 0 && !Double.isInfinite(aspect)) {
            float width = width();
            float height = height();
            if (width / (double) height > aspect) {
                width = (float) (height * aspect);
            } else {
                height = (float) (width / aspect);
            }
            setSize(width, height, null);
        }
        return this;
    }

    public float getMinSize() {
        return minSize;
    }

    /**
     * Sets the minimal width and height, the rect grows around its center when it is smaller.
     */
    public void setMinSize(float minSize) {
        this.minSize = minSize;
        if (width() < minSize || height() < minSize) {
            setSize(Math.max(width(), minSize), Math.max(height(), minSize), null);
        }
    }

    public double getFixedAspectRation() {
        return fixedAspectRatio;
    }

    /**
     * Sets the aspect ratio that {@link #setEdgePos(RectEdge, float, float)} keeps; 0 (or less) sets it free.
     */
    public void setFixedAspectRation(double aspect) {
        this.fixedAspectRatio = aspect;
    }

    public MultiRect scaleSize(float scale) {
        return scaleSize(scale, scale);
    }

    /**
     * Multiplies all coordinates (not around the center).
     */
    public MultiRect scaleSize(float scaleX, float scaleY) {
        left *= scaleX;
        right *= scaleX;
        top *= scaleY;
        bottom *= scaleY;
        return this;
    }

    /**
     * Scales width and height around the center.
     */
    public MultiRect scaleCentered(float scale) {
        setSize(width() * scale, height() * scale, null);
        return this;
    }

    /**
     * Divides all coordinates by the sample size of a down sampled image.
     */
    public MultiRect sampleSize(int sampleSize) {
        if (sampleSize > 1) {
            scaleSize(1f / sampleSize);
        }
        return this;
    }

    /**
     * Grows the rect by the margins on each side.
     */
    public MultiRect addMargin(float horizontal, float vertical) {
        left -= horizontal;
        right += horizontal;
        top -= vertical;
        bottom += vertical;
        return this;
    }
    //endregion

    //region position
    public void setCenter(float x, float y) {
        offset(x - centerX(), y - centerY());
    }

    /**
     * @return the position of the edge as {x, y}.
     */
    public float[] getEdgePos(@NonNull RectEdge edge) {
        switch (edge) {
            case TOP_LEFT:
                return new float[]{left, top};
            case TOP_RIGHT:
                return new float[]{right, top};
            case BOTTOM_LEFT:
                return new float[]{left, bottom};
            case BOTTOM_RIGHT:
                return new float[]{right, bottom};
            default:
                throw new IllegalArgumentException("Unknown edge " + edge);
        }
    }

    public void setEdgePos(@NonNull RectEdge edge, float[] pos) {
        setEdgePos(edge, pos[0], pos[1]);
    }

    /**
     * Moves one edge to the position, the opposite edge stays. The minimal size and a fixed aspect ratio are kept.
     */
    public void setEdgePos(@NonNull RectEdge edge, float x, float y) {
        float[] anchor = getEdgePos(edge.opposite());
        boolean isLeft = edge == RectEdge.TOP_LEFT || edge == RectEdge.BOTTOM_LEFT;
        boolean isTop = edge == RectEdge.TOP_LEFT || edge == RectEdge.TOP_RIGHT;

        float width = Math.max(isLeft ? anchor[0] - x : x - anchor[0], minSize);
        float height = Math.max(isTop ? anchor[1] - y : y - anchor[1], minSize);

        if (fixedAspectRatio > 0) {
            if (width / (double) height > fixedAspectRatio) {
                height = (float) (width / fixedAspectRatio);
            } else {
                width = (float) (height * fixedAspectRatio);
            }
        }

        if (isLeft) {
            left = anchor[0] - width;
            right = anchor[0];
        } else {
            left = anchor[0];
            right = anchor[0] + width;
        }
        if (isTop) {
            top = anchor[1] - height;
            bottom = anchor[1];
        } else {
            top = anchor[1];
            bottom = anchor[1] + height;
        }
    }

    /**
     * Moves the rect (keeping its size) so that the edge lies at the position.
     *
     * @param edge the edge to place; null places the center.
     */
    public void setEdgeOffsetTo(@Nullable RectEdge edge, float x, float y) {
        if (edge == null) {
            setCenter(x, y);
        } else {
            float[] pos = getEdgePos(edge);
            offset(x - pos[0], y - pos[1]);
        }
    }
    //endregion

    //region rounding
    /**
     * @return a rect of the {@link RectRecycler} with the rounded coordinates.
     */
    public Rect obtainRounded() {
        Rect rect = RectRecycler.obtain();
        round(rect);
        return rect;
    }

    /**
     * @return a rect of the {@link RectRecycler} that encloses this rect.
     */
    public Rect obtainRoundOut() {
        Rect rect = RectRecycler.obtain();
        roundOut(rect);
        return rect;
    }
    //endregion

    //region recycling
    @Override
    public Recyclable getAlsoRecyclable() {
        return alsoRecyclable;
    }

    @Override
    public void setAlsoRecyclable(Recyclable recyclable) {
        this.alsoRecyclable = recyclable;
    }

    @Override
    public void recycle() {
        Recyclable next = alsoRecyclable;
        alsoRecyclable = null;
        if (!isPermanent) {
            setEmpty();
            minSize = 0f;
            fixedAspectRatio = 0d;
            synchronized (pool) {
                if (pool.size() < MAX_POOL_SIZE) {
                    pool.add(this);
                }
            }
        }
        if (next != null) {
            next.recycle();
        }
    }
    //endregion
}
