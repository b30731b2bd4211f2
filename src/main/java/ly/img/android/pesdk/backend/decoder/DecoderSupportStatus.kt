package ly.img.android.pesdk.backend.decoder

/**
 * How far decoding a source got: each step that succeeds or fails moves the status on.
 */
enum class DecoderSupportStatus {
    UNKNOWN,
    CONTAINER_UNSUPPORTED,
    CODEC_SUPPORTED,
    CODEC_UNSUPPORTED,
    DECODING_SUPPORTED,
    DECODING_UNSUPPORTED,
    DECODING_CRASHED
}
