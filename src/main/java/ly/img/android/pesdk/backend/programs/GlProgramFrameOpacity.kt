package ly.img.android.pesdk.backend.programs

import android.graphics.ColorMatrix

class GlProgramFrameOpacity : GlProgramBase_FrameOpacity() {
  private val colorValues = FloatArray(16)

  /**
   * Splits the 4x5 android color matrix into a 4x4 color matrix and a color offset.
   */
  fun setAndroidColorMatrix(matrix: ColorMatrix) {
    val values = matrix.array

    // Reorder data
    System.arraycopy(values, 0, colorValues, 0, 4)
    System.arraycopy(values, 5, colorValues, 4, 4)
    System.arraycopy(values, 10, colorValues, 8, 4)
    System.arraycopy(values, 15, colorValues, 12, 4)

    setUniformColorMatrix(colorValues)

    // Change Range
    setUniformColorOffset(
      values[4] / 255f,
      values[9] / 255f,
      values[14] / 255f,
      values[19] / 255f)
  }
}
