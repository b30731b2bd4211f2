package ly.img.android.pesdk.backend.encoder.video

import ly.img.android.opengl.textures.GlTexture

/**
 * Writes a video file from frames drawn with GL, or, in [fastTrimMode], by copying the samples of
 * the source.
 */
interface VideoEncoder {
    val fastTrimMode: Boolean

    /**
     * Encodes the texture as the next frame.
     * @param presentationTimeNanoseconds the time of the frame; negative to derive it from the frame count
     */
    fun addFrame(texture: GlTexture, presentationTimeNanoseconds: Long = -1)

    /** Makes the encoder's surface the GL target; call before [addFrame]. */
    fun enable()

    /** Gives the GL target back. */
    fun disable()

    /** Ends the streams and closes the file. */
    fun finalizeVideo()

    /**
     * Copies the next samples of the source (fast trim mode only).
     * @return the time of the last written sample in nanoseconds, or -1 at the end
     */
    fun copyRemainingFramesFromSource(): Long
}
