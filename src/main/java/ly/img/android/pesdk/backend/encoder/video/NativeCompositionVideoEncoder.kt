/*
 * Turns GL textures into an encoded video file. The constructor configures a video codec, wraps
 * its input surface for EGL, and gives the video encoder and the optional audio encoder the same
 * muxer before starting them. For each frame, addFrame first lets the audio encoder decode up to
 * that frame's composition time. It then draws the texture onto the codec surface, stamps the
 * presentation time and swaps the frame to the codec. Callers call enable before drawing and
 * disable after; onGlContextSwitch drops the EGL surface so the next enable rebuilds it.
 * finalizeVideo ends both streams, stops the encoders and then releases the muxer and the surface.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.opengl.GLES20
import java.io.IOException
import kotlin.math.roundToLong
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.canvas.GlViewport
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.encoder.AudioCodec
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.utils.MediaUtils

/**
 * Encodes the frames of a video composition, drawn with GL, into a video file through the input
 * surface of a video codec. The sound is the mixed audio of the composition, encoded by a
 * [CompositionAudioEncoder] that follows the frames; it is left out when [muted].
 */
class NativeCompositionVideoEncoder(
    stateHandler: StateHandler,
    outputFileUri: Uri,
    width: Int = 1280,
    height: Int = 720,
    private val frameRate: Int = 30,
    bitRate: Int,
    mimeType: String = DEFAULT_MIME_TYPE,
    private val startTimeInNanoseconds: Long = 0L,
    endTimeInNanoseconds: Long = Long.MAX_VALUE,
    iFrameIntervalInSeconds: Int = DEFAULT_INTRA_FRAME_INTERVAL,
    muted: Boolean = false,
    allowOrientationMatrixMetadata: Boolean = false,
    containerFormat: Int = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
) : VideoEncoder {

    override val fastTrimMode: Boolean = false

    private var encodedFrameCount = 0
    private val rotation: Int

    private val glProgramShapeDraw by lazy { GlProgramShapeDraw() }
    private val viewport by lazy { GlViewport() }
    private val glShape by lazy { GlRect() }

    /**
     * An IOException from opening the output is rethrown unchecked, so the constructor fails with
     * a RuntimeException that wraps the cause.
     */
    private val muxer: NativeMediaMuxer = try {
        NativeMediaMuxer(outputFileUri, containerFormat)
    } catch (exception: IOException) {
        throw RuntimeException("MediaMuxer creation failed", exception)
    }
    private val inputSurface: VideoEncoderInputSurface
    private val videoEncoder: NativeCodecEncoder
    private val audioEncoder: CompositionAudioEncoder?

    init {
        // The viewport and the orientation hint use the size and rotation returned in encoderInfo,
        // not the constructor's width and height.
        val encoderInfo = MediaUtils.Video.configureVideoEncoder(
            width, height, bitRate, frameRate, iFrameIntervalInSeconds, mimeType, allowOrientationMatrixMetadata
        )
        rotation = encoderInfo.rotation
        viewport.set(0, 0, encoderInfo.width, encoderInfo.height)

        inputSurface = VideoEncoderInputSurface(encoderInfo.codec.createInputSurface())
        videoEncoder = NativeCodecEncoder(muxer, encoderInfo.codec)

        audioEncoder = if (!muted) {
            val audioFormat = MediaFormat.createAudioFormat(
                MediaUtils.Audio.AUDIO_MIME_TYPE,
                CompositionAudioEncoder.DEFAULT_SAMPLE_RATE,
                CompositionAudioEncoder.DEFAULT_CHANNEL_COUNT
            )
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE)
            CompositionAudioEncoder(stateHandler, muxer, AudioCodec(audioFormat), startTimeInNanoseconds, endTimeInNanoseconds)
        } else {
            null
        }

        // The hint is set before the encoders start, because MediaMuxer accepts it only before its
        // own start, which the last addTrack call triggers.
        muxer.setOrientationHint(rotation)
        videoEncoder.start()
        audioEncoder?.start()
    }

    /**
     * A negative time is derived from the frame rate and the count of frames so far.
     */
    override fun addFrame(texture: GlTexture, presentationTimeNanoseconds: Long) {
        // At 30 fps the 45th frame (count 45) gets 1e9 / 30 * 45 = 1,500,000,000 ns, or 1.5 s. The
        // count also includes frames that were given an explicit time.
        val presentationTime = presentationTimeNanoseconds.takeIf { it >= 0 }
            ?: (1000000000f / frameRate * encodedFrameCount).roundToLong()

        // The audio encoder counts in the time of the composition, the frames from the start.
        audioEncoder?.decodeSource(startTimeInNanoseconds + presentationTime)

        // Without rotation the texture is blitted over the whole viewport; otherwise a unit rect
        // is drawn with its texture turned by minus the rotation.
        if (rotation == 0) {
            with(glProgramShapeDraw) {
                use()
                setUniformImage(texture)
                blitToViewPort()
            }
        } else {
            // The pooled MultiRect is recycled right after drawing, so it must not be kept beyond
            // this block.
            val rectTexture = MultiRect.obtain(0, 0, 1, 1)
            glShape.run {
                setTexture(rectTexture, textureWidth = 1, textureHeight = 1, rotation = -this@NativeCompositionVideoEncoder.rotation.toFloat())
                enable(glProgramShapeDraw)
                glProgramShapeDraw.setUniformImage(texture)
                draw()
                disable()
            }
            rectTexture.recycle()
        }

        // The time must be set before swapBuffers, which hands the frame to the codec with that
        // stamp.
        inputSurface.setPresentationTime(presentationTime)
        encodedFrameCount++
        inputSurface.swapBuffers()
    }

    override fun enable() {
        inputSurface.enable()
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        viewport.enable()
    }

    override fun disable() {
        inputSurface.disable()
        viewport.disable()
    }

    /**
     * The GL context was made again: the encoder surface is bound to the new one on the next
     * [enable].
     */
    fun onGlContextSwitch() {
        // Only the EGL window surface is freed here; the codec's Surface stays for the next
        // enable.
        inputSurface.releaseEgl()
    }

    override fun finalizeVideo() {
        // Both streams are ended before either encoder stops, and the muxer is released only after
        // that, since its release stops it and closes the file.
        videoEncoder.signalEndOfInputStream()
        audioEncoder?.signalEndOfInputStream()

        videoEncoder.stop()
        audioEncoder?.stop()

        muxer.release()
        inputSurface.release()
    }

    /**
     * This encoder has no fast trim mode, so there are no source samples to copy and it always
     * reports the end.
     */
    override fun copyRemainingFramesFromSource(): Long = -1

    companion object {
        private const val DEFAULT_INTRA_FRAME_INTERVAL = 2
        private const val DEFAULT_MIME_TYPE = "video/avc"
        private const val AUDIO_BIT_RATE = 128_000
    }
}
