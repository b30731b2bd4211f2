/*
 * Holds the audio track laid over a video, its start offset in nanoseconds and its level, each
 * stored through a keyed settings value with RevertStrategy.NONE. The track length is not stored
 * but is read from the track's audio source on each access. reset clears the three values only
 * when isAllowedWithLicensed is true.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.clamp

open class AudioOverlaySettings(parcel: Parcel? = null) : ImglySettings(parcel) {

    var audioOverlay by value<AudioTrackAsset?>(initial = null, revertStrategy = RevertStrategy.NONE, key = Event.AUDIO_OVERLAY_SOURCE)
    var startInNanoseconds by value<Long>(initial = 0, revertStrategy = RevertStrategy.NONE, key = Event.START_TIME)
    val durationInNanoseconds: Long
        get() {
            // Falls back to 0 when there is no overlay, no source or no format info.
            return audioOverlay?.audioSource?.fetchFormatInfo()?.durationInNanoseconds ?: 0
        }

    var audioLevel
        get() = audioLevelValue
        set(value) {
            // Writes are clamped to -1..1, so setting 1.5 stores 1.0 and setting -3 stores -1.0.
            audioLevelValue = clamp(value, -1f, 1f)
        }

    private var audioLevelValue by value(initial = 0f, revertStrategy = RevertStrategy.NONE, key = Event.AUDIO_LEVEL)

    override fun reset() {
        super.reset()
        // super.reset runs first in every case, and the fields keep their values when the check
        // fails.
        if (isAllowedWithLicensed()) {
            startInNanoseconds = 0
            audioOverlay = null
            audioLevel = 0f
        }
    }

    object Event {
        private const val CLASS = "AudioOverlaySettings"
        const val AUDIO_OVERLAY_SOURCE = "AudioOverlaySettings.AUDIO_OVERLAY_SELECTED"
        const val STATE_REVERTED = "AudioOverlaySettings.STATE_REVERTED"
        const val START_TIME = "AudioOverlaySettings.START_TIME"
        const val AUDIO_LEVEL = "AudioOverlaySettings.AUDIO_LEVEL"
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioOverlaySettings> {
            override fun createFromParcel(parcel: Parcel): AudioOverlaySettings {
                return AudioOverlaySettings(parcel)
            }

            override fun newArray(size: Int): Array<AudioOverlaySettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
