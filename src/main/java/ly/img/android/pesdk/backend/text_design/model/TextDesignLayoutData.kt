package ly.img.android.pesdk.backend.text_design.model

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.model.background.TextDesignBackground
import ly.img.android.pesdk.backend.text_design.model.row.defaults.TextDesignRow
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * The laid out text design: its lines, their rows and what frames them.
 */
data class TextDesignLayoutData(
  val text: String,
  val lines: List<Words>,
  val relativeInsets: MultiRect,
  val relativeLineSpacing: Float,
  val rows: List<TextDesignRow>,
  val width: Float,
  val background: TextDesignBackground?
)
