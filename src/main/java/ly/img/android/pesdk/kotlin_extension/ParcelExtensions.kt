package ly.img.android.pesdk.kotlin_extension

import android.os.Parcel

/**
 * Writes [value] of the type [type] so that [readSomething] reads it back.
 */
fun Parcel.writeSomething(value: Any?, @Suppress("UNUSED_PARAMETER") type: Class<*>?) {
    writeValue(value)
}

/**
 * Reads a value written by [writeSomething], with the class loader of [type].
 */
fun readSomething(parcel: Parcel, type: Class<*>?): Any? =
    parcel.readValue(type?.classLoader ?: KParcelable::class.java.classLoader)

/**
 * A class with a public no-argument constructor for [type]: the type itself, or for the collection
 * interfaces and abstract collections a standard implementation of them.
 */
fun getInstantiableClass(type: Class<*>): Class<*> {
    val isInstantiable = !type.isInterface && !java.lang.reflect.Modifier.isAbstract(type.modifiers) &&
        type.constructors.any { it.parameterCount == 0 }
    return when {
        isInstantiable -> type
        java.util.SortedSet::class.java.isAssignableFrom(type) -> java.util.TreeSet::class.java
        Set::class.java.isAssignableFrom(type) -> java.util.LinkedHashSet::class.java
        java.util.Queue::class.java.isAssignableFrom(type) -> java.util.ArrayDeque::class.java
        Collection::class.java.isAssignableFrom(type) -> java.util.ArrayList::class.java
        java.util.SortedMap::class.java.isAssignableFrom(type) -> java.util.TreeMap::class.java
        Map::class.java.isAssignableFrom(type) -> java.util.LinkedHashMap::class.java
        else -> type
    }
}
