package ly.img.android.pesdk.utils

object RectMatrixUtilities {

    /**
     * The x at [y] on the line through {points[0], points[1]} and {points[2], points[3]}.
     */
    @JvmStatic
    fun calculateLineIntersectionX(points: FloatArray, y: Float): Float =
        points[0] + (y - points[1]) * (points[2] - points[0]) / (points[3] - points[1])

    /**
     * The y at [x] on the line through {points[0], points[1]} and {points[2], points[3]}.
     */
    @JvmStatic
    fun calculateLineIntersectionY(points: FloatArray, x: Float): Float =
        points[1] + (x - points[0]) * (points[3] - points[1]) / (points[2] - points[0])
}
