package ly.img.android.pesdk.backend.decoder.media

import android.media.MediaCodec
import java.nio.ByteBuffer
import ly.img.android.pesdk.backend.encoder.AudioCodec

/**
 * Returns the output buffers of the [currentCodec], or null for a negative index
 */
class OutputBufferCompat(var currentCodec: MediaCodec) {

    constructor(audioCodec: AudioCodec) : this(audioCodec.native)

    operator fun get(index: Int): ByteBuffer? {
        return if (index >= 0) currentCodec.getOutputBuffer(index) else null
    }
}
