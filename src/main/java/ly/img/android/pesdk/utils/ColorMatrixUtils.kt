package ly.img.android.pesdk.utils

import android.graphics.ColorMatrix

/**
 * Color matrices of the adjustments; each value is 0 for no change.
 */
object ColorMatrixUtils {

    /** Scales the colors by 2^exposure. */
    @JvmStatic
    fun generateExposureMatrix(exposure: Float): ColorMatrix {
        val scale = Math.pow(2.0, exposure.toDouble()).toFloat()
        return ColorMatrix().apply { setScale(scale, scale, scale, 1f) }
    }

    /** -1 is grey, 1 doubles the saturation. */
    @JvmStatic
    fun generateSaturationMatrix(saturation: Float) = ColorMatrix().apply { setSaturation(saturation + 1f) }

    /** Scales the colors around the middle grey by (contrast + 1). */
    @JvmStatic
    fun generateContrastMatrix(contrast: Float): ColorMatrix {
        val scale = contrast + 1f
        val translate = (1f - scale) * 127.5f
        return ColorMatrix(
            floatArrayOf(
                scale, 0f, 0f, 0f, translate,
                0f, scale, 0f, 0f, translate,
                0f, 0f, scale, 0f, translate,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }

    /** Adds brightness × 255 to each color. */
    @JvmStatic
    fun generateBrightnessMatrix(brightness: Float): ColorMatrix {
        val translate = brightness * 255f
        return ColorMatrix(
            floatArrayOf(
                1f, 0f, 0f, 0f, translate,
                0f, 1f, 0f, 0f, translate,
                0f, 0f, 1f, 0f, translate,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }
}
