package ly.img.android.pesdk.utils

/**
 * A lazily created, reference counted object: [value] creates it when needed, [acquire] counts a user and
 * [destroy] releases one; when no user is left it is destroyed (by [destroy]'s function or the one given here)
 * and created anew on the next use.
 */
class SingletonReference<T>(
    value: T? = null,
    destroy: ((T) -> Unit)? = null,
    private val create: () -> T
) {
    private val destroyer = destroy
    private var instance: T? = value
    private var users = 0

    val value: T
        @Synchronized get() = instance ?: create().also { instance = it }

    /** The object if it exists, without creating it. */
    @get:JvmName("ifExists")
    val ifExists: T?
        @Synchronized get() = instance

    fun getIfExists(): T? = ifExists

    @Synchronized
    fun exists() = instance != null

    @Synchronized
    fun acquire() {
        users++
    }

    @Synchronized
    fun acquireAndGenerate(): T {
        users++
        return value
    }

    /**
     * Releases one user; the last one destroys the object.
     */
    fun destroy() = destroy(destroyer)

    /**
     * Releases one user; the last one destroys the object with [destroyFunction].
     */
    fun destroy(destroyFunction: ((T) -> Unit)?) {
        val toDestroy = synchronized(this) {
            if (--users > 0) return
            users = 0
            instance.also { instance = null }
        }
        if (toDestroy != null) destroyFunction?.invoke(toDestroy)
    }

    /**
     * Destroys the object whatever the number of users.
     */
    fun forceDestroy() {
        val toDestroy = synchronized(this) {
            users = 0
            instance.also { instance = null }
        }
        if (toDestroy != null) destroyer?.invoke(toDestroy)
    }
}
