package ly.img.android.pesdk.kotlin_extension

/* butMin: the value, but at least min. butMax: the value, but at most max. */

infix fun Int.butMin(min: Int): Int = if (this < min) min else this
infix fun Long.butMin(min: Long): Long = if (this < min) min else this
infix fun Float.butMin(min: Float): Float = if (this < min) min else this
infix fun Double.butMin(min: Double): Double = if (this < min) min else this
infix fun Int.butMin(min: Float): Float = toFloat().butMin(min)
infix fun Long.butMin(min: Double): Double = toDouble().butMin(min)

infix fun Int.butMax(max: Int): Int = if (this > max) max else this
infix fun Long.butMax(max: Long): Long = if (this > max) max else this
infix fun Float.butMax(max: Float): Float = if (this > max) max else this
infix fun Double.butMax(max: Double): Double = if (this > max) max else this

@JvmName("butMinOfInt")
fun butMin(value: Int, min: Int): Int = value.butMin(min)
@JvmName("butMinOfLong")
fun butMin(value: Long, min: Long): Long = value.butMin(min)
@JvmName("butMinOfFloat")
fun butMin(value: Float, min: Float): Float = value.butMin(min)

@JvmName("butMaxOfInt")
fun butMax(value: Int, max: Int): Int = value.butMax(max)
@JvmName("butMaxOfLong")
fun butMax(value: Long, max: Long): Long = value.butMax(max)

/**
 * The smallest power of two that is not below this value (1 for values below 2).
 */
fun Int.upscaleToLog2(): Int {
    var result = 1
    while (result < this) result = result shl 1
    return result
}
