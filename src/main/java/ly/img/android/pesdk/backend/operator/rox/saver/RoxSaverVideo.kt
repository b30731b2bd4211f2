/*
 * Exports the edited video: it picks the output size, frame rate and bit rate from the editor's
 * state models, then chooses an encoder. A single source clip, with no operations reported by
 * saveState and a non-empty source, gets a fast-trim encoder that copies frames straight from the
 * source. Every other case gets a composition encoder that is fed a rendered tile for each frame.
 * processChunk drives either path until the frames run out, while a self-reposting main-thread
 * loop publishes progressTime. startExport must run before the chunk methods, because they read
 * the lateinit videoEncoder.
 */
package ly.img.android.pesdk.backend.operator.rox.saver

import kotlin.math.min
import kotlin.math.roundToInt

import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.encoder.video.NativeCompositionVideoEncoder
import ly.img.android.pesdk.backend.encoder.video.NativeVideoEncoder
import ly.img.android.pesdk.backend.encoder.video.VideoEncoder
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.ThreadUtils

class RoxSaverVideo(saveOperation: RoxSaveOperation)
    : AbstractRoxSaver(saveOperation) {

    /**
     * Holds the last tile handed to the encoder so interruptChunkBench can push it to the preview;
     * it is cleared after each push.
     */
    private var previewTexture: GlTexture? = null

    private lateinit var videoEncoder: VideoEncoder
    private var exportWidth = 0
    private var exportHeight = 0
    private var exportFPS = 0
    /**
     * Cleared after an IllegalStateException so the retry builds the composition encoder; nothing
     * here sets it back to true, so later exports by this instance skip fast trim.
     */
    private var allowFastTrim = true

    /**
     * Each state model is looked up through stateHandler on first access only.
     */
    private val loadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
    private val showState by lazy { stateHandler.getStateModel(EditorShowState::class.java) }
    private val saveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val videoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val trimSettings by lazy { stateHandler.getStateModel(TrimSettings::class.java) }
    private val loadSettings by lazy { stateHandler.getStateModel(LoadSettings::class.java) }
    private val progressState by lazy { stateHandler.getStateModel(ProgressState::class.java) }
    private val transformSettings by lazy { stateHandler.getStateModel(TransformSettings::class.java) }
    private val videoSaveSettings by lazy { stateHandler.getStateModel(VideoEditorSaveSettings::class.java) }
    private val videoCompositionSettings by lazy { stateHandler.getStateModel(VideoCompositionSettings::class.java) }

    override fun onGlContextCreated() {
        super.onGlContextCreated()
        // The isInitialized check keeps this from touching the lateinit encoder before startExport
        // assigns it; only the composition encoder is told about the new GL context.
        if (this::videoEncoder.isInitialized) {
            (videoEncoder as? NativeCompositionVideoEncoder)?.onGlContextSwitch()
        }
    }

    /**
     * Nanoseconds past the trim start, written by processChunk and read by the progress loop.
     */
    var progressTime = 0L
    var progressDuration = 0L

    var progressUpdateEnabled = false
        set(value) {
            // Only a false-to-true switch starts the loop, so setting true twice never posts a
            // second loop; setting false lets the pending post end it.
            if (value && !field) {
                field = true
                doUpdateProgress()
            } else {
                field = value
            }
        }

    override fun startExport() {
        // Size priority: a fixed-size aspect config first, then the crop region when no export
        // size is set, then the configured export size.
        if (transformSettings.getAspectConfig().isHasFixedSize) {
            exportWidth = transformSettings.getAspectConfig().cropWidth
            exportHeight = transformSettings.getAspectConfig().cropHeight
        } else if (videoSaveSettings.exportSize.isZero) {
            (showState.getCropRegion(MultiRect.obtain())).let {
                exportWidth = it.width.roundToInt()
                exportHeight = it.height.roundToInt()
                it.recycle()
            }
        } else {
            exportWidth = videoSaveSettings.exportSize.width
            exportHeight = videoSaveSettings.exportSize.height
        }
        // -1 means the source frame rate, truncated, so 29.97 becomes 29; it falls back to 60 when
        // the source or its format info is missing.
        exportFPS = when (videoSaveSettings.exportFrameRate) {
            -1 -> loadState.videoSource?.fetchFormatInfo()?.frameRate?.toInt() ?: 60
            else -> videoSaveSettings.exportFrameRate
        }
        try {
            val videos = videoCompositionSettings.videos

            val outputUri = saveState.outputUri
                ?: throw RuntimeException("SaveState outputUri must be set")

            val trimStart = trimSettings.startTimeInNanoseconds
            // A non-positive trim end falls back to the video duration, then to the last clip's
            // global end; videos.last() throws on an empty list.
            val trimEnd = trimSettings.endTimeInNanoseconds.takeIf { it > 0 }
                ?: videoState.durationInNano.takeIf { it > 0 }
                ?: videos.last().globalEndInNano

            // Bit rate chain: bitsPerPixel times pixels times fps, then a positive configured
            // rate, then the first clip's rate scaled to the export size and fps, then 0.08 bits
            // per pixel. For example, 1280x720 at 30 fps gives 0.08*921600*30 = 2,211,840.
            val bitRate = videoSaveSettings.bitsPerPixel?.let {
                (it * exportWidth * exportHeight * exportFPS).roundToInt()
            }
                ?: videoSaveSettings.bitRate.takeIf { it > 0 }
                ?: videos.firstOrNull()?.videoSource?.let {
                    val bitrate = it.fetchBitrate()
                    val info = it.fetchFormatInfo()
                    // Returning -1 lets the takeIf below drop this branch so the 0.08 default
                    // applies.
                    if (bitrate > 0 && info != null) {
                        ((bitrate / info.size.pixelCount / info.frameRate) * exportWidth * exportHeight * exportFPS).roundToInt()
                    }
                    else {
                        -1
                    }
                }?.takeIf { it > 0 }
                ?: (0.08f * exportWidth * exportHeight * exportFPS).roundToInt()

            val videoFormat = saveState.determineExportFormat()
            val iFrameInterval = videoSaveSettings.iFrameIntervalInSeconds
            val isEmpty = loadState.videoSource?.sourceType == VideoSource.SOURCE_TYPE.EMPTY
            // Fast trim needs permission from both this instance and the settings, no operations
            // reported by saveState, and a non-empty source.
            val fastTrim = allowFastTrim
                    && videoSaveSettings.allowFastTrim
                    && !saveState.hasOperations(videoSaveSettings.allowFastTrim)
                    && !isEmpty
            // Fast trim also needs exactly one clip; the export window is the overlap of the
            // global trim and that clip's own trim range.
            videoEncoder = if (videos.size == 1 && fastTrim) {
                NativeVideoEncoder(
                    videos[0].videoSource,
                    outputUri,
                    (loadState.videoSource?.fetchFormatInfo()?.rotation) ?: 0,
                    exportWidth,
                    exportHeight,
                    exportFPS,
                    bitRate,
                    videoFormat.mimeType,
                    startTimeInNanoseconds = maxOf(trimStart, videos[0].trimStartInNano),
                    endTimeInNanoseconds = min(trimEnd, videos[0].trimEndInNano),
                    iFrameIntervalInSeconds = iFrameInterval,
                    fastTrimMode = fastTrim,
                    muted = trimSettings.isMuted,
                    allowOrientationMatrixMetadata = videoSaveSettings.allowOrientationMatrixMetadata
                )
            } else {
                // Covers several clips, or any case without fast trim, and receives the
                // whole-timeline trim window unchanged.
                NativeCompositionVideoEncoder(
                    stateHandler,
                    outputUri,
                    exportWidth,
                    exportHeight,
                    exportFPS,
                    bitRate,
                    videoFormat.mimeType,
                    startTimeInNanoseconds = trimStart,
                    endTimeInNanoseconds = trimEnd,
                    iFrameIntervalInSeconds = iFrameInterval,
                    muted = trimSettings.isMuted,
                    allowOrientationMatrixMetadata = videoSaveSettings.allowOrientationMatrixMetadata
                )
            }
        } catch (e: IllegalStateException) {
            // Retry once without fast trim before giving up.
            if (allowFastTrim) {
                allowFastTrim = false
                // The recursive call recomputes size, fps and bit rate too; if it fails again the
                // exception is rethrown from the inner call.
                startExport()
            } else {
                throw e
            }
        }
        // After a retry this runs twice, but the setter ignores the second true.
        progressUpdateEnabled = true
    }

    override fun startChunkBench() {
        // In fast-trim mode the encoder is never enabled or disabled around chunk benches.
        if (!videoEncoder.fastTrimMode) {
            videoEncoder.enable()
        }
    }

    // Keeps reposting itself on the main thread while progress updates are enabled.
    private fun doUpdateProgress() {
        if (progressUpdateEnabled) {
            ThreadUtils.postToMainThread {
                val trimStart = trimSettings.startTimeInNanoseconds
                val trimEnd = trimSettings.endTimeInNanoseconds.takeIf { it > 0 }
                    ?: videoState.durationInNano
                // Unlike startExport, the trim end here falls back to durationInNano without a
                // positivity check.
                progressDuration = (trimEnd - trimStart).butMin(1)
                progressState.setExportProgress(0, progressDuration, progressTime)
                // Reposting keeps the loop going; it stops at the first run that finds
                // progressUpdateEnabled false.
                doUpdateProgress()
            }
        }
    }

    override fun processChunk(iterationStep: Int): ProcessResult {
        val trimStart = trimSettings.startTimeInNanoseconds
        // Fast mode copies every remaining frame in a single processChunk call; a negative frame
        // time marks the end.
        if (videoEncoder.fastTrimMode) {
            try {
                while (true) {
                    val frameTime = videoEncoder.copyRemainingFramesFromSource()
                    when {
                        frameTime >= 0L -> progressTime = frameTime - trimStart
                        else -> {
                            progressUpdateEnabled = false
                            return ProcessResult.DONE
                        }
                    }
                }
            } catch (e: IllegalStateException) {
                // A copy failure switches to the composition encoder mid-export; returning
                // PROCESSING lets the next chunks render frames with it.
                allowFastTrim = false
                startExport()
                return ProcessResult.PROCESSING
            }
        }
        when {
            videoState.hasNextFrame -> {
                // The crop region rect is recycled once the tile request returns; a null tile
                // returns INIT_PHASE without advancing the frame.
                val renderer = showState.getCropRegion(MultiRect.obtain()).let {
                    requestTile(it)
                        .also { _ -> it.recycle() }
                        ?: return ProcessResult.INIT_PHASE
                }
                previewTexture = renderer
                // Tile-path progress uses the frame's presentation time directly, without
                // subtracting the trim start.
                progressTime = videoState.resultFramePresentationTimeInNano

                videoEncoder.addFrame(renderer)
                // Requests the next decoded frame only after this one is queued in the encoder.
                videoState.wantNextFrame()
            }
            else -> {
                progressUpdateEnabled = false
                return ProcessResult.DONE
            }
        }
        return ProcessResult.PROCESSING
    }

    override fun interruptChunkBench() {
        if (!videoEncoder.fastTrimMode) {
            videoEncoder.disable()
        }

        // The last tile encoded in this bench is shown in the preview, then dropped so it is not
        // shown again.
        previewTexture?.let {
            updatePreviewTexture(it)
        }
        previewTexture = null
    }

    override fun finishingExport() {
        // Called after processChunk reports DONE to complete the output file.
        videoEncoder.finalizeVideo()
    }
}
