package ly.img.android.pesdk.backend.decoder.video

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Log
import android.view.Surface
import java.nio.ByteBuffer
import ly.img.android.pesdk.backend.decoder.BufferInfo
import ly.img.android.pesdk.backend.decoder.MediaDecoder
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.utils.MediaUtils

/**
 * Reads the video track of a [VideoSource]: as compressed samples to copy, or decoded with a
 * [MediaCodec], either onto a [Surface] ([startDecoder], [decodeFrameAt]) or into bytes
 * ([pullNextRawData]).
 */
class NativeVideoDecoder @Throws(InvalidVideoSource::class) constructor(val source: VideoSource) : MediaDecoder {

    class InvalidVideoSource : IllegalArgumentException("Not a valid video source")

    val format: VideoSource.FormatInfo = source.fetchFormatInfo() ?: throw InvalidVideoSource()

    private val extractor: MediaExtractor = source.createVideoExtractor() ?: throw InvalidVideoSource()

    private var codec: MediaCodec? = null
    private var inputDone = false
    private var isReleased = false

    override fun streamingFormat(): MediaFormat = format.native

    override fun createSampleBuffer(): ByteBuffer {
        val size = format.native.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE, format.width * format.height * 3 / 2)
        return ByteBuffer.allocate(size.coerceAtLeast(MIN_SAMPLE_BUFFER_SIZE))
    }

    override fun pullNextSampleData(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        val size = extractor.readSampleData(buffer, 0)
        info.size = size.coerceAtLeast(0)
        info.flags = extractor.sampleFlags
        if (size < 0) {
            info.flags = info.flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM
        }
        info.presentationTimeUs = extractor.sampleTime
        info.offset = 0

        extractor.advance()
    }

    /**
     * Creates and starts the decoder; frames go to [surface], or to byte buffers when it is null.
     */
    fun startDecoder(surface: Surface?) {
        stopDecoder()
        codec = MediaUtils.Video.createVideoDecoderCodec(format).apply {
            configure(format.native, surface, null, 0)
            start()
        }
        inputDone = false
    }

    private fun stopDecoder() {
        codec?.let {
            try {
                it.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            it.release()
        }
        codec = null
    }

    /**
     * Moves the read position to a sync frame near [timeUs] and drops what the decoder holds.
     */
    fun seekTo(timeUs: Long, mode: Int = MediaExtractor.SEEK_TO_PREVIOUS_SYNC) {
        extractor.seekTo(timeUs, mode)
        try {
            codec?.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        inputDone = false
    }

    private fun queueInput(codec: MediaCodec) {
        if (inputDone) return
        val index = codec.dequeueInputBuffer(TIMEOUT_IN_MICROSECONDS)
        if (index >= 0) {
            val buffer = codec.getInputBuffer(index) ?: return
            val size = extractor.readSampleData(buffer, 0)
            if (size >= 0) {
                codec.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                extractor.advance()
            } else {
                codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                inputDone = true
            }
        }
    }

    /**
     * Decodes until an output buffer comes and hands it to [onOutput], which must release it.
     * @return false at the end of the stream or when the decoder gives nothing.
     */
    private inline fun drainNext(onOutput: (MediaCodec, Int, MediaCodec.BufferInfo) -> Unit): Boolean {
        val codec = codec ?: return false
        val info = MediaCodec.BufferInfo()
        var tries = MAX_EMPTY_TRIES
        while (tries-- > 0) {
            queueInput(codec)
            val index = codec.dequeueOutputBuffer(info, TIMEOUT_IN_MICROSECONDS)
            when {
                index >= 0 -> {
                    val isEnd = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                    onOutput(codec, index, info)
                    return !isEnd
                }
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> Log.d("NativeVideoDecoder", "format ${codec.outputFormat}")
            }
        }
        return false
    }

    /**
     * Renders the decoded frames onto the decoder surface until the first one at or after
     * [timeInNano]; the frames before it are dropped.
     * @return the time of the rendered frame in nanoseconds, or -1 at the end of the stream.
     */
    fun decodeFrameAt(timeInNano: Long): Long {
        var result = -1L
        while (result < 0) {
            val hasMore = drainNext { codec, index, info ->
                val frameTime = info.presentationTimeUs * 1000L
                val render = frameTime >= timeInNano && info.size > 0
                codec.releaseOutputBuffer(index, render)
                if (render) result = frameTime
            }
            if (!hasMore) break
        }
        return result
    }

    override fun pullNextRawData(onFrameReached: (BufferInfo, ByteArray) -> Unit): Boolean {
        if (codec == null) startDecoder(null)
        return drainNext { codec, index, info ->
            if (info.size > 0) {
                val data = ByteArray(info.size)
                codec.getOutputBuffer(index)?.let {
                    it.position(info.offset)
                    it.get(data)
                }
                onFrameReached(VideoBufferInfo(info), data)
            }
            codec.releaseOutputBuffer(index, false)
        }
    }

    override fun release() {
        if (!isReleased) {
            isReleased = true
            stopDecoder()
            extractor.release()
        }
    }

    private class VideoBufferInfo(info: MediaCodec.BufferInfo) : BufferInfo {
        override var size: Int = info.size
        override var flags: Int = info.flags
        override var offset: Int = info.offset
        override var presentationTimeUs: Long = info.presentationTimeUs
    }

    companion object {
        private const val TIMEOUT_IN_MICROSECONDS = 10_000L
        private const val MAX_EMPTY_TRIES = 100
        private const val MIN_SAMPLE_BUFFER_SIZE = 64 * 1024
    }
}
