package ly.img.android.pesdk.backend.opengl.programs

import android.graphics.ColorMatrix

@Suppress("unused")
class GlProgramStickerDraw : GlProgramBase_StickerDraw() {

    private val colorValues = FloatArray(16)

    fun setAndroidColorMatrix(matrix: ColorMatrix) {
        val value = matrix.array
        // Copy the 4x4 part of the 4x5 color matrix; the fifth column holds the offsets.
        System.arraycopy(value, 0, colorValues, 0, 4)
        System.arraycopy(value, 5, colorValues, 4, 4)
        System.arraycopy(value, 10, colorValues, 8, 4)
        System.arraycopy(value, 15, colorValues, 12, 4)

        setUniformColorMatrix(colorValues)
        setUniformColorOffset(value[4] / 255, value[9] / 255, value[14] / 255, value[19] / 255)
    }

}
