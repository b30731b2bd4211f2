package ly.img.android.pesdk.utils

/**
 * Caches one object; replacing or releasing it hands the old one to [finalize]. [_bound] carries the state
 * of a caller's reuse decision ([Bound.reuseCache]).
 */
class ConditionalCache<T>(val finalize: (T) -> Unit = {}) {

    /** Whether the cached object is reused for the current use. */
    class Bound<T>(val parent: ConditionalCache<T>) {
        var reuseCache = false
    }

    var cache: T? = null

    @Suppress("PropertyName")
    val _bound = Bound(this)

    var value: T?
        get() = cache
        set(value) {
            val old = cache
            cache = value
            if (old != null && old !== value) finalize(old)
        }

    /**
     * Empties the cache before finalizing the object, so a finalizer that releases again finds nothing.
     */
    fun release() {
        val old = cache
        cache = null
        if (old != null) finalize(old)
    }
}
