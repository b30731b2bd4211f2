package ly.img.android.pesdk.utils

import java.util.concurrent.TimeUnit

/* Range limits: the value, but not below min and not above max (min wins when they cross). */

fun Int.clamp(min: Int, max: Int): Int = if (this > max) max.coerceAtLeast(min) else coerceAtLeast(min)
fun Long.clamp(min: Long, max: Long): Long = if (this > max) max.coerceAtLeast(min) else coerceAtLeast(min)
fun Float.clamp(min: Float, max: Float): Float = if (this > max) max.coerceAtLeast(min) else coerceAtLeast(min)
fun Double.clamp(min: Double, max: Double): Double = if (this > max) max.coerceAtLeast(min) else coerceAtLeast(min)

@JvmName("clampOfInt")
fun clamp(value: Int, min: Int, max: Int): Int = value.clamp(min, max)
@JvmName("clampOfLong")
fun clamp(value: Long, min: Long, max: Long): Long = value.clamp(min, max)
@JvmName("clampOfFloat")
fun clamp(value: Float, min: Float, max: Float): Float = value.clamp(min, max)
@JvmName("clampOfDouble")
fun clamp(value: Double, min: Double, max: Double): Double = value.clamp(min, max)

/* Time unit conversion. */

fun Long.convert(from: TimeUnit, to: TimeUnit): Long = to.convert(this, from)
@JvmName("convertOfLong")
fun convert(value: Long, from: TimeUnit, to: TimeUnit): Long = to.convert(value, from)

/* Modulo with the sign of the divisor. */

fun Int.floorMod(divisor: Int): Int = Math.floorMod(this, divisor)
fun Long.floorMod(divisor: Long): Long = Math.floorMod(this, divisor)
