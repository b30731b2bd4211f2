package ly.img.android.pesdk.backend.opengl.programs

import android.graphics.ColorMatrix

class GlProgramClarity : GlProgramBase_Clarity() {

    private val colorValues = FloatArray(16)

    fun setAndroidColorMatrix(matrix: ColorMatrix) {
        val values = matrix.array

        // Copy the 4x4 part of the 4x5 color matrix; the fifth column holds the offsets.
        System.arraycopy(values, 0, colorValues, 0, 4)
        System.arraycopy(values, 5, colorValues, 4, 4)
        System.arraycopy(values, 10, colorValues, 8, 4)
        System.arraycopy(values, 15, colorValues, 12, 4)

        setUniformColorMatrix(colorValues)
        setUniformColorOffset(values[4] / 255, values[9] / 255, values[14] / 255, values[19] / 255)
    }

}
