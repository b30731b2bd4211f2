package ly.img.android.pesdk.backend.text_design.model

import kotlin.jvm.JvmStatic

class TextDesignUtils {
  companion object {

    /** Scales both objects to a common height so that side by side they fill the frame width; returns [widthA, heightA, widthB, heightB]. */
    @JvmStatic
    fun fitTwoInWidth(frameWidth: Float, firstObjWidth: Float, firstObjHeight: Float, secondObjWidth: Float, secondObjHeight: Float): FloatArray {
      val factorWA = secondObjHeight
      val factorWB = firstObjHeight
      val areaA = firstObjWidth * factorWA
      val areaB = secondObjWidth * factorWB
      val r1WidthA = areaA * frameWidth / (areaA + areaB)
      val r1HeightA = factorWB * factorWA * frameWidth / (areaA + areaB)
      val r1WidthB = frameWidth - r1WidthA
      val r1HeightB = r1HeightA
      return floatArrayOf(r1WidthA, r1HeightA, r1WidthB, r1HeightB)
    }

    /** Scales both objects to a common width so that stacked they fill the frame height; returns [widthA, heightA, widthB, heightB]. */
    @JvmStatic
    fun fitTwoInHeight(frameHeight: Float, firstObjWidth: Float, firstObjHeight: Float, secondObjWidth: Float, secondObjHeight: Float): FloatArray {
      val factorHA = secondObjWidth
      val factorHB = firstObjWidth
      val areaA = firstObjHeight * factorHA
      val areaB = secondObjHeight * factorHB
      val r2HeightA = areaA * frameHeight / (areaA + areaB)
      val r2WidthA = factorHB * factorHA * frameHeight / (areaA + areaB)
      val r2WidthB = r2WidthA
      val r2HeightB = frameHeight - r2HeightA
      return floatArrayOf(r2WidthA, r2HeightA, r2WidthB, r2HeightB)
    }
  }
}
