/*
 * Describes a banderole: an image drawn behind text, the id of the font used with it, and insets
 * given as fractions. Four presets are shared from the companion object. insets turns the stored
 * fractions into a rect for a concrete width, and the class writes and reads its three fields
 * through a Parcel in one fixed order.
 */
package ly.img.android.pesdk.backend.text_design.model

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.R
import ly.img.android.pesdk.kotlin_extension.KParcelable

data class TextDesignBanderole(
    internal val image: ImageSource,
    internal val fontId: String,
    private val relativeInsets: MultiRect) : KParcelable {
  /**
   * The stored rect holds fractions, such as 0.2 for left in small, and scaleSize applies the
   * given width to the rect obtained here.
   */
  fun insets(width: Float): MultiRect = MultiRect.obtain(relativeInsets).scaleSize(width)

  companion object {
    // Left and right insets are four times the top and bottom ones (0.2 vs 0.05); celebrate1 and
    // celebrate2 use the same values with a different font.
    @JvmField
    val small = TextDesignBanderole(
        ImageSource.create(R.drawable.imgly_text_design_asset_banderole_small),
        "imgly_font_outfit_bold",
        MultiRect.obtain().apply {
          top = 0.05f
          left = 0.2f
          bottom = 0.05f
          right = 0.2f
        }
    )
    // Uses an even 0.05 inset on all four sides.
    @JvmField
    val rectangle = TextDesignBanderole(
        ImageSource.create(R.drawable.imgly_text_design_asset_black_background),
        "imgly_font_outfit_bold",
        MultiRect.obtain().apply {
          top = 0.05f
          left = 0.05f
          bottom = 0.05f
          right = 0.05f
        }
    )
    @JvmField
    val celebrate1 = TextDesignBanderole(
        ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_01),
        "imgly_font_rasa_500",
        MultiRect.obtain().apply {
          top = 0.05f
          left = 0.2f
          bottom = 0.05f
          right = 0.2f
        }
    )
    @JvmField
    val celebrate2 = TextDesignBanderole(
        ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_02),
        "imgly_font_rasa_500",
        MultiRect.obtain().apply {
          top = 0.05f
          left = 0.2f
          bottom = 0.05f
          right = 0.2f
        }
    )

    @JvmField
    val CREATOR = object : Parcelable.Creator<TextDesignBanderole> {
      override fun createFromParcel(source: Parcel) = TextDesignBanderole(source)
      override fun newArray(size: Int): Array<TextDesignBanderole?> = arrayOfNulls(size)
    }
  }

  /**
   * Reads image, fontId and relativeInsets in the order writeToParcel writes them; a null from any
   * read throws through !!.
   */
  constructor(p: Parcel) : this(
      p.readParcelable<ImageSource>(ImageSource::class.java.classLoader)!!,
      p.readString()!!,
      p.readParcelable<MultiRect>(MultiRect::class.java.classLoader)!!)

  override fun describeContents() = super.describeContents()

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The write order here must match the read order in the Parcel constructor.
    dest.writeParcelable(image, 0)
    dest.writeString(fontId)
    dest.writeParcelable(relativeInsets, 0)
  }
}
