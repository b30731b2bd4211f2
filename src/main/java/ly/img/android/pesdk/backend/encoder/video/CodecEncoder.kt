package ly.img.android.pesdk.backend.encoder.video

/**
 * An encoder that writes one track of a [NativeMediaMuxer].
 */
interface CodecEncoder {
    /** Tells the encoder that no more input follows. */
    fun signalEndOfInputStream()
}
