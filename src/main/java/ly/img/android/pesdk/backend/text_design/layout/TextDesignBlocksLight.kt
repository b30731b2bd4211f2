package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable

/**
 * Text design "blocks light": each line is a block of its own, fitted to the full width, in a font
 * picked per line.
 */
open class TextDesignBlocksLight : TextDesign {

  init {
    relativeInsets.set(0.05f, 0.05f, 0.05f, 0.05f)
    relativeLineSpacing = 0.02f
  }

  constructor() : super(ID, FONTS)

  constructor(parcel: Parcel) : super(parcel)

  companion object {
    const val ID = "imgly_text_design_blocks_light"
    private val FONTS = listOf("imgly_font_open_sans_bold", "imgly_font_roboto_light_italic", "imgly_font_outfit_bold")

    @JvmField
    val CREATOR = object : Parcelable.Creator<TextDesignBlocksLight> {
      override fun createFromParcel(source: Parcel) = TextDesignBlocksLight(source)
      override fun newArray(size: Int): Array<TextDesignBlocksLight?> = arrayOfNulls(size)
    }
  }
}
