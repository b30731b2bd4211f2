package ly.img.android.pesdk.utils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * An ordered set of objects to call in turn; it may be changed while it is iterated.
 */
class CallSet<T : Any> : Iterable<T> {
    private val elements = CopyOnWriteArrayList<T>()

    fun add(element: T): Boolean = elements.addIfAbsent(element)

    fun remove(element: T): Boolean = elements.remove(element)

    fun clear() = elements.clear()

    override fun iterator(): Iterator<T> = elements.iterator()
}
