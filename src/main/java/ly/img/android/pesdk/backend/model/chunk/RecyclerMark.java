package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;

import java.util.ArrayDeque;

/**
 * The head of a chain of {@link Recyclable}s: append each obtained object with
 * {@code mark.getLast().setAlsoRecyclable(obj); mark.setLast(obj);} and recycle all of them at once with {@link #recycle()}.
 * A mark may also wrap a plain object (e.g. a {@link Rect} of the {@link RectRecycler}), which is recycled with it.
 */
public final class RecyclerMark implements Recyclable {
    private static final int MAX_POOL_SIZE = 100;
    private static final ArrayDeque<RecyclerMark> pool = new ArrayDeque<>();

    private Recyclable alsoRecyclable = null;
    private Recyclable last = this;
    private Object wrappedObj = null;

    private RecyclerMark() {}

    public static RecyclerMark obtain() {
        RecyclerMark mark;
        synchronized (pool) {
            mark = pool.poll();
        }
        return mark != null ? mark : new RecyclerMark();
    }

    /**
     * @return the last element of the chain (the mark itself while the chain is empty).
     */
    public Recyclable getLast() {
        return last;
    }

    public void setLast(Recyclable last) {
        this.last = last != null ? last : this;
    }

    public Object getWrappedObj() {
        return wrappedObj;
    }

    public void setWrappedObj(Object wrappedObj) {
        this.wrappedObj = wrappedObj;
    }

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
        Object wrapped = wrappedObj;
        alsoRecyclable = null;
        wrappedObj = null;
        last = this;
        synchronized (pool) {
            if (pool.size() < MAX_POOL_SIZE) {
                pool.add(this);
            }
        }
        if (wrapped instanceof Rect) {
            RectRecycler.recycle((Rect) wrapped);
        } else if (wrapped instanceof Recyclable) {
            ((Recyclable) wrapped).recycle();
        }
        if (next != null) {
            next.recycle();
        }
    }
}
