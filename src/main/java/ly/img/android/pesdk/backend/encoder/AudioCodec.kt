/*
 * Wraps an audio MediaCodec encoder configured to match a given MediaFormat, and passes each
 * buffer and lifecycle call straight to it. The encoder is configured when the object is built, so
 * callers follow the usual MediaCodec order: start, dequeue and queue input, dequeue and release
 * output, signal end of input, then stop and release.
 */
package ly.img.android.pesdk.backend.encoder

import android.media.MediaCodec
import android.media.MediaFormat
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.utils.MediaUtils

/**
 * @suppress
 */
class AudioCodec(val format: MediaFormat) {

    /**
     * When the source reports no format, an empty MediaFormat is passed to encoder configuration
     * instead.
     */
    constructor(source: AudioSource) : this(
        source.fetchFormatInfo()?.native ?: MediaFormat()
    )

    val native = MediaUtils.Audio.configureMatchingEncoderFor(format)

    /** Releases the buffer back to the codec. */
    fun releaseOutputBuffer(index: Int, render: Boolean) {
        native.releaseOutputBuffer(index, render)
    }

    /**Signals the end of the input stream. */
    fun signalEndOfInputStream() {
        native.signalEndOfInputStream()
    }

    /** Dequeue an output buffer Index */
    fun dequeueOutputBuffer(info: MediaCodec.BufferInfo, timeoutUs: Long): Int {
        return native.dequeueOutputBuffer(info, timeoutUs)
    }

    /** Fills a input buffer with data and submits it to the codec. */
    @Throws(MediaCodec.CryptoException::class)
    fun queueInputBuffer(index: Int, offset: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        return native.queueInputBuffer(index, offset, size, presentationTimeUs, flags)
    }

    /** Dequeue an input buffer Index */
    fun dequeueInputBuffer(timeoutUs: Long): Int {
        return native.dequeueInputBuffer(timeoutUs)
    }

    /** Start the codec. */
    fun start() {
        native.start()
    }

    /** Stop the codec. */
    fun stop() {
        native.stop()
    }

    /** Release the codec. */
    fun release() {
        native.release()
    }
}
