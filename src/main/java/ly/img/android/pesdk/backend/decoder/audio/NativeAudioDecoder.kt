/*
 * Decodes the audio track of an AudioSource into 16-bit PCM. Compressed samples come from a
 * MediaExtractor and go into a MediaCodec held by a SingletonReference. Each pullNextRawData call
 * does one feed-and-drain cycle: queueInput pushes samples until one is taken, then drainOutput
 * takes one output buffer, rewrites its timestamp from a running sample counter and hands bytes or
 * shorts to the callback if the buffer falls inside the requested time window. seekTo and
 * streamingFormat first pull data until the codec reports its output format. seekTo also resets
 * the sample counter so the next output re-anchors it, and finalize only logs if release was never
 * called.
 */
package ly.img.android.pesdk.backend.decoder.audio

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Log
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.BufferInfo
import ly.img.android.pesdk.backend.decoder.DecoderSupportStatus
import ly.img.android.pesdk.backend.decoder.MediaDecoder
import ly.img.android.pesdk.backend.model.chunk.Releasable
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.PCMAudioData
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.convert

/**
 * Decodes the audio of an [AudioSource] into PCM data with a [MediaCodec].
 */
class NativeAudioDecoder @Throws(InvalidAudioSource::class) constructor(source: AudioSource) : MediaDecoder, Releasable {

    /**
     * Thrown during construction when the source yields no extractor or no format info.
     */
    class InvalidAudioSource : IllegalAccessException("Not a valid audio source")

    var source: AudioSource = source

    /**
     * Makes release run its cleanup at most once; finalize reads it to report a leak.
     */
    private var isReleased = false

    /**
     * Represents if the streaming format has been set for this decoder yet.
     */
    @Volatile
    var streamFormatAvailable = false

    /**
     * Returns the current [AudioSource.FormatInfo]
     */
    val format: AudioSource.FormatInfo
        get() = currentFormat

    /**
     * Follows currentFormat, which is replaced when the codec reports its output format, so the
     * value can change after the first pulls.
     */
    val bufferSize: Int
        get() = currentFormat.bufferSize

    /**
     * If the codec has not reported its output format, this pulls up to 30 buffers to provoke that
     * event. It then seeks back to 0 so those test decodes do not consume the start of the stream.
     */
    override fun streamingFormat(): MediaFormat {
        if (!streamFormatAvailable) {
            var i = 30
            while (!streamFormatAvailable && i-- > 0) {
                pullNextRawData(NativeAudioDecoderStreamingFormatClosure)
            }
            seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        }

        return currentFormat.native
    }

    /**
     * Reads compressed samples straight from the extractor, bypassing the codec. A negative read
     * size means no sample is left; it becomes size 0 plus the END_OF_STREAM flag.
     */
    override fun pullNextSampleData(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        val size = extractor.readSampleData(buffer, 0)
        info.size = size.butMin(0)
        info.flags = extractor.sampleFlags
        if (size < 0) {
            info.flags = info.flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM
        }
        info.presentationTimeUs = extractor.sampleTime
        info.offset = 0

        extractor.advance()
    }

    /**
     * Creates, configures and starts a new decoder.
     */
    fun initDecoder(): MediaCodec {
        // getDecoder only configures the codec; starting it here and resetting both flags lets
        // pullNextRawData feed and drain it again.
        return getDecoder().apply {
            start()
            inputAvailable = true
            outputAvailable = true
        }
    }

    @Suppress("unused")
    protected fun finalize() {
        if (!isReleased) {
            Log.e(javaClass.simpleName, "Leak of resource. You need to call release()")
        }
    }

    /**
     * Dequeues at most one output buffer, waiting up to DECODER_TIMEOUT microseconds, and returns
     * one of the OUTPUT_* codes to pullNextRawData.
     */
    private inline fun drainOutput(
        firstFrameAfter: Long = -1, lastFrameBefore: Long = -1,
        codec: MediaCodec, resultBuffer: Any?, returnBytes: Boolean = false, frameReached: (BufferInfo, Any) -> Unit
    ): Int {
        with(MediaCodec.BufferInfo()) {
            val outputBufferId = codec.dequeueOutputBuffer(this, DECODER_TIMEOUT)

            when {
                outputBufferId >= 0 -> {
                    // A negative counter (initially, or after seekTo) means the position is
                    // unknown. It reuses the index recorded for this timestamp on an earlier pass,
                    // else derives it from time: 500000 µs at 44100 Hz gives 22050.
                    if (samplesCount < 0) {
                        samplesCount = timeToSampleMap[presentationTimeUs]
                            ?: (presentationTimeUs * currentFormat.sampleRate / 1_000_000)
                        Log.i("AudioShift", "Correction after Seek")
                    } else {
                        // Remembers where this timestamp started so a later seek landing on the
                        // same buffer resumes with the identical sample index.
                        timeToSampleMap[presentationTimeUs] = samplesCount
                    }

                    // recompute the time from the sample index
                    val correctTimeUs: Long = PCMAudioData.sampleIndexToNanoTime(
                        samplesCount, currentFormat.sampleRate
                    ).convert(TimeUnit.NANOSECONDS, TimeUnit.MICROSECONDS)

                    val firstSampleIndex = samplesCount
                    // Bytes / 2 bytes per 16-bit sample / channels = frames; 4096 bytes of stereo
                    // advance the counter by 1024. The counter advances even for buffers that are
                    // skipped below.
                    samplesCount += size / 2 / currentFormat.channelCount

                    // Replaces the codec timestamp with the one derived from the sample index, so
                    // buffer times follow the decoded sample count rather than the container's
                    // values.
                    if (correctTimeUs != presentationTimeUs) {
                        presentationTimeUs = correctTimeUs
                    }

                    // A negative lower bound or a non-positive upper bound disables that side of
                    // the window; both bounds are inclusive.
                    val hitStartFrame = firstFrameAfter < 0 || presentationTimeUs >= firstFrameAfter
                    val hitBeforeFrame = lastFrameBefore <= 0 || presentationTimeUs <= lastFrameBefore

                    // Empty buffers and buffers outside the window are released without calling
                    // frameReached.
                    if (size != 0 && hitStartFrame && hitBeforeFrame) {
                        var result: Any? = null
                        codec.getOutputBuffer(outputBufferId)?.let { byteBuffer ->
                            byteBuffer.position(offset)
                            if (returnBytes) {
                                // reuse the given buffer only if it has exactly the needed size
                                result = (resultBuffer as? ByteArray)?.takeIf { it.size == size } ?: ByteArray(size)
                                byteBuffer.get(result as ByteArray)
                            } else {
                                // The buffer passed in is reused only if it holds exactly size / 2
                                // interleaved samples; otherwise a new array is allocated. Bytes
                                // are read in AudioSource.PCM_BYTE_ORDER.
                                result = (resultBuffer as? ShortArray)?.takeIf { it.size == size / 2 } ?: ShortArray(size / 2)
                                byteBuffer.order(AudioSource.PCM_BYTE_ORDER).asShortBuffer().get(result as ShortArray)
                            }
                            byteBuffer.clear()
                        }

                        // The callback receives a copied array, so the codec buffer can be
                        // returned before frameReached runs.
                        codec.releaseOutputBuffer(outputBufferId, false)

                        result?.let {
                            frameReached.invoke(
                                AudioBufferInfo(this, firstSampleIndex, currentFormat.sampleRate, currentFormat.channelCount),
                                it
                            )
                        }
                        // END_OF_STREAM on a delivered buffer yields OUTPUT_END, which makes
                        // pullNextRawData mark the output as exhausted.
                        return if (flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0) {
                            OUTPUT_FETCHED
                        } else {
                            OUTPUT_END
                        }
                    } else {
                        codec.releaseOutputBuffer(outputBufferId, false)

                        if (flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0) {
                            return OUTPUT_SKIPPED
                        }

                        return OUTPUT_END
                    }
                }
                outputBufferId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> Log.d(
                    this@NativeAudioDecoder.javaClass.simpleName,
                    "INFO_OUTPUT_BUFFERS_CHANGED"
                )
                // Sets the flag that streamingFormat and seekTo wait for and rebuilds the format
                // from the codec output while keeping the track index. Like the buffers-changed
                // case, it ends in OUTPUT_EVENT.
                outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    streamFormatAvailable = true
                    currentFormat = AudioSource.parseFormatInfo(
                        codec.outputFormat,
                        currentFormat.trackIndex
                    )
                }
                else ->
                    if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        Log.d(
                            this@NativeAudioDecoder.javaClass.simpleName,
                            "dequeueOutputBuffer timed out! " + source.fetchMetadata().title
                        )
                        // A timeout makes pullNextRawData feed and drain again rather than return.
                        return OUTPUT_TIMEOUT
                    }
            }
            return OUTPUT_EVENT
        }
    }

    /**
     * Copies one extractor sample into a free codec input buffer. A negative read size means the
     * track ended, so an empty buffer flagged END_OF_STREAM is queued to let the codec flush its
     * remaining output.
     */
    private fun queueInput(codec: MediaCodec): Int {
        val inputBufferId = codec.dequeueInputBuffer(DECODER_TIMEOUT)
        return when {
            inputBufferId >= 0 -> {
                var sampleSize = 0
                codec.getInputBuffer(inputBufferId)?.let { byteBuffer ->
                    sampleSize = extractor.readSampleData(byteBuffer, 0)
                }

                if (sampleSize >= 0) {
                    codec.queueInputBuffer(
                        inputBufferId, 0,
                        sampleSize,
                        extractor.sampleTime, 0
                    )
                    extractor.advance()
                    INPUT_TAKEN
                } else {
                    codec.queueInputBuffer(
                        inputBufferId, 0, 0,
                        0, MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    )
                    INPUT_END
                }
            }
            inputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER -> INPUT_TIMEOUT
            else -> INPUT_EVENT
        }
    }

    private var bufferInfo = MediaCodec.BufferInfo()
    /**
     * Becomes false once END_OF_STREAM has been queued; outputAvailable becomes false once the end
     * reaches the output. seekTo and initDecoder set both back to true.
     */
    private var inputAvailable = true
    private var outputAvailable = true
    /**
     * Property initializers run in declaration order during construction, so a missing extractor
     * or format aborts creation with InvalidAudioSource.
     */
    private var extractor: MediaExtractor = source.createMediaExtractor() ?: throw InvalidAudioSource()
    private var currentFormat: AudioSource.FormatInfo = source.fetchFormatInfo() ?: throw InvalidAudioSource()

    override fun createSampleBuffer(): ByteBuffer {
        return ByteBuffer.allocate(currentFormat.bufferSize)
    }

    @Throws(IOException::class)
    override fun pullNextRawData(onFrameReached: (BufferInfo, ByteArray) -> Unit): Boolean {
        // Byte output without a time window.
        return pullNextRawData(drainBytes = true, onFrameReached = NativeAudioDecoderPullNextRawDataClosure(onFrameReached))
    }

    @Throws(IOException::class)
    fun pullNextShortData(
        firstFrameAfterMicroseconds: Long = -1, lastFrameBeforeMicroseconds: Long = -1,
        buffer: ShortArray? = null, onFrameReached: (BufferInfo, ShortArray) -> Unit
    ): Boolean {
        // Short output limited to the given microsecond window.
        return pullNextRawData(firstFrameAfterMicroseconds, lastFrameBeforeMicroseconds, buffer,
            false, NativeAudioDecoderPullNextShortDataClosure(onFrameReached))
    }

    /**
     * release destroys the codec through forceDestroy.
     */
    private val decoderReference: SingletonReference<MediaCodec> = SingletonReference<MediaCodec>(
        null,
        NativeAudioDecoderCodecReleaser,
        NativeAudioDecoderCodecCreator(this)
    )

    /**
     * CONTAINER_UNSUPPORTED or UNKNOWN at first. getDecoder then sets CODEC_SUPPORTED or
     * CODEC_UNSUPPORTED, and a failing pull sets DECODING_UNSUPPORTED or DECODING_CRASHED.
     */
    var supportStatus: DecoderSupportStatus =
        if (!source.isValidMediaFile()) DecoderSupportStatus.CONTAINER_UNSUPPORTED
        else DecoderSupportStatus.UNKNOWN

    @Throws(IOException::class)
    fun pullNextRawData(
        firstFrameAfterMicroseconds: Long = -1, lastFrameBeforeMicroseconds: Long = -1,
        buffer: Any? = null, drainBytes: Boolean,
        onFrameReached: (BufferInfo, Any) -> Unit
    ): Boolean {
        val codec = decoderReference.value
        var outputState = OUTPUT_FETCHED

        // After the end of the stream every call returns false at once until seekTo resets the
        // flag.
        if (!outputAvailable) {
            return false
        }

        try {
            do {
                // feed input until the decoder took a sample or the input ended
                var inputState: Int
                // Retries after timeouts and events until one sample is taken or the end is
                // queued. Once input has ended, only the drain step runs.
                while (inputAvailable) {
                    inputState = queueInput(codec)
                    if (inputState == INPUT_TIMEOUT) {
                        Log.e("Audio", "inputTimeOut ... " + source.fetchMetadata().title)
                    }
                    inputAvailable = inputState != INPUT_END
                    if (inputState == INPUT_TAKEN) break
                }

                // Only a timeout repeats the cycle; events and skipped buffers return true so the
                // caller simply pulls again.
                outputState = drainOutput(firstFrameAfterMicroseconds, lastFrameBeforeMicroseconds, codec, buffer, drainBytes, onFrameReached)
            } while (outputState == OUTPUT_TIMEOUT)

            // True means more output may still follow.
            outputAvailable = outputState != OUTPUT_END
            return outputAvailable
        } catch (e: Exception) {
            // A failure becomes DECODING_UNSUPPORTED unless decoding had already been marked
            // supported or crashed, in which case it becomes DECODING_CRASHED. The exception is
            // rethrown either way.
            supportStatus =
                if (supportStatus != DecoderSupportStatus.DECODING_SUPPORTED && supportStatus != DecoderSupportStatus.DECODING_CRASHED)
                    DecoderSupportStatus.DECODING_UNSUPPORTED
                else
                    DecoderSupportStatus.DECODING_CRASHED

            throw e
        }
    }

    /**
     * Creates the decoder for the track's MIME type and configures it without a surface or crypto;
     * it is not started here.
     */
    private fun getDecoder(): MediaCodec {
        try {
            val outputCodec = MediaCodec.createDecoderByType(currentFormat.mimeType)
            val mediaFormat = currentFormat.native

            outputCodec.configure(mediaFormat, null, null, 0)
            supportStatus = DecoderSupportStatus.CODEC_SUPPORTED
            return outputCodec

        } catch (e: Exception) {
            supportStatus = DecoderSupportStatus.CODEC_UNSUPPORTED
            throw e
        }
    }

    /**
     * Keeps entries across seeks so revisited timestamps map back to the same sample index.
     */
    var timeToSampleMap: MutableMap<Long, Long> = mutableMapOf()
    /**
     * Total frames decoded since the last anchor; -1 means unknown.
     */
    var samplesCount = -1L

    /**
     * Moves the pointer to the given position
     * @param timeUs the target position in microseconds
     * @param mode the [MediaExtractor] seek mode
     */
    fun seekTo(
        timeUs: Long,
        mode: Int = MediaExtractor.SEEK_TO_PREVIOUS_SYNC
    ) {
        // The same wait for the output format as in streamingFormat, so the seek applies to a
        // codec whose format is already known.
        if (streamFormatAvailable.not()) {
            var i = 30
            while (!streamFormatAvailable && i-- > 0) {
                pullNextRawData(NativeAudioDecoderSeekToClosure)
            }
        }

        extractor.seekTo(timeUs, mode)
        // Forces drainOutput to re-anchor the counter on the next buffer.
        samplesCount = -1
        try {
            // Discards buffers still queued in the codec from before the seek; a failure here is
            // only printed.
            decoderReference.ifExists?.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        inputAvailable = true
        outputAvailable = true
    }

    /**
     * Repeated calls do nothing after the first.
     */
    override fun release() {
        if (!isReleased) {
            isReleased = true
            decoderReference.forceDestroy()
            extractor.release()
        }
    }

    /**
     * A default implementation of [BufferInfo]
     */
    class AudioBufferInfo(
        info: MediaCodec.BufferInfo,
        firstSampleIndex: Long,
        sampleRate: Int,
        channelCount: Int
    ) : BufferInfo {

        override var size: Int = 0

        override var flags: Int = 0

        override var offset: Int = 0

        override var presentationTimeUs: Long = 0

        /**
         * Inclusive frame range of the buffer: size 4096 stereo starting at 22050 gives
         * lastSampleIndex 23073.
         */
        var firstSampleIndex: Long = 0

        var lastSampleIndex: Long = 0

        var sampleRate: Int = 0
        var channelCount: Int = 0

        init {
            set(
                info.offset,
                info.size,
                info.presentationTimeUs,
                info.flags,
                firstSampleIndex,
                sampleRate,
                channelCount
            )
            this.sampleRate = sampleRate
            this.channelCount = channelCount
        }

        fun set(
            newOffset: Int,
            newSize: Int,
            newTimeUs: Long,
            newFlags: Int,
            newFirstSampleIndex: Long,
            newSampleRate: Int = this.sampleRate,
            newChannelCount: Int = this.channelCount
        ) {
            this.size = newSize
            this.flags = newFlags
            this.offset = newOffset
            this.presentationTimeUs = newTimeUs
            this.firstSampleIndex = newFirstSampleIndex
            // Same frame arithmetic as drainOutput: bytes / 2 / channels, minus one for the
            // inclusive end.
            this.lastSampleIndex = this.firstSampleIndex + newSize / 2 / newChannelCount - 1
            this.channelCount = newChannelCount
            this.sampleRate = newSampleRate
        }
    }

    private enum class SOURCE_TYPE {
        RESOURCE,
        ASSET,
        URI,
        NONE
    }

    companion object {
        /**
         * Microseconds, so each dequeue waits at most 10 ms.
         */
        val DECODER_TIMEOUT = 10000L
        /**
         * Results of queueInput; only INPUT_TAKEN, INPUT_END and INPUT_TIMEOUT change what
         * pullNextRawData does.
         */
        const val INPUT_TAKEN = 1
        const val INPUT_END = 0
        const val INPUT_EVENT = 2
        const val INPUT_TIMEOUT = 3
        const val INPUT_ERROR = 4

        /**
         * Results of drainOutput; OUTPUT_END stops further output and OUTPUT_TIMEOUT repeats the
         * feed-and-drain cycle.
         */
        const val OUTPUT_END = 1
        const val OUTPUT_FETCHED = 2
        const val OUTPUT_SKIPPED = 3
        const val OUTPUT_EVENT = 4
        const val OUTPUT_TIMEOUT = 5
    }

}
