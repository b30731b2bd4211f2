package ly.img.android.pesdk.backend.operator.rox

import java.util.concurrent.atomic.AtomicInteger
import ly.img.android.opengl.egl.GLThread
import ly.img.android.pesdk.backend.model.constant.ExportFormat
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.backend.operator.rox.models.ResultI
import ly.img.android.pesdk.backend.operator.rox.saver.AbstractRoxSaver
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverJPEG
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverPNG
import ly.img.android.pesdk.backend.operator.rox.saver.RoxSaverVideo
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * The tail of the export chain: while an export runs, each export render lets the saver (JPEG or PNG for photos,
 * video for videos) work for a time slice; the operation flags itself dirty until the saver is finished, then it
 * reports the end of the export.
 */
class RoxSaveOperation : RoxOperation() {

    override val estimatedMemoryConsumptionFactor = 1f

    private val saveState by lazy { stateHandler.getStateModel(EditorSaveState::class.java) }
    private val loadState by lazy { stateHandler.getStateModel(LoadState::class.java) }
    private val progressState by lazy { stateHandler.getStateModel(ProgressState::class.java) }

    private var saver: AbstractRoxSaver? = null

    override fun setup() {}

    override fun doOperation(requested: Requested, result: ResultI) {
        if (requested.isPreviewMode || !saveState.isInExportMode() || isHeadlessExportRunning && !isHeadlessRendered) {
            saver = null
            return
        }
        (Thread.currentThread() as? GLThread)?.lowPriority = lowPriorityCount.get() > 0
        val saver = saver ?: createSaver().also { saver = it }
        saver.doAChunkOfWork()?.let { result.setTexture(it) }
        if (saver.isFinished) {
            this.saver = null
            progressState.notifyExportFinish()
            saveState.notifyExportDone()
        } else {
            flagAsDirty()
        }
    }

    private fun createSaver(): AbstractRoxSaver = when {
        loadState.sourceType == LoadState.SourceType.VIDEO -> RoxSaverVideo(this)
        saveState.determineExportFormat() == ExportFormat.IMAGE_PNG -> RoxSaverPNG(this)
        else -> RoxSaverJPEG(this)
    }

    companion object {
        private val lowPriorityCount = AtomicInteger()

        /** True while the background service exports; the editor's own operator then leaves the export to it. */
        @Volatile
        @JvmStatic
        var isHeadlessExportRunning = false

        /**
         * While acquired (the editor is in the foreground), an export in the background runs at low priority.
         */
        @JvmStatic
        fun acquireLowPriorityBackgroundEncoding() {
            lowPriorityCount.incrementAndGet()
            ThreadUtils.glRenderIfExists?.lowPriority = true
        }

        @JvmStatic
        fun releaseLowPriorityBackgroundEncoding() {
            val count = lowPriorityCount.updateAndGet { maxOf(it - 1, 0) }
            ThreadUtils.glRenderIfExists?.lowPriority = count > 0
        }
    }
}
