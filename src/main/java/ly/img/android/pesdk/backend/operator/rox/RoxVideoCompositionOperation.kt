package ly.img.android.pesdk.backend.operator.rox

import android.graphics.RectF
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.opengl.textures.GlVideoTexture
import ly.img.android.pesdk.backend.decoder.sound.AudioCompositionPCMData
import ly.img.android.pesdk.backend.decoder.sound.AudioSourcePlayer
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.backend.operator.rox.models.ResultI

/**
 * The head of the chain for videos: it decodes the frame of the composition (the list of video clips) at the
 * preview time, or at the export time while exporting, and answers with the requested region of it.
 * For a photo it answers nothing, so that the load operation loads the image. It also plays the composition's
 * audio with the preview.
 */
class RoxVideoCompositionOperation : RoxOperation() {
    override val estimatedMemoryConsumptionFactor = 1f

    private val loadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
    private val videoState by lazy { stateHandler.getStateModel(VideoState::class.java) }
    private val saveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val trimSettings by lazy { stateHandler.getStateModel(TrimSettings::class.java) }
    private val compositionSettings by lazy { stateHandler.getStateModel(VideoCompositionSettings::class.java) }
    private val saveSettings by lazy { stateHandler.getStateModel(VideoEditorSaveSettings::class.java) }

    private val videoTexture by SetupInit { GlVideoTexture() }
    private val frameBufferTexture by SetupInit { GlFrameBufferTexture() }
    private val shape by SetupInit { GlRect() }
    private val shapeDrawProgram by SetupInit { GlProgramShapeDraw() }

    private var audioPlayer: AudioSourcePlayer? = null

    @Volatile
    private var isExporting = false

    /** The time of the exported frame, relative to the trim start. */
    @Volatile
    private var exportTimeInNano = 0L

    override fun setup() {}

    private val isVideo get() = loadState.sourceType == LoadState.SourceType.VIDEO

    /** For a photo the (empty) answer stays valid until the operation is flagged dirty. */
    override fun isDirtyFor(requested: Requested): Boolean = if (isVideo) super.isDirtyFor(requested) else isDirty

    override fun doOperation(requested: Requested, result: ResultI) {
        if (!isVideo) {
            canCache = true
            return
        }
        val exportFrame = isExporting && !requested.isPreviewMode
        val globalTime = if (exportFrame) {
            exportTimeInNano + trimSettings.startTimeInNanoseconds
        } else {
            videoState.previewPlayTimeInNano
        }
        val part = compositionSettings.getPart(globalTime)
        if (part == null) {
            result.setIsComplete(false)
            return
        }
        videoTexture.setSource(part.videoSource)
        videoTexture.waitForNextFame(part.getInternalPresentationTimeInNano(globalTime))

        // The video frame covers the image rect (its rotated size) and is drawn at its place in the region.
        val rotated = videoTexture.rotation % 180 != 0
        val imageWidth = (if (rotated) videoTexture.height else videoTexture.width).toFloat()
        val imageHeight = (if (rotated) videoTexture.width else videoTexture.height).toFloat()
        frameBufferTexture.changeSize(requested.width, requested.height)
        shape.setShape(RectF(0f, 0f, imageWidth, imageHeight), null, requested.region)
        shape.setTexture(
            RectF(0f, 0f, videoTexture.width.toFloat(), videoTexture.height.toFloat()),
            videoTexture.width, videoTexture.height, videoTexture.rotation.toFloat()
        )
        try {
            frameBufferTexture.startRecord(true)
            shapeDrawProgram.setUseDynamicInput(true)
            shape.enable(shapeDrawProgram)
            shapeDrawProgram.setUniformImage(videoTexture)
            shape.draw()
            shape.disable()
        } finally {
            frameBufferTexture.stopRecord()
        }
        result.setTexture(frameBufferTexture)

        if (!exportFrame) {
            videoState.resultFramePresentationTimeInNano = globalTime - trimSettings.startTimeInNanoseconds
        }
        // While the preview plays, every render shows a new frame.
        canCache = !(requested.isPreviewMode && videoState.isPlaying())
    }

    /**
     * Plays or pauses the audio with the preview (paused while seeking or exporting).
     */
    fun onAudioStateShouldChange() {
        if (isVideo) {
            val shouldPlay = videoState.isPlaying() && !videoState.inSeekMode && !saveState.isInExportMode()
            val player = audioPlayer ?: AudioSourcePlayer(stateHandler, AudioCompositionPCMData(stateHandler), true, true).also {
                audioPlayer = it
            }
            if (shouldPlay) player.play() else player.pause()
        }
        flagAsDirty()
    }

    fun onVideoExportStarts() {
        isExporting = true
        exportTimeInNano = 0
        videoState.hasNextFrame = true
        flagAsDirty()
    }

    /**
     * Steps the export to the next frame; at the trim end no frame is left.
     */
    fun onVideoExportRequestNextFrame() {
        val frameRate = saveSettings.exportFrameRate.takeIf { it > 0 }
            ?: loadState.videoSource?.fetchFormatInfo()?.frameRate?.toInt()?.takeIf { it > 0 }
            ?: DEFAULT_FRAME_RATE
        exportTimeInNano += 1_000_000_000L / frameRate
        val end = trimSettings.endTimeInNanoseconds.takeIf { it > 0 } ?: compositionSettings.stopInNano
        if (exportTimeInNano + trimSettings.startTimeInNanoseconds >= end) {
            videoState.hasNextFrame = false
        }
        videoState.resultFramePresentationTimeInNano = exportTimeInNano
        flagAsDirty()
    }

    fun onVideoExportDone() {
        isExporting = false
        flagAsDirty()
    }

    fun sourceChanged() = flagAsDirty()

    fun onResumeEditor() = flagAsDirty()

    fun onVideoReorder() = flagAsDirty()

    override fun onOperatorReleased() {
        audioPlayer?.release()
        audioPlayer = null
    }

    companion object {
        private const val DEFAULT_FRAME_RATE = 30
    }
}
