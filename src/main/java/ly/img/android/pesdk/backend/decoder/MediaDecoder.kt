package ly.img.android.pesdk.backend.decoder

import android.media.MediaCodec
import android.media.MediaFormat
import java.nio.ByteBuffer
import ly.img.android.pesdk.backend.model.chunk.Releasable

/**
 * A source of media samples: compressed samples to copy, or decoded frames to encode again.
 */
interface MediaDecoder : Releasable {
    /** The format of the samples that [pullNextSampleData] hands out. */
    fun streamingFormat(): MediaFormat

    /** Reads the next compressed sample into [buffer] and describes it in [info]. */
    fun pullNextSampleData(buffer: ByteBuffer, info: MediaCodec.BufferInfo)

    /** A buffer that is large enough for one compressed sample. */
    fun createSampleBuffer(): ByteBuffer

    /**
     * Decodes until the next frame is reached and hands it to [onFrameReached].
     * @return false once the end of the stream is reached.
     */
    fun pullNextRawData(onFrameReached: (BufferInfo, ByteArray) -> Unit): Boolean
}
