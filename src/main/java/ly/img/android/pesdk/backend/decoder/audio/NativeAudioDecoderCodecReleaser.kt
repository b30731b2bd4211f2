/*
 * Stops and then releases a MediaCodec, catching and printing any exception from each step
 * separately so a failed stop still lets release run.
 */
package ly.img.android.pesdk.backend.decoder.audio

import android.media.MediaCodec

/**
 * Release [MediaCodec]
 */
internal object NativeAudioDecoderCodecReleaser : (MediaCodec) -> Unit {
    override fun invoke(it: MediaCodec) {
        try {
            it.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            it.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
