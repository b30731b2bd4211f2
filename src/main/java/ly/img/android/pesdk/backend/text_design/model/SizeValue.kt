/*
 * Holds a mutable width and height pair of floats with component-wise arithmetic. Every operator
 * builds a new SizeValue and leaves both operands unchanged. Equality and hashing use both fields,
 * so changing width or height after storing an instance in a hash-based collection changes its
 * hash.
 */
package ly.img.android.pesdk.backend.text_design.model

import ly.img.android.pesdk.backend.model.ImageSize

class SizeValue(var width: Float, var height: Float) {
  constructor(size: ImageSize) : this(size.width.toFloat(), size.height.toFloat())
  constructor(size: FloatArray) : this(size[0], size[1])

  /**
   * True when either side is zero, not only both; for example SizeValue(5f, 0f).isZero() returns
   * true.
   */
  fun isZero() = width == ZERO.width || height == ZERO.height

  /**
   * With height 0 the float division yields Infinity, or NaN when width is also 0.
   */
  fun aspect() = width / height

  operator fun plus(size: SizeValue) = SizeValue(width + size.width, height + size.height)

  operator fun plus(size: Float) = SizeValue(width + size, height + size)

  operator fun minus(size: Float) = SizeValue(width - size, height - size)

  operator fun minus(size: SizeValue) = SizeValue(width - size.width, height - size.height)

  operator fun times(size: SizeValue) = SizeValue(width * size.width, height * size.height)

  operator fun times(size: Float) = SizeValue(width * size, height * size)

  operator fun div(size: SizeValue) = SizeValue(width / size.width, height / size.height)

  operator fun div(size: Float) = SizeValue(width / size, height / size)

  override fun toString() = "SizeValue{ width=$width, height=$height }"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as SizeValue
    return width == other.width && height == other.height
  }

  override fun hashCode() = width.hashCode() * 31 + height.hashCode()

  companion object {
    @JvmField
    val ZERO = SizeValue(0f, 0f)
  }
}
