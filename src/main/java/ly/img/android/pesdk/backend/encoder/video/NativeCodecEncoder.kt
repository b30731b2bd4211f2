/*
 * Wraps a MediaCodec encoder whose output goes to a shared NativeMediaMuxer, and registers itself
 * with that muxer when constructed. In encode mode, decodeSource pulls raw frames from the
 * optional MediaDecoder, shifts their timestamps by startAtNanosecond and queues them into the
 * codec. Meanwhile a background TerminableThread started by start() drains encoded buffers into
 * the muxer. In copy mode, startCopyMode adds a track in the source's format and copySourceSample
 * writes compressed samples directly. Both paths share endOfStreamIsFlushed, which halts further
 * work once set, and stop() ends the thread and releases codec and source.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaCodec
import android.media.MediaCodec.BUFFER_FLAG_CODEC_CONFIG
import android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM
import android.util.Log
import java.nio.ByteBuffer
import ly.img.android.pesdk.backend.decoder.MediaDecoder
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.TerminableLoop
import ly.img.android.pesdk.utils.TerminableThread

class NativeCodecEncoder(
        private val muxer: NativeMediaMuxer,
        private var codec: MediaCodec,
        private val startAtNanosecond: Long = 0L,
        private val endAtNanosecond: Long = Long.MAX_VALUE,
        private val copySource: MediaDecoder? = null
) : CodecEncoder {

    /**
     * Stays -1 until the muxer assigns a track, either on the codec's format change or in
     * startCopyMode.
     */
    private var trackIndex = -1
    private val bufferInfo = MediaCodec.BufferInfo()

    private var encoderOutputBuffers = OutputBufferCompat(codec)
    private var encoderInputBuffersRef = lazy { InputBufferCompat(codec) }
    private val encoderInputBuffers: InputBufferCompat get() = encoderInputBuffersRef.value
    /**
     * Time of the last drained output sample, or -1 before any; copySourceSample skips source
     * samples older than it.
     */
    private var encodedPresentationTimeInNanoseconds: Long = -1

    private var sampleBuffer: ByteBuffer? = null


    private var endOfStreamIsFlushed: Boolean = false
    private var encoderAskToStop: Boolean = false

    /**
     * The thread is created on first access in start() and dropped by destroy in stop().
     */
    private val terminableThread = SingletonReference {
        TerminableThread("Encoder " + System.nanoTime()) { loop -> drainEncoder(loop) }
    }

    init {
        muxer.addEncoder(this)
    }

    fun start() {
        codec.start()
        terminableThread.value.start()
    }

    private fun release() {
        codec.stop()
        codec.release()

        copySource?.release()
    }

    fun stop() {
        // If start() was never called there is no thread, so nothing is stopped or released.
        if (terminableThread.exists()) {
            // Makes the drain loop exit at its next INFO_TRY_AGAIN_LATER; release runs only after
            // the thread has terminated, so the codec is not released while being drained.
            encoderAskToStop = true

            terminableThread.destroy {
                it.terminateSync(false)
                release()
            }
        }
    }

    /**
     * The old codec is released by stop() and the new one is started on a freshly created drain
     * thread.
     */
    fun hotChangeCodec(codec: MediaCodec) {
        stop()
        this.codec = codec
        encoderOutputBuffers = OutputBufferCompat(codec)
        encoderInputBuffersRef = lazy { InputBufferCompat(codec) }
        encoderAskToStop = false
        start()
    }

    fun decodeSource(maxPresentationTimeInNanoseconds: Long, sendEndOfStream: Boolean = false) {
        while (decodeSourceFrame(maxPresentationTimeInNanoseconds, sendEndOfStream));
    }

    fun decodeSourceFrame(maxPresentationTimeInNanoseconds: Long = Long.MAX_VALUE, sendEndOfStream: Boolean = false): Boolean {
        if (endOfStreamIsFlushed) {
            return false
        }
        var presentationTimeInNanoseconds = Long.MAX_VALUE
        var hasDecodedMoreFrames = copySource?.pullNextRawData { sourceInfo, rawData ->
            try {
                // Waits up to 0.5 s for an input buffer; if none comes, the frame is dropped and
                // the time stays Long.MAX_VALUE, which ends decodeSource's loop.
                // Frames before the start point take no input buffer.
                val inputIndex = if (sourceInfo.presentationTimeUs < startAtNanosecond / 1000L) {
                    presentationTimeInNanoseconds = sourceInfo.presentationTimeUs * 1000L - startAtNanosecond
                    -1
                } else codec.dequeueInputBuffer(500000)
                if (inputIndex >= 0) {
                    encoderInputBuffers[inputIndex]?.apply {
                        clear()
                        put(rawData)
                        val presentationTimeUs = sourceInfo.presentationTimeUs
                        // Example: startAtNanosecond 2,000,000,000 and a source time of 2,500,000
                        // µs give 500,000 µs here and 500,000,000 ns below.
                        val newPresentationTimUs = (presentationTimeUs - startAtNanosecond / 1000L)
                        presentationTimeInNanoseconds = presentationTimeUs * 1000L - startAtNanosecond

                        // Frames before the start point come out negative and are never queued.
                        if (newPresentationTimUs >= 0) {
                            // Reaching endAtNanosecond marks this frame as end of stream, so the
                            // encoder finishes its output.
                            if (presentationTimeInNanoseconds >= endAtNanosecond) {
                                sourceInfo.flags = sourceInfo.flags or BUFFER_FLAG_END_OF_STREAM
                            }
                            codec.queueInputBuffer(inputIndex, 0, rawData.size, newPresentationTimUs, sourceInfo.flags)
                        }
                    }
                }
            } catch (ex: Exception) {
                // frame is skipped on codec errors
            }
        } ?: false
        // Returns false when there is no source, no further frame, or the frame reached the
        // requested limit.
        hasDecodedMoreFrames = hasDecodedMoreFrames && presentationTimeInNanoseconds < maxPresentationTimeInNanoseconds

        if (copySource != null && sendEndOfStream && !hasDecodedMoreFrames) {
            codec.signalEndOfInputStream()
        }
        return hasDecodedMoreFrames
    }


    fun startCopyMode() {
        try {
            if (trackIndex < 0) {
                // The track is added only once.
                trackIndex = muxer.addTrack(copySource!!.streamingFormat())
            }
        } catch (ex: IllegalStateException) {
            throw IllegalStateException()
        }
    }


    /**
     * Returns -1 without a source or after the end, 0 while the muxer has not started, and
     * otherwise the written sample's time in nanoseconds.
     */
    fun copySourceSample(maxPresentationTimeInNanoseconds: Long = Long.MAX_VALUE): Long {
        if (copySource == null) {
            return -1
        }
        if (!muxer.muxerStarted) {
            return 0
        }
        if (endOfStreamIsFlushed) {
            return -1
        }
        val byteBuffer: ByteBuffer
        // The sample buffer is created once and reused on every call.
        val firstRun = if (sampleBuffer == null) {
            byteBuffer = copySource.createSampleBuffer()
            sampleBuffer = byteBuffer
            true
        } else {
            byteBuffer = sampleBuffer!!
            false
        }
        val previousPresentationTimeUs = encodedPresentationTimeInNanoseconds / 1000L

        // Skips samples older than the last encoded output unless they end the stream, and on the
        // first call skips until a key frame.
        do {
            copySource.pullNextSampleData(byteBuffer, bufferInfo)

        } while (
                (bufferInfo.presentationTimeUs < previousPresentationTimeUs && (bufferInfo.flags and BUFFER_FLAG_END_OF_STREAM == 0))
                || (firstRun && (bufferInfo.flags and NativeCodecEncoder.BUFFER_FLAG_KEY_FRAME == 0))
        )

        val presentationTime = bufferInfo.presentationTimeUs * 1000L
        // A sample at or past the limit, or the source's end, is still written, but flagged as end
        // of stream, and later calls return -1.
        val isValid = presentationTime < maxPresentationTimeInNanoseconds && bufferInfo.flags and BUFFER_FLAG_END_OF_STREAM == 0
        if (!isValid) {
            bufferInfo.flags = bufferInfo.flags or BUFFER_FLAG_END_OF_STREAM
            endOfStreamIsFlushed = true
        }

        try {
            muxer.writeSampleData(trackIndex, byteBuffer, bufferInfo)
            return if (isValid) presentationTime else -1
        } catch (ex: IllegalStateException) {
            throw IllegalStateException()
        }
    }

    /**
     * Moves encoded output of the codec into the muxer until the end of stream is reached
     * or the loop is terminated.
     */
    private fun drainEncoder(loop: TerminableLoop) {


        while (loop.isAlive && !endOfStreamIsFlushed) {

            // Polls before a track exists so the format-change result can arrive; otherwise waits
            // for the muxer to start.
            if (muxer.muxerStarted || trackIndex == -1) {

                val bufferIndex = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_IN_MICROSECONDS)

                if (bufferIndex >= 0) {
                    val encodedBuffer = encoderOutputBuffers[bufferIndex]
                            ?: throw RuntimeException("EncoderOutputBuffer $bufferIndex was null.")


                    // Adding 999 ns keeps the microsecond: 1,000 µs becomes 1,000,999 ns, which
                    // divides back to 1,000 µs in copySourceSample.
                    encodedPresentationTimeInNanoseconds = bufferInfo.presentationTimeUs * 1000L + 999L

                    // Codec-config and empty buffers are not written; position and limit confine
                    // the write to the valid bytes.
                    if (bufferInfo.flags and BUFFER_FLAG_CODEC_CONFIG == 0 && bufferInfo.size != 0) {
                        encodedBuffer.run {
                            position(bufferInfo.offset)
                            limit(bufferInfo.offset + bufferInfo.size)
                            muxer.writeSampleData(trackIndex, this, bufferInfo)

                        }

                    }

                    // Every dequeued buffer is handed back so the codec can refill it.
                    codec.releaseOutputBuffer(bufferIndex, false)

                    if (bufferInfo.flags and BUFFER_FLAG_END_OF_STREAM != 0) {
                        endOfStreamIsFlushed = true
                    }
                } else if (bufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    if (encoderAskToStop) {
                        loop.isAlive = false
                    }
                } else if (bufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // nothing to do, buffers are looked up on each access
                } else if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer track takes the format the codec reports.
                    trackIndex = muxer.addTrack(codec.outputFormat)
                } else {
                    Log.w("Encoder", "unexpected result from audioEncoder.dequeueOutputBuffer: $bufferIndex")
                }
            } else {
                // muxer not started yet, wait for it
                Thread.sleep(1)
            }
        }
    }

    /**
     * Does nothing after the stream end was drained; codec errors are printed, not thrown.
     */
    override fun signalEndOfInputStream() {
        if (!endOfStreamIsFlushed) {

            try {

                codec.signalEndOfInputStream()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    companion object {
        private const val DEBUG = false
        private const val BUFFER_FLAG_KEY_FRAME = 1
        /**
         * A zero timeout makes dequeueOutputBuffer return at once instead of blocking.
         */
        private const val TIMEOUT_IN_MICROSECONDS = 0L
    }
}
