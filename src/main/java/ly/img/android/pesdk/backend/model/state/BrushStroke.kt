package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

/**
 * One painted stroke of the brush: its points as x,y pairs relative to the image width and
 * height, the brush size relative to the shorter image side, the hardness (0..1) and the color.
 */
class BrushStroke(val points: FloatArray, val size: Float, val hardness: Float, val color: Int) : Parcelable {

  constructor(parcel: Parcel) : this(parcel.createFloatArray()!!, parcel.readFloat(), parcel.readFloat(), parcel.readInt())

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeFloatArray(points)
    dest.writeFloat(size)
    dest.writeFloat(hardness)
    dest.writeInt(color)
  }

  override fun describeContents() = 0

  override fun equals(other: Any?) = other is BrushStroke && points.contentEquals(other.points) &&
    size == other.size && hardness == other.hardness && color == other.color

  override fun hashCode() = (points.contentHashCode() * 31 + size.hashCode()) * 31 + color

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<BrushStroke> {
      override fun createFromParcel(source: Parcel) = BrushStroke(source)
      override fun newArray(size: Int) = arrayOfNulls<BrushStroke>(size)
    }
  }
}
