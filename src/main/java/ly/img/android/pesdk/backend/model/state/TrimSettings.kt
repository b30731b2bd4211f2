package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.TimeUnit
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.kotlin_extension.butMax
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.clamp
import ly.img.android.pesdk.utils.convert

/**
 * Contains all the information needed to describe the sections of a video clip.
 */
open class TrimSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  /**
   * Defines if a video is basically forced to be trimmed or not erased just in memory
   */
  var forceTrimMode by valueOf(ForceTrim.SILENT, feature = Feature.TRIM)

  /**
   * Defines if a video audio track should be muted
   */
  var isMuted by valueOf(false, Event.MUTE_STATE)

  /**
   * If this variable is set to `true`, the end time will be shifted if the user wants
   * to trim less then the minimum trim length.
   */
  private var allowEndFrameShiftingValue by valueOf(false)

  /**
   * Defines the start time of the trim section
   */
  private var startTimeValue by valueOf(0L, Event.START_TIME, revertStrategy = RevertStrategy.PRIMITIVE, feature = Feature.TRIM)

  /**
   * Defines the end time of the trim section
   */
  private var endTimeValue by valueOf(-1L, Event.END_TIME, revertStrategy = RevertStrategy.PRIMITIVE, feature = Feature.TRIM)

  /**
   * The minimum amount of time the end time can be after the start time
   */
  private var minimalVideoLengthValue by valueOf(MINIMAL_VIDEO_LENGTH, Event.MIN_TIME, revertStrategy = RevertStrategy.PRIMITIVE, needNonPersistence = false, feature = Feature.TRIM)

  /** The maximum allowed trim length in nanoseconds
   */
  private var maximumVideoLengthInNanosecondsValue by valueOf(UNSPECIFIED_LENGTH, Event.MAX_TIME, revertStrategy = RevertStrategy.PRIMITIVE, needNonPersistence = false, feature = Feature.TRIM)

  /**
   * Changes the end frame shifting mode while keeping the current start and end time.
   */
  private var allowEndFrameShifting: Boolean
    get() = allowEndFrameShiftingValue
    set(value) {
      val startTime = startTimeInNanoseconds
      val endTime = endTimeInNanoseconds
      allowEndFrameShiftingValue = value
      startTimeInNanoseconds = startTime
      endTimeInNanoseconds = endTime
    }

  /**
   * @see TrimSettings.setStartTime
   */
  var startTimeInNanoseconds: Long
    get() {
      val endTimeValue = endTimeInNanoseconds
      return startTimeValue.clamp(
          butMin(endTimeValue - maximumVideoLengthInNanoseconds, 0),
          butMin(endTimeValue - minimalVideoLengthInNanoseconds, 0)
      )
    }
    set(startTime) {
      val shouldStartTime =
          if (allowEndFrameShiftingValue) startTime else endTimeInNanoseconds.let { endTime ->
            startTime.clamp(
                butMin(endTime - maximumVideoLengthInNanoseconds, 0), butMin(endTime - minimalVideoLengthInNanoseconds, 0)
            )
          }
      startTimeValue = shouldStartTime
    }

  /**
   * @see TrimSettings.setEndTime
   */
  var endTimeInNanoseconds: Long
    get() {
      val videoDurationInNanoseconds = videoDurationInNanoseconds.let { if (it > 1) it else null } ?: Long.MAX_VALUE
      val startTimeValue = startTimeValue
      val endTimeValue = endTimeValue.let {
        return@let if (it <= 0) {
          this.videoDurationInNanoseconds.also { if (maximumVideoLengthInNanosecondsValue != UNSPECIFIED_LENGTH) endTimeInNanoseconds = it }
        } else it
      }

      return endTimeValue.clamp(
          butMax(startTimeValue + minimalVideoLengthInNanoseconds, videoDurationInNanoseconds),
          butMax(startTimeValue + maximumVideoLengthInNanoseconds, videoDurationInNanoseconds)
      )
    }
    set(value) {
      when {
        value <= 0 -> {
          if (endTimeValue != value) {
            endTimeValue = value
          }
        }
        allowEndFrameShiftingValue -> {
          startTimeValue = startTimeInNanoseconds
          endTimeValue = value
        }
        else -> {
          val startTimeValue = startTimeValue
          val videoDurationInNanoseconds = videoDurationInNanoseconds.let { if (it >= 0) it else null } ?: Long.MAX_VALUE

          endTimeValue = value.clamp(
              butMax(startTimeValue + minimalVideoLengthInNanoseconds, videoDurationInNanoseconds),
              butMax(startTimeValue + maximumVideoLengthInNanoseconds, videoDurationInNanoseconds)
          )
        }
      }
    }

  /**
   * @see TrimSettings.setMinimumVideoLength
   */
  var minimalVideoLengthInNanoseconds: Long
    get() = minimalVideoLengthValue
    set(value) {
      minimalVideoLengthValue = butMin(value, MINIMAL_VIDEO_LENGTH)
    }

  /**
   * @see TrimSettings.setMaximumVideoLength
   */
  var maximumVideoLengthInNanoseconds: Long
    get() = when (val rawMaxVideoLength = maximumVideoLengthInNanosecondsValue) {
      in Long.MIN_VALUE..0 -> videoDurationInNanoseconds
      else -> rawMaxVideoLength.clamp(minimalVideoLengthValue, videoDurationInNanoseconds)
    }
    set(value) {
      this.maximumVideoLengthInNanosecondsValue =
          if (value < 0) UNSPECIFIED_LENGTH
          else butMin(value, MINIMAL_VIDEO_LENGTH)
    }

  /**
   * Returns the current source video duration
   */
  val videoDurationInNanoseconds: Long
    get() = getStateModel<VideoState>().durationInNano

  /**
   * Returns the absolute end time where the trimming should stop,
   * this might different than [TrimSettings.endTimeInNanoseconds], if the end time is not greater than 0
   */
  val absoluteEndTimeInNanoseconds: Long
    get() = endTimeInNanoseconds.let { if (it > 0) it else null } ?: getStateModel<VideoState>().durationInNano

  /**
   * Returns the difference of [endTimeInNanoseconds] and [startTimeInNanoseconds] in nanoSeconds.
   * If the end time is set to -1  then the whole video duration will be used.
   * This method handles and corrects both values also.
   */
  val trimDurationInNanoseconds: Long
    get() = absoluteEndTimeInNanoseconds - startTimeInNanoseconds

  override fun reset() {
    super.reset()
    if (isAllowedWithLicensed(Feature.TRIM)) {
      startTimeValue = 0L
      endTimeValue = -1L
    }
  }

  /**
   * Applies a new start trim time to this model. If the start time is less then 0 then it
   * will be set to 0. If the start time is bigger that the current end time then the start time
   * will be set to the end time
   * A Trim Request to create the new video can be saved and exported afterwards.
   *
   * @param value is the new start time in given [TimeUnit]
   * @param unit  is the [TimeUnit] of the given start time
   */
  fun setStartTime(value: Long, unit: TimeUnit) {
    this.startTimeInNanoseconds = convert(value, unit, TimeUnit.NANOSECONDS)
  }

  /**
   * Applies a new end trim time to this model. If the end time is 0 or less,
   * the end of the video is used.
   * A Trim Request to create the new video can be saved and exported afterwards.
   *
   * @param value is the new end time in given [TimeUnit]
   * @param unit  is the [TimeUnit] of the given end time
   */
  fun setEndTime(value: Long, unit: TimeUnit) {
    this.endTimeInNanoseconds = convert(value, unit, TimeUnit.NANOSECONDS)
  }

  /**
   * Applies a end start trim time in combination with a start trim time.
   * A Trim Request to create the new video can be saved and exported afterwards.
   *
   * @param starTime is the new start time to trim the video, see [TrimSettings.setStartTime]
   * @param endTime  is the new end time to trim the video, see [TrimSettings.setEndTime]
   * @param unit     is the [TimeUnit] of the given times
   */
  fun setTime(starTime: Long, endTime: Long, unit: TimeUnit) {
    setStartTime(starTime, unit)
    setEndTime(endTime, unit)
  }

  /**
   * Applies a new start and duration trim time for this model. If the start and end time is
   * bigger than the current video duration then the start time will set to a time that the end
   * time is equal with the video duration
   * A Trim Request to create the new video can be saved and exported afterwards.
   *
   * @param starTime is the new start time to trim the video, see [TrimSettings.setStartTime]
   * @param duration is the duration that the video should last
   * @param unit     is the [TimeUnit] of the given start time and duration
   */
  fun setStartAndDuration(starTime: Long, duration: Long, unit: TimeUnit) {
    val startTimeInNanos = convert(starTime, unit, TimeUnit.NANOSECONDS)
    val durationInNanos = convert(duration, unit, TimeUnit.NANOSECONDS)

    val videoDurationInNano = videoDurationInNanoseconds
    val clampedStartTime = butMax(startTimeInNanos, videoDurationInNano - durationInNanos)

    startTimeValue = clampedStartTime
    this.endTimeInNanoseconds = clampedStartTime + durationInNanos
  }

  /**
   * Applies a new minimum trim scope for this model. The end time will be adjusted
   * if it's not within the trim scope.
   *
   * A e.g.:
   * You trim a 10 seconds video from s = 2, e = 3.
   *
   * If you set the min trimLength to 3 seconds you shifted the end e = 2 + 3 = 5
   */
  fun setMinimumVideoLength(value: Long, unit: TimeUnit) {
    val minimalLengthInNanos = convert(value, unit, TimeUnit.NANOSECONDS)
    minimalVideoLengthInNanoseconds = minimalLengthInNanos
  }

  /** Applies the maximum allowed length for a video
   */
  fun setMaximumVideoLength(value: Long, unit: TimeUnit) {
    val minimalLengthInNanos = convert(value, unit, TimeUnit.NANOSECONDS)
    maximumVideoLengthInNanoseconds = minimalLengthInNanos
  }

  final override fun isAllowedWithLicensed(feature: Feature?): Boolean =
      if (feature != null) hasFeature(feature) else true

  object Event {
    private const val CLASS = "TrimSettings"
    /**
     * Event called every time the start time is changed
     */
    const val START_TIME = "$CLASS.START_TIME"
    /**
     * Event called every time the end time is changed
     */
    const val END_TIME = "$CLASS.END_TIME"
    /**
     * The time where the trim can't be smaller than
     */
    const val MIN_TIME = "$CLASS.MIN_TIME"
    /**
     * The time where the trim can't be greater than
     */
    const val MAX_TIME = "$CLASS.MAX_TIME"

    /**
     * Returns indication if the video audio should be muted
     */
    const val MUTE_STATE = "$CLASS.MUTE_STATE"

    const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
  }

  /**
   * All states of that can occur after a end start results and the current video state
   */
  enum class ForceTrim {
    /**
     * Always force the trim mode.
     * This should be taken if you wan't for example have a forced 10 seconds video.
     */
    ALWAYS,
    /**
     * Force the file trim mode silently.
     * On this mode the Editor and the UI will never show that it trims. The real trim action is
     * not visible for the user.
     */
    SILENT,
    /**
     * The trimming is needed if the start to end time is less than the video duration and bigger
     * than the minimum trim scope.
     * (start=1.2s, end=24.22s, dur=25.0s => true) (start=10s, end=11s, dur=25s => false)
     */
    IF_NEEDED
  }

  companion object {

    /**
     * The default minimum trim length in nanoseconds. 500 ms
     */
    private const val MINIMAL_VIDEO_LENGTH = 500000000L

    /**
     * There is no trim length defined (-1)
     */
    const val UNSPECIFIED_LENGTH = -1L

    @JvmField
    val CREATOR = object : Parcelable.Creator<TrimSettings> {
      override fun createFromParcel(source: Parcel) = TrimSettings(source)

      override fun newArray(size: Int) = arrayOfNulls<TrimSettings>(size)
    }
  }
}
