package ly.img.android.pesdk.backend.model.chunk;

/**
 * An object that returns to a pool when it is no longer needed.
 * Several recyclables can be chained: recycling the first one also recycles the chained one.
 */
public interface Recyclable {

    /**
     * @return the recyclable that is recycled together with this one, or null.
     */
    Recyclable getAlsoRecyclable();

    /**
     * @param recyclable a recyclable that is recycled together with this one.
     */
    void setAlsoRecyclable(Recyclable recyclable);

    /**
     * Gives this object (and the chained ones) back to its pool. It must not be used afterwards.
     */
    void recycle();
}
