/*
 * Lays out text rows for TextDesignBlocksLight while reporting legacy version 3.5.0. Each input
 * line gets a font chosen by its index, is turned into a row by randomLayoutRow with that font's
 * attributes, and is laid out before being returned. The Parcel constructor and CREATOR let
 * instances be restored from a Parcel as this subclass.
 */
package ly.img.android.pesdk.backend.text_design.layout.legacy

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.config.SemVersion
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksLight
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.defaults.TextDesignRow
import ly.img.android.pesdk.backend.text_design.type.Words

open class TextDesignBlocksLight_V3_5_0 : TextDesignBlocksLight {
  override fun getLegacyVersion() = SemVersion(3, 5, 0)

  /**
   * Rows come back in the same order and count as lines, and layout() has already run on each row,
   * so callers receive laid-out rows.
   */
  override fun layoutRows(lines: ArrayList<Words>, width: Float): List<TextDesignRow> = lines.indices.map {
    fontForRow(it, lines[it]).let { font ->
      randomLayoutRow(lines[it], it, width, TextDesignAttributes(font))
    }.also { row -> row.layout() }
  }

  constructor() : super()

  constructor(parcel: Parcel) : super(parcel)

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<TextDesignBlocksLight_V3_5_0> {
      override fun createFromParcel(source: Parcel) = TextDesignBlocksLight_V3_5_0(source)
      override fun newArray(size: Int): Array<TextDesignBlocksLight_V3_5_0?> = arrayOfNulls(size)
    }
  }
}
