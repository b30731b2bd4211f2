package ly.img.android.pesdk.backend.decoder.audio

import ly.img.android.pesdk.backend.decoder.BufferInfo

/**
 * Do nothing for frames reached while seeking
 */
internal object NativeAudioDecoderSeekToClosure : (BufferInfo, ByteArray) -> Unit {
    override fun invoke(info: BufferInfo, data: ByteArray) {
    }
}
