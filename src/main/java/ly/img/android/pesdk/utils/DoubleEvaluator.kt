/*
 * Interpolation for Double-typed animations: fraction 0.25 from 10 to 30 gives 10 + 0.25 × 20 =
 * 15.
 */
package ly.img.android.pesdk.utils

import android.animation.TypeEvaluator

/**
 * Animates Double values linearly.
 */
class DoubleEvaluator : TypeEvaluator<Double> {
    override fun evaluate(fraction: Float, startValue: Double, endValue: Double): Double =
        startValue + fraction * (endValue - startValue)
}
