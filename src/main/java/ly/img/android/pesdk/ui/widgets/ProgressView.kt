package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import kotlin.math.roundToInt
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIRelativeContainer
import ly.img.android.pesdk.ui.R

/**
 * The spinner shown over the editor while it loads its source or exports, with the progress as text.
 */
open class ProgressView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ImgLyUIRelativeContainer(context, attrs, defStyle) {

  private val progressText: TextView?

  init {
    LayoutInflater.from(context).inflate(R.layout.imgly_popup_activity_spinner, this, true)
    progressText = findViewById(R.id.progress)
    visibility = View.GONE
  }

  /** Shows the view while an export or loading runs. */
  fun onExportStateChanged(state: ProgressState) {
    val exporting = state.isExportRunning
    visibility = if (exporting || state.isLoadingDataRunning) View.VISIBLE else View.GONE
    isClickable = visibility == View.VISIBLE
    progressText?.setText(if (exporting) R.string.pesdk_editor_text_exportProgressUnknown else R.string.pesdk_editor_text_loadProgressUnknown)
  }

  /** Shows the export's progress in percent. */
  fun onExportProgressChanged(state: ProgressState) {
    val progress = state.exportProgress
    progressText?.text = if (progress in 0f..1f) {
      context.getString(R.string.pesdk_editor_text_exportProgress, "${(progress * 100).roundToInt()}%")
    } else {
      context.getString(R.string.pesdk_editor_text_exportProgressUnknown)
    }
  }
}
