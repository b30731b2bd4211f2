package ly.img.android.pesdk.backend.model

/**
 * Informed when the trim range of a [CompositionPart] changes.
 */
fun interface CompositionPartUpdateListener {
  fun onCompositionPartTrimUpdated(part: CompositionPart)
}
