package ly.img.android.pesdk.backend.decoder.audio

import ly.img.android.pesdk.backend.decoder.BufferInfo

/**
 * Just wrap calls to [onFrameReached], passing the raw data as [ByteArray]
 *
 */
internal class NativeAudioDecoderPullNextRawDataClosure(
        private val onFrameReached: (BufferInfo, ByteArray) -> Unit
) : (BufferInfo, Any) -> Unit {
    override fun invoke(info: BufferInfo, rawData: Any) {
        onFrameReached(info, rawData as ByteArray)
    }
}
