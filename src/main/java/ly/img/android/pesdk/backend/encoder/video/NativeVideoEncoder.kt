/*
 * Encodes GL-drawn frames into a video file through a MediaCodec input surface and a muxer, and
 * may re-encode the source's audio next to them. The constructor does all setup and then starts
 * either normal encoding or copy mode. In normal mode, callers call enable, then addFrame for each
 * frame, then finalizeVideo. In fast trim mode, frames are ignored and
 * copyRemainingFramesFromSource copies source samples between the start and end times.
 */
package ly.img.android.pesdk.backend.encoder.video

import android.media.MediaExtractor
import android.media.MediaMuxer
import android.net.Uri
import android.opengl.GLES20
import android.view.Surface
import java.io.IOException
import kotlin.math.roundToLong
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.canvas.GlViewport
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.audio.NativeAudioDecoder
import ly.img.android.pesdk.backend.decoder.video.NativeVideoDecoder
import ly.img.android.pesdk.backend.encoder.AudioCodec
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.utils.MediaUtils
import ly.img.android.pesdk.kotlin_extension.butMin

/**
 * @suppress
 */
class NativeVideoEncoder(
    sourceVideo: VideoSource? = null,
    outputFileUri: Uri,
    rotation: Int = 0,
    width: Int = 1280,
    height: Int = 720,
    frameRate: Int = 30,
    bitRate: Int,
    mimeType: String = DEFAULT_MIME_TYPE,
    containerFormat: Int = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4,
    private var startTimeInNanoseconds: Long,
    private var endTimeInNanoseconds: Long,
    iFrameIntervalInSeconds: Int = DEFAULT_INTRA_FRAME_INTERVAL,
    override val fastTrimMode: Boolean = false,
    muted: Boolean = false,
    allowOrientationMatrixMetadata: Boolean = false
) : VideoEncoder {
    /**
     * Frames submitted so far, used to derive a timestamp when a frame arrives without one.
     */
    private var encodedFrameCount = 0
    var presentationTimeNanoseconds: Long = 0

    private var outputFileUri: Uri

    private var rotation: Int
    private var width: Int
    private var height: Int
    private var frameRate: Int
    private var bitRate: Int
    private var mimeType: String
    private var containerFormat: Int
    private var iFrameIntervalInSeconds: Int
    private var allowMetaTagRotation: Boolean

    private val glProgramShapeDraw by lazy { GlProgramShapeDraw() }
    private val viewport by lazy { GlViewport() }
    private val glShape by lazy { GlRect() }

    private var muxer: NativeMediaMuxer
    private var inputSurface: VideoEncoderInputSurface
    private var videoEncoder: NativeCodecEncoder
    private var audioEncoder: NativeCodecEncoder? = null

    init {
        this.outputFileUri = outputFileUri
        this.rotation = rotation
        this.width = width
        this.height = height
        this.frameRate = frameRate
        this.bitRate = bitRate
        this.mimeType = mimeType
        this.containerFormat = containerFormat
        this.iFrameIntervalInSeconds = iFrameIntervalInSeconds
        this.allowMetaTagRotation = allowOrientationMatrixMetadata

        // Audio is taken only when export is not muted and a source exists; if opening it fails,
        // the error is logged and export goes on without audio.
        val audioSource = if (!muted && sourceVideo != null) {
            try {
                AudioSource.create(sourceVideo)
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
        } else {
            null
        }
        // In fast trim mode, a decoder is placed at the sync frame at or before the start; the
        // start is converted from nanoseconds to microseconds, so 2,500,000,000 becomes 2,500,000.
        val videoSource = if (fastTrimMode && sourceVideo != null) {
            try {
                NativeVideoDecoder(sourceVideo).apply {
                    seekTo(this@NativeVideoEncoder.startTimeInNanoseconds / 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
        } else {
            null
        }
        // A muxer I/O failure is rethrown unchecked, so construction fails outright.
        try {
            muxer = NativeMediaMuxer(this.outputFileUri, this.containerFormat)
        } catch (exception: IOException) {
            throw RuntimeException("MediaMuxer creation failed", exception)
        }

        val encoderInfo = MediaUtils.Video.configureVideoEncoder(
            this.width,
            this.height,
            this.bitRate,
            this.frameRate,
            this.iFrameIntervalInSeconds,
            this.mimeType,
            this.allowMetaTagRotation
        )
        val videoCodec = encoderInfo.codec

        // Configuration may change the size, so the viewport and later drawing use the encoder's
        // dimensions rather than the requested ones.
        this.width = encoderInfo.width
        this.height = encoderInfo.height
        viewport.set(0, 0, encoderInfo.width, encoderInfo.height)

        val surface: Surface = videoCodec.createInputSurface()
        inputSurface = VideoEncoderInputSurface(surface)

        videoEncoder = NativeCodecEncoder(
            muxer,
            videoCodec,
            this.startTimeInNanoseconds,
            this.endTimeInNanoseconds,
            videoSource
        )

        // An audio track is added only if the source really has audio; the encoder and decoder are
        // both built from that one source.
        if (audioSource != null && audioSource.hasAudio()) {
            val encoder = AudioCodec(audioSource)
            val audioDecoder = NativeAudioDecoder(audioSource)
            audioEncoder = NativeCodecEncoder(
                muxer,
                encoder.native,
                this.startTimeInNanoseconds,
                this.endTimeInNanoseconds,
                audioDecoder
            )
        }

        // Fast trim keeps the caller's rotation as the orientation hint; otherwise the rotation
        // chosen during configuration replaces it, and addFrame then draws frames turned by its
        // negative.
        if (fastTrimMode) {
            muxer.setOrientationHint(this.rotation)
            videoEncoder.startCopyMode()
            audioEncoder?.startCopyMode()
        } else {
            this.rotation = encoderInfo.rotation
            muxer.setOrientationHint(this.rotation)
            videoEncoder.start()
            audioEncoder?.start()
        }
    }

    /**
     * A negative timestamp falls back to frame rate and count, so at 30 fps the fourth frame
     * (count 3) gets about 100,000,000 ns.
     */
    override fun addFrame(texture: GlTexture, presentationTimeNanoseconds: Long) {
        // Frames are ignored in fast trim mode, since samples are copied from the source instead.
        if (fastTrimMode) {
            return
        }

        // Without a valid timestamp the time is derived from the frame rate
        this.presentationTimeNanoseconds = presentationTimeNanoseconds.takeIf { it >= 0 }
            ?: (1000000000f / frameRate * encodedFrameCount).roundToLong()

        audioEncoder?.decodeSource(this.presentationTimeNanoseconds)

        // With no rotation, the texture is blitted straight to the viewport; otherwise it is drawn
        // on a unit rect rotated by the negated encoder rotation.
        if (rotation == 0) {
            with(glProgramShapeDraw) {
                use()
                setUniformImage(texture)
                blitToViewPort()
            }
        } else {
            val rectTexture = MultiRect.obtain(0, 0, 1, 1)
            glShape.run {
                setTexture(
                    rectTexture,
                    textureWidth = 1,
                    textureHeight = 1,
                    rotation = -this@NativeVideoEncoder.rotation.toFloat()
                )
                enable(glProgramShapeDraw)
                (glProgramShapeDraw as GlProgramShapeDraw).setUniformImage(texture)
                draw()
                disable()
            }
        }

        // The timestamp is set before swapBuffers submits the frame, and the count is raised so
        // the next fallback timestamp moves forward.
        inputSurface.setPresentationTime(this.presentationTimeNanoseconds)
        encodedFrameCount++
        inputSurface.swapBuffers()
    }

    /**
     * Makes the encoder surface current, clears it to opaque black and applies the encoder-sized
     * viewport; call this before drawing frames.
     */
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

    override fun finalizeVideo() {
        videoEncoder.signalEndOfInputStream()
        releaseEncoder()
    }

    override fun copyRemainingFramesFromSource(): Long {
        return try {
            // Copies both tracks up to the end time, audio with 100,000 ns extra, and returns the
            // larger result, never below -1; without audio, -1 stands in for it.
            val value = Math.max(videoEncoder.copySourceSample(endTimeInNanoseconds), audioEncoder?.copySourceSample(endTimeInNanoseconds + 100000) ?: -1L)
            return value.butMin(-1L)
        } catch (e: IllegalStateException) {
            val illegalStateException = IllegalStateException()
            throw illegalStateException
        }
    }

    /**
     * Both encoders are stopped before the muxer and surface are released.
     */
    private fun releaseEncoder() {
        videoEncoder.stop()
        audioEncoder?.stop()

        muxer.release()
        inputSurface.release()
    }

    companion object {
        private const val DEFAULT_INTRA_FRAME_INTERVAL = 2
        private const val DEFAULT_MIME_TYPE = "video/avc"
    }
}
