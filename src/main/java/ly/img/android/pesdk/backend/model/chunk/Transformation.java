package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Matrix;

import java.util.ArrayDeque;

/**
 * A pooled {@link Matrix}. Obtain instances with {@link #obtain()} and give them back with {@link #recycle()};
 * {@link #permanent()} instances are never pooled.
 */
public class Transformation extends Matrix implements Recyclable {
    private static final int MAX_POOL_SIZE = 1000;
    private static final ArrayDeque<Transformation> pool = new ArrayDeque<>();

    private final boolean isPermanent;
    private Recyclable alsoRecyclable = null;

    protected Transformation(boolean isPermanent) {
        super();
        this.isPermanent = isPermanent;
    }

    /**
     * @return an identity transformation from the pool.
     */
    public static Transformation obtain() {
        Transformation transformation;
        synchronized (pool) {
            transformation = pool.poll();
        }
        if (transformation == null) {
            transformation = new Transformation(false);
        } else {
            transformation.reset();
        }
        return transformation;
    }

    /**
     * @return a copy of the matrix from the pool.
     */
    public static Transformation obtain(Matrix matrix) {
        Transformation transformation = obtain();
        transformation.set(matrix);
        return transformation;
    }

    /**
     * @return a transformation that is never pooled (for fields).
     */
    public static Transformation permanent() {
        return new Transformation(true);
    }

    /**
     * @return the inverse of this transformation, from the pool.
     */
    public Transformation obtainInverted() {
        Transformation inverted = obtain();
        invert(inverted);
        return inverted;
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
        alsoRecyclable = null;
        if (!isPermanent) {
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
}
