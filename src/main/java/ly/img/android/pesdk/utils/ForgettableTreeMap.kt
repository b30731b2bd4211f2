package ly.img.android.pesdk.utils

import java.util.TreeMap
import kotlin.math.abs

/**
 * A sorted map of at most [capacity] entries: adding more forgets the entries used least recently.
 */
class ForgettableTreeMap<K, V>(private val capacity: Int) where K : Number, K : Comparable<K> {
    private val map = TreeMap<K, V>()
    private val usage = LinkedHashMap<K, Unit>(16, 0.75f, true)

    @Synchronized
    operator fun get(key: K): V? = map[key]?.also { usage[key] }

    @Synchronized
    operator fun set(key: K, value: V) {
        map[key] = value
        usage[key] = Unit
        while (map.size > capacity) {
            val eldest = usage.keys.first()
            usage.remove(eldest)
            map.remove(eldest)
        }
    }

    /** The entry with the key nearest to [key]. */
    @Synchronized
    fun nearestEntry(key: K): Map.Entry<K, V>? {
        val lower = map.floorEntry(key)
        val higher = map.ceilingEntry(key)
        val nearest = when {
            lower == null -> higher
            higher == null -> lower
            abs(key.toDouble() - lower.key.toDouble()) <= abs(higher.key.toDouble() - key.toDouble()) -> lower
            else -> higher
        }
        nearest?.let { usage[it.key] }
        return nearest
    }
}
