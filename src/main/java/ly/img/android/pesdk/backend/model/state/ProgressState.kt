package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/**
 * Whether an export or a loading of data runs, and the progress of the export.
 */
open class ProgressState : ImglyState() {

  object Event {
    private const val CLASS = "ProgressState"
    const val EXPORT_START = "$CLASS.EXPORT_START"
    const val EXPORT_PROGRESS = "$CLASS.EXPORT_PROGRESS"
    const val EXPORT_FINISH = "$CLASS.EXPORT_FINISH"
    const val LOADING_START = "$CLASS.LOADING_START"
    const val LOADING_FINISH = "$CLASS.LOADING_FINISH"
  }

  @Volatile
  var isExportRunning = false
    private set

  private var loadingCount = 0

  /** True while at least one loading of data runs. */
  val isLoadingDataRunning: Boolean
    get() = synchronized(this) { loadingCount > 0 }

  /** The progress of the export in 0..1, or -1 while it is unknown. */
  @Volatile
  var exportProgress = -1f
    private set

  fun notifyExportStart() {
    isExportRunning = true
    exportProgress = -1f
    dispatchEvent(Event.EXPORT_START)
  }

  /**
   * Sets the export progress: [current] within the range [from]..[to].
   */
  fun setExportProgress(from: Long, to: Long, current: Long) {
    exportProgress = if (to > from) ((current - from) / (to - from).toFloat()).coerceIn(0f, 1f) else -1f
    dispatchEvent(Event.EXPORT_PROGRESS)
  }

  fun notifyExportFinish() {
    isExportRunning = false
    dispatchEvent(Event.EXPORT_FINISH)
  }

  /** A loading of data (e.g. a download) starts; loadings may overlap. */
  fun notifyLoadingStart() {
    synchronized(this) { loadingCount++ }
    dispatchEvent(Event.LOADING_START)
  }

  fun notifyLoadingFinish() {
    synchronized(this) { loadingCount = (loadingCount - 1).coerceAtLeast(0) }
    dispatchEvent(Event.LOADING_FINISH)
  }
}
