package ly.img.android.pesdk.utils

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A set of weakly held listeners; iterating it gives the ones still alive, and listeners may be added or removed
 * while it is iterated.
 */
open class WeakCallSet<T : Any> : Iterable<T> {
    private val references = CopyOnWriteArrayList<WeakReference<T>>()

    @Synchronized
    fun add(element: T): Boolean {
        references.removeIf { it.get() == null }
        if (references.any { it.get() === element }) return false
        return references.add(WeakReference(element))
    }

    @Synchronized
    fun remove(element: T): Boolean = references.removeIf { it.get() == null || it.get() === element }

    override fun iterator(): Iterator<T> = references.mapNotNull { it.get() }.iterator()
}
