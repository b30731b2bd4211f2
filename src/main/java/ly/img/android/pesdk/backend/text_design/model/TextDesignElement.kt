/*
 * Carries one piece of placed text: its string, frame and font, plus a mutable scale starting at
 * 1.
 */
package ly.img.android.pesdk.backend.text_design.model

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FontAsset

data class TextDesignElement(
    val text: String,
    val frame: MultiRect,
    val font: FontAsset,
    var scale: Float = 1f,
    val fixOffset: Boolean = false
)
