/*
 * Tracks preview playback of a video: a nanosecond clock for preview time, play and seek flags,
 * the selected composition part and the current frame's time, with each change announced through
 * dispatchEvent using the Event strings. Whether the clock runs is decided in one place,
 * updatePreviewPlayTimerState, which every play, seek and audio-buffer change calls. The clock's
 * range is the selected part's global span when a part is set, and the trim bounds otherwise.
 * LoadState and TrimSettings, resolved from the state handler, supply the source, its duration and
 * the trim bounds.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.CompositionPart
import ly.img.android.pesdk.backend.model.CompositionPartUpdateListener
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.stateHandlerResolve
import ly.img.android.pesdk.utils.ImpulseNanosecondClock

open class VideoState : ImglyState(), CompositionPartUpdateListener {
  private val loadState by stateHandlerResolve<LoadState>()
  private val trimSettings by stateHandlerResolve<TrimSettings>()


  /* Preview Time
  ---------------------------------------------------------------------------------------------- */

  /**
   * The clock of the preview playback of audio and video.
   */
  private val previewPlayTimer = ImpulseNanosecondClock()
  val previewPlayTimeInNano get() = previewPlayTimer.time


  /* Seek Mode
  ---------------------------------------------------------------------------------------------- */
  var inSeekMode: Boolean = false
    private set
  var inTrimMode: Boolean = false
    private set

  /**
   * Each name is the class name plus a suffix, for example "VideoState.REQUEST_SEEK", and
   * listeners match on these strings.
   */
  object Event {
    private const val CLASS = "VideoState"
    const val REQUEST_SEEK = "$CLASS.REQUEST_SEEK"
    const val PRESENTATION_TIME = "$CLASS.PRESENTATION_TIME"
    const val VIDEO_READY = "$CLASS.VIDEO_READY"
    const val VIDEO_BROKEN = "$CLASS.VIDEO_BROKEN"
    const val SOURCE_VIDEO_BROKEN = "$CLASS.SOURCE_VIDEO_BROKEN"
    const val VIDEO_SELECTED = "$CLASS.VIDEO_SELECTED"
    const val REQUEST_NEXT_FRAME = "$CLASS.REQUEST_NEXT_FRAME"
    const val VIDEO_START = "$CLASS.VIDEO_START"
    const val VIDEO_STOP = "$CLASS.VIDEO_STOP"
    const val SEEK_START = "$CLASS.SEEK_START"
    const val SEEK_STOP = "$CLASS.SEEK_STOP"
  }

  /* Frame resulting property
  ---------------------------------------------------------------------------------------------- */
  /**
   * The presentation time of the current frame, relative to the trim start.
   * Setting a new value dispatches [Event.PRESENTATION_TIME].
   */
  var resultFramePresentationTimeInNano: Long = 0
    set(value) {
      // Assigning the value already held dispatches no event.
      if (field != value) {
        field = value
        dispatchEvent(Event.PRESENTATION_TIME)
      }
    }
  /**
   * Converts the result time into source time: with a trim start of 2_000_000_000 and a result
   * time of 500_000_000, this gives 2_500_000_000.
   */
  val framePresentationTimeInNano : Long
    get() = resultFramePresentationTimeInNano + trimSettings.startTimeInNanoseconds

  var selectedPart: CompositionPart? = null
    set(value) {
      if (field != value) {
        // Detaches this listener from the previously held part before the replacement.
        field?.removeListener(this)
        field = value
        value?.let {
          value.addListener(this)
          // Sets the clock range to the new part's global span at once, rather than waiting for
          // that part's next trim update.
          onCompositionPartTrimUpdated(value)
          if (previewPlayTimer.running) {
            previewPlayTimer.update(0)
          } else {
            previewPlayTimer.update(value.globalStartInNano)
          }
        } ?: run {
          // With no part selected, the clock range falls back to the trim start and end.
          disableTemporaryRange()
          previewPlayTimer.update(0)
        }
        dispatchEvent(Event.VIDEO_SELECTED)
      }
    }


  var durationInNano: Long = -1L
    get() {
      // -1 means unknown, so the first read fetches the duration from the source's format info and
      // caches it; with no source or no info it stays -1 and is fetched again on the next read.
      if (field == -1L) {
        field = loadState.videoSource?.fetchFormatInfo()?.durationInNano ?: field
      }
      return field
    }

  /**
   * @see [durationInNano]
   */
  @Deprecated("Replaced by durationInNano", ReplaceWith("durationInNano"))
  val durationInNanoseconds: Long
    get() = durationInNano


  /* Status of controls
  ---------------------------------------------------------------------------------------------- */
  private var isPlayingFlag: Boolean = true

  /**
   * Playback counts as running only while no audio buffer is awaited; if isPlaying is true and
   * waitForAudioBuffer is true, this returns false and the clock pauses.
   */
  fun isPlaying() = isPlayingFlag && !waitForAudioBuffer

  /** @see isPlaying */
  val isPlaying: Boolean
    @JvmName("isPlayingProperty") get() = isPlaying()

  /* piping
  ---------------------------------------------------------------------------------------------- */
  @Volatile
  var hasNextFrame = true

  var waitForAudioBuffer = false
    set(value) {
      // Each assignment recomputes the clock state, so the clock stops while audio is buffering
      // and resumes afterwards.
      field = value
      updatePreviewPlayTimerState()
    }

  /**
   * Stays true until the first notifyVideoIsReadyToPlay.
   */
  var videoNotReady = true
    private set


  /* Seek properties
  ---------------------------------------------------------------------------------------------- */
  /**
   * The requested seek time of the video.
   * Setting it moves the preview clock and dispatches [Event.REQUEST_SEEK].
   */
  var seekTimeInNano: Long get() = seekTimeInNanoEnc
    set(value) {
      seekTimeInNanoEnc = value
      // The clock moves before the dispatch, so listeners that read previewPlayTimeInNano already
      // see the seek target.
      previewPlayTimer.update(value)
      dispatchEvent(Event.REQUEST_SEEK)
    }

  private var seekTimeInNanoEnc: Long = -1

  /**
   * @see [seekTimeInNano]
   */
  @Deprecated("Replaced by seekTimeInNanoseconds", ReplaceWith("seekTimeInNano"))
  var seekTimeInNanoseconds: Long
    get() = seekTimeInNano
    set(value) {
      seekTimeInNano = value
    }


  /* more framePresentationTimeInNano
  ---------------------------------------------------------------------------------------------- */
  /**
   * @see [framePresentationTimeInNano]
   */
  @Deprecated("Replaced by frameTimeInNano", ReplaceWith("frameTimeInNano"))
  val presentationTimeInNanoseconds: Long get() = framePresentationTimeInNano


  protected fun onSourceChanged() {
    // Resetting to -1 makes the next duration read fetch from the new source, and clearing the
    // part restores the trim-based range.
    durationInNano = -1
    selectedPart = null
  }


  fun notifyVideoIsReadyToPlay() {
    if (videoNotReady) {
      // Only the first ready notice resets the clock to 0 under the current play state; later
      // notices just dispatch VIDEO_READY.
      updatePreviewTime(0L)
      videoNotReady = false
    }
    dispatchEvent(Event.VIDEO_READY)
  }

  fun notifyVideoIsBroken(video: CompositionPart) {
    // A broken part that uses the loaded source marks decoding as unsupported and sends
    // SOURCE_VIDEO_BROKEN; any other part sends only VIDEO_BROKEN.
    if (loadState.videoSource == video.videoSource) {
      loadState.notifyVideoDecodingIsUnsupported()
      dispatchEvent(Event.SOURCE_VIDEO_BROKEN)
    } else {
      dispatchEvent(Event.VIDEO_BROKEN)
    }
  }


  @JvmOverloads
  fun updatePreviewTime(time: Long, playing: Boolean = isPlaying()) {
    if (playing) {
      previewPlayTimer.start(time)
    } else {
      previewPlayTimer.pause(time)
    }
  }

  @JvmOverloads
  open fun startSeek(pauseVideo: Boolean = true, isTrim: Boolean = false) {
    // With pauseVideo true, playback stops fully and VIDEO_STOP is sent; with false, only the
    // clock pauses and isPlaying stays true, so stopSeek resumes playback.
    if (isPlaying()) {
      if (pauseVideo) {
        stopVideo()
      } else {
        previewPlayTimer.pause()
      }
    }
    inSeekMode = true
    inTrimMode = isTrim
    dispatchEvent(Event.SEEK_START)
  }

  open fun stopSeek() {
    inSeekMode = false
    inTrimMode = false
    updatePreviewPlayTimerState()
    dispatchEvent(Event.SEEK_STOP)
  }

  private fun updatePreviewPlayTimerState() {
    // The clock runs only when playing, no audio buffer is awaited, and no seek is in progress.
    if (isPlaying() && !inSeekMode) {
      previewPlayTimer.start()
    } else {
      previewPlayTimer.pause()
    }
  }

  open fun startVideo() {
    isPlayingFlag = true
    updatePreviewPlayTimerState()
    dispatchEvent(Event.VIDEO_START)
  }

  open fun stopVideo() {
    isPlayingFlag = false
    updatePreviewPlayTimerState()
    dispatchEvent(Event.VIDEO_STOP)
  }

  open fun wantNextFrame() {
    dispatchEvent(Event.REQUEST_NEXT_FRAME)
  }

  private var maxTimeInNano: Long = 0
  private var minTimeInNano: Long = 0
  /**
   * A maxTimeInNano above 0 marks a part range as active, which onVideoTrimLengthChanges checks
   * before applying trim bounds.
   */
  private fun enableTemporaryRange(minTimeInNanoseconds: Long, maxTimeInNanoseconds: Long) {
    minTimeInNano = minTimeInNanoseconds
    maxTimeInNano = maxTimeInNanoseconds
    previewPlayTimer.setRange(minTimeInNanoseconds, maxTimeInNanoseconds)
  }

  private fun disableTemporaryRange() {
    minTimeInNano = 0
    maxTimeInNano = -1
    previewPlayTimer.setRange(trimSettings.startTimeInNanoseconds, trimSettings.endTimeInNanoseconds)
  }

  override fun onCompositionPartTrimUpdated(part: CompositionPart) {
    // With no part selected, trim updates from parts leave the clock range unchanged.
    selectedPart ?: return
    enableTemporaryRange(
      selectedPart!!.globalStartInNano,
      selectedPart!!.globalEndInNano)
  }

  protected fun onVideoTrimLengthChanges() {
    // Trim length changes reach the clock only while no part range is active.
    if (maxTimeInNano <= 0) {
      previewPlayTimer.setRange(
        trimSettings.startTimeInNanoseconds,
        trimSettings.endTimeInNanoseconds)
    }
  }

  protected fun onStartExport() {
    updatePreviewTime(0L)
    hasNextFrame = true
    // This dispatches PRESENTATION_TIME only if the previous value was not already 0.
    resultFramePresentationTimeInNano = 0
  }
}
