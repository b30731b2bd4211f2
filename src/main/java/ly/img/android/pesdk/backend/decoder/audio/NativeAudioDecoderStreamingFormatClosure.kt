package ly.img.android.pesdk.backend.decoder.audio

import ly.img.android.pesdk.backend.decoder.BufferInfo

/**
 * Do nothing for frames reached while reading the streaming format
 */
internal object NativeAudioDecoderStreamingFormatClosure : (BufferInfo, ByteArray) -> Unit {
    override fun invoke(info: BufferInfo, data: ByteArray) {
    }
}
