package ly.img.android.pesdk.utils

import android.graphics.Rect
import kotlin.math.ceil
import kotlin.math.floor

object VectorUtils {

    /**
     * Cuts the horizontal band from [top] to [bottom] out of [rect], keeping the larger part above or below it.
     */
    @JvmStatic
    fun cutVerticalIntersection(rect: Rect, top: Float, bottom: Float) {
        if (bottom <= rect.top || top >= rect.bottom) return
        if (top - rect.top >= rect.bottom - bottom) {
            rect.bottom = floor(top).toInt()
        } else {
            rect.top = ceil(bottom).toInt()
        }
    }

    /*
     * The snap system stretches each snap point into a plateau [snapRange] wide, so that a value moved through it
     * sticks to the point for a while: positions in the snap system map back to the values.
     */

    /**
     * The position of [value] in the snap system of [snapPoints] (a value on a snap point lies in the middle of
     * its plateau). With [limitToSnapPoints] the value is first limited to the range of the snap points.
     */
    @JvmStatic
    fun mapToSnapSystem(value: Float, snapPoints: FloatArray, snapRange: Float, limitToSnapPoints: Boolean): Float {
        val points = snapPoints.sortedArray()
        val limited = if (limitToSnapPoints && points.isNotEmpty()) value.clamp(points.first(), points.last()) else value
        var offset = 0f
        for (point in points) {
            when {
                limited > point -> offset += snapRange
                limited == point -> {
                    offset += snapRange / 2f
                    break
                }
                else -> break
            }
        }
        return limited + offset
    }

    /**
     * The value at [position] of the snap system of [snapPoints]: a snap point for a position on its plateau.
     * With [limitToSnapPoints] the value is limited to the range of the snap points.
     */
    @JvmStatic
    fun mapFromSnapSystem(position: Float, snapPoints: FloatArray, snapRange: Float, limitToSnapPoints: Boolean): Float {
        val points = snapPoints.sortedArray()
        var offset = 0f
        var value: Float? = null
        for (point in points) {
            val plateauStart = point + offset
            if (position < plateauStart) break
            if (position <= plateauStart + snapRange) {
                value = point
                break
            }
            offset += snapRange
        }
        val result = value ?: (position - offset)
        return if (limitToSnapPoints && points.isNotEmpty()) result.clamp(points.first(), points.last()) else result
    }
}
