package ly.img.android.pesdk.utils

object FastArrayOp {
    /** Sets every sample to 0. */
    @JvmStatic
    fun clear(array: ShortArray) = array.fill(0)
}
