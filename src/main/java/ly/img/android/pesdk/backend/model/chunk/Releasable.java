package ly.img.android.pesdk.backend.model.chunk;

/**
 * An object that holds resources which must be freed explicitly.
 */
public interface Releasable {
    void release();
}
