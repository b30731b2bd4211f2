/*
 * Lists UiConfigFilter.filterList with the current filter selected, and adds a seek bar for the
 * filter intensity. A filter click looks up the item's asset in the AssetConfig, stores it and
 * saves a local history step. updateSeekBarVisibility then hides the slider for the none filter.
 * Slider moves write the intensity right away; the history step is saved only when the thumb is
 * released.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

/**
 * Picks the filter of the image from the filter list and sets its intensity with the seek bar.
 */
open class FilterToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), SeekSlider.OnSeekBarChangeListener {

  private val filterSettings: FilterSettings = stateHandler[FilterSettings::class]
  private val uiConfigFilter: UiConfigFilter = stateHandler[UiConfigFilter::class]
  private val assetConfig: AssetConfig = stateHandler[AssetConfig::class]

  private var listView: HorizontalListView? = null
  private var seekBar: SeekSlider? = null

  override fun getLayoutResource(): Int = ly.img.android.pesdk.ui.filter.R.layout.imgly_panel_tool_filter

  override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(FilterSettings::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    seekBar = panelView.findViewById<SeekSlider>(ly.img.android.pesdk.ui.filter.R.id.seekBar)?.also {
      // Intensity is on a 0 to 1 scale. The current value is shown before the listener is set, so
      // this setValue cannot reach onOnSeekBarValueChange.
      it.setAbsoluteMinMaxValue(0f, 1f)
      it.setValue(filterSettings.intensity)
      it.setOnSeekBarChangeListener(this)
    }
    listView = panelView.findViewById(R.id.optionList)
    val adapter = DataSourceListAdapter().also {
      it.setData(uiConfigFilter.filterList)
      it.setOnItemClickListener { item -> if (item is AbstractIdItem) onFilterClick(item) }
      // The cell to select is found by the id of the filter that is set now.
      it.selection = uiConfigFilter.filterList.findById(filterSettings.filter.id)
    }
    listView?.adapter = adapter
    updateSeekBarVisibility()
  }

  protected open fun onFilterClick(item: AbstractIdItem) {
    // An item whose asset is not in the asset map gives null and the click is ignored, so the
    // filter and the history stay as they are.
    val filter = item.getData(assetConfig.getAssetMap(FilterAsset::class.java)) ?: return
    filterSettings.filter = filter
    saveLocalState()
    updateSeekBarVisibility()
  }

  private fun updateSeekBarVisibility() {
    // Intensity has no use for the none filter, so the slider is made invisible there, which keeps
    // its space in the layout.
    seekBar?.visibility = if (filterSettings.filter.id == FilterAsset.NONE_FILTER_ID) View.INVISIBLE else View.VISIBLE
  }

  override fun onOnSeekBarValueChange(bar: SeekSlider, value: Float) {
    // Runs on each move; no history step here.
    filterSettings.intensity = value
  }

  override fun onOnSeekBarThumbLeaved(bar: SeekSlider, value: Float) {
    // One history step per drag, saved on release.
    saveLocalState()
  }

  override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
    // The whole panel fades in and slides up from its own height; exit does the reverse.
    playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
      ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
    )
    addListener(SetHardwareAnimatedViews(panelView))
    duration = 300
  }

  override fun createExitAnimator(panelView: View): Animator = AnimatorSet().apply {
    playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
      ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
    )
    addListener(SetHardwareAnimatedViews(panelView))
    duration = 300
  }

  override fun onDetached() {}

  companion object {
    const val TOOL_ID = "imgly_tool_filter"
  }
}
