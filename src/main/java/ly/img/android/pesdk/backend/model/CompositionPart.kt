package ly.img.android.pesdk.backend.model

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource

/**
 * One video of a composition: its source, its trim range and its place on the global timeline.
 * All times are in nanoseconds.
 */
interface CompositionPart {
  val videoSource: VideoSource
  val audioSource: AudioSource?
  var trimStartInNano: Long
  var trimEndInNano: Long
  val isLast: Boolean
  val isTrimmed: Boolean
  val globalStartInNano: Long
  val globalEndInNano: Long
  val trimDurationInNano: Long
  val durationInNano: Long
  val nextItem: CompositionPart?
  val prevItem: CompositionPart?

  fun addListener(listener: CompositionPartUpdateListener)
  fun removeListener(listener: CompositionPartUpdateListener)

  /** Maps a time of the global timeline to a time of this part's video, clamped to its trim range if [clamp]. */
  fun getInternalPresentationTimeInNano(globalPresentationTimeInNano: Long, clamp: Boolean = true): Long

  /** Maps a time of this part's video to the global timeline. */
  fun getGlobalPresentationTimeInNano(internalPresentationTimeInNano: Long): Long
}
