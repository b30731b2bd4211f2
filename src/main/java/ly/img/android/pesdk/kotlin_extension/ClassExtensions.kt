package ly.img.android.pesdk.kotlin_extension

import kotlin.reflect.KClass

/**
 * Throws [NoClassDefFoundError] when [type] (the class of an optional module) is missing at run time: naming
 * the class at the call site loads it.
 */
fun throwIfClassNotPresent(type: KClass<*>) {
    type.java
}
