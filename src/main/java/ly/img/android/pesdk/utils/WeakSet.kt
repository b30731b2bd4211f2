package ly.img.android.pesdk.utils

import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * A set of weakly held objects, read by index between [readLock] and [readUnlock]:
 * `if (set.readLock()) try { while (set[i++] != null) … } finally { set.readUnlock() }`.
 */
class WeakSet<T : Any> {
    private val lock = ReentrantReadWriteLock()
    private val references = ArrayList<WeakReference<T>>()

    /**
     * Adds [obj] unless this very object is in the set already.
     */
    fun addOnceStrict(obj: T) {
        lock.write {
            references.removeAll { it.get() == null }
            if (references.none { it.get() === obj }) {
                references.add(WeakReference(obj))
            }
        }
    }

    /**
     * Takes the read lock; returns false (and holds no lock) when the set is empty.
     */
    fun readLock(): Boolean {
        lock.readLock().lock()
        if (references.isEmpty()) {
            lock.readLock().unlock()
            return false
        }
        return true
    }

    fun readUnlock() {
        lock.readLock().unlock()
    }

    /**
     * The [index]th object still alive, or null past the end.
     */
    operator fun get(index: Int): T? = lock.read {
        var alive = 0
        for (reference in references) {
            val obj = reference.get() ?: continue
            if (alive++ == index) return obj
        }
        null
    }
}
