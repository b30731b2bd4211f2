package ly.img.android.pesdk.backend.decoder.audio

import android.media.MediaCodec

/**
 * Creates and starts the [MediaCodec] of the decoder
 */
internal class NativeAudioDecoderCodecCreator(
        private val decoder: NativeAudioDecoder
) : () -> MediaCodec {
    override fun invoke(): MediaCodec = decoder.initDecoder()
}
