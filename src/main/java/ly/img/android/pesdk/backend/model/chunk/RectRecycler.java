package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;

import java.util.ArrayDeque;

/**
 * A pool of {@link Rect} objects, to avoid allocations in drawing and decoding loops.
 */
public final class RectRecycler {
    private static final int MAX_POOL_SIZE = 1000;
    private static final ArrayDeque<Rect> pool = new ArrayDeque<>();

    private RectRecycler() {}

    /**
     * @return an empty rect from the pool.
     */
    public static Rect obtain() {
        Rect rect;
        synchronized (pool) {
            rect = pool.poll();
        }
        if (rect == null) {
            rect = new Rect();
        } else {
            rect.setEmpty();
        }
        return rect;
    }

    public static Rect obtain(int left, int top, int right, int bottom) {
        Rect rect = obtain();
        rect.set(left, top, right, bottom);
        return rect;
    }

    public static Rect obtain(Rect source) {
        Rect rect = obtain();
        rect.set(source);
        return rect;
    }

    /**
     * Gives a rect back to the pool. It must not be used afterwards.
     */
    public static void recycle(Rect rect) {
        if (rect == null) return;
        synchronized (pool) {
            if (pool.size() < MAX_POOL_SIZE) {
                pool.add(rect);
            }
        }
    }

    /**
     * Gives a pooled rect of another kind back to its own pool.
     */
    public static void recycle(Recyclable recyclable) {
        if (recyclable != null) {
            recyclable.recycle();
        }
    }
}
