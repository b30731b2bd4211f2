/*
 * Carries one render request: the preview flag, the wanted region, a transformation and the
 * sampling. Instances come from a shared static pool through obtain. recycle resets them to
 * defaults, returns them to the pool, and then recycles whatever is chained through
 * alsoRecyclable. obtainIn appends a request to a RecyclerMark's chain, so recycling the head of
 * that chain frees every request linked after it. The output size is derived from the region and
 * the sampling.
 */
package ly.img.android.pesdk.backend.operator.rox.models;

import java.util.ArrayDeque;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;
import ly.img.android.pesdk.backend.model.chunk.RecyclerMark;
import ly.img.android.pesdk.backend.model.chunk.Transformation;

/**
 * A pooled request. The size of the wanted texture follows from the region and the sampling.
 */
public class Request implements RequestI, Requested, Recyclable {
    /**
     * Once the pool holds 100 requests, any further recycled request is not kept.
     */
    private static final int MAX_POOL_SIZE = 100;
    private static final ArrayDeque<Request> pool = new ArrayDeque<>();

    private boolean isPreviewMode = true;
    private final MultiRect region = MultiRect.permanent();
    private final Transformation transformation = Transformation.permanent();
    private float sourceSampling = 1f;
    private Recyclable alsoRecyclable = null;

    protected Request() {
    }

    public static Request obtain() {
        Request request;
        // The ArrayDeque is not thread-safe, so every poll and add on the shared pool takes its
        // lock.
        synchronized (pool) {
            request = pool.poll();
        }
        return request != null ? request : new Request();
    }

    /**
     * Obtains a request that is recycled together with the given mark.
     */
    public static Request obtainIn(RecyclerMark mark) {
        Request request = obtain();
        // The mark's current last element now links to this request, and the request becomes the
        // new last, so a recycle chain reaches it.
        mark.getLast().setAlsoRecyclable(request);
        mark.setLast(request);
        return request;
    }

    /**
     * @deprecated use {@link Requested#generateSourceRequest()}
     */
    @Deprecated
    public static Request generateSourceRequest(Requested dependOn) {
        return obtain().set(dependOn);
    }

    /**
     * Values are copied into this request's own region and transformation objects. The
     * alsoRecyclable link is not copied.
     */
    public Request set(Requested other) {
        isPreviewMode = other.isPreviewMode();
        region.set(other.getRegion());
        transformation.set(other.getTransformation());
        sourceSampling = other.getSourceSampling();
        return this;
    }

    @Override
    public Requested asRequested() {
        return this;
    }

    @Override
    public boolean isPreviewMode() {
        return isPreviewMode;
    }

    @Override
    public void setIsPreviewMode(boolean isPreviewMode) {
        this.isPreviewMode = isPreviewMode;
    }

    @Override
    public int getWidth() {
        // For example, region width 1000 with sampling 0.25 gives 250. A region width of 1 with
        // sampling 0.3 rounds to 0 and is clamped to 1.
        return Math.max(1, Math.round(region.width() * sourceSampling));
    }

    @Override
    public int getHeight() {
        return Math.max(1, Math.round(region.height() * sourceSampling));
    }

    @Override
    public MultiRect getRegion() {
        return region;
    }

    @Override
    public void setRegion(MultiRect region) {
        this.region.set(region);
    }

    @Override
    public Transformation getTransformation() {
        return transformation;
    }

    @Override
    public void setTransformation(Transformation transformation) {
        this.transformation.set(transformation);
    }

    @Override
    public float getSourceSampling() {
        return sourceSampling;
    }

    @Override
    public void setSourceSampling(float sourceSampling) {
        this.sourceSampling = sourceSampling;
    }

    @Override
    public Request generateSourceRequest() {
        return obtain().set(this);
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
        // The link is taken and cleared first, so the pooled request holds no chain. The next
        // element is recycled after the pool lock is released.
        Recyclable next = alsoRecyclable;
        alsoRecyclable = null;
        isPreviewMode = true;
        region.setEmpty();
        transformation.reset();
        sourceSampling = 1f;
        synchronized (pool) {
            if (pool.size() < MAX_POOL_SIZE) {
                pool.add(this);
            }
        }
        if (next != null) {
            next.recycle();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Request)) return false;
        Request other = (Request) o;
        return isPreviewMode == other.isPreviewMode
                && sourceSampling == other.sourceSampling
                && region.equals(other.region)
                && transformation.equals(other.transformation);
    }

    @Override
    public int hashCode() {
        // Only the region and the sampling feed the hash. Both are also compared by equals.
        return region.hashCode() * 31 + Float.floatToIntBits(sourceSampling);
    }
}
