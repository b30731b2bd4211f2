package ly.img.android.pesdk.backend.decoder

/**
 * Describes one buffer of decoded data, like [android.media.MediaCodec.BufferInfo].
 */
interface BufferInfo {
    var size: Int
    var flags: Int
    var offset: Int
    var presentationTimeUs: Long
}
