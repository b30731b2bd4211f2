package ly.img.android.pesdk.backend.decoder.media

import android.media.MediaCodec

import java.nio.ByteBuffer

import ly.img.android.pesdk.backend.encoder.AudioCodec

/**
 * Returns the input buffers of the [currentDecoder], or null for a negative index
 *
 */
class InputBufferCompat(var currentDecoder: MediaCodec) {

    constructor(audioCodec: AudioCodec) : this(audioCodec.native)

    operator fun get(index: Int): ByteBuffer? {
        return if (index >= 0) currentDecoder.getInputBuffer(index) else null
    }
}
