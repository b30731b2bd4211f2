/*
 * Shows the frame options: the option list and the quick option list from UiConfigFrame, plus one
 * seek bar for frame scale or opacity. All clicks go to onOptionClick. seekBarOption says which
 * setting the slider reads in updateSeekBarView and writes in onOnSeekBarValueChange. After
 * attach, a posted refresh opens FrameToolPanel as a sub tool when no frame is set and this panel
 * is the current tool; replace opens it on request. onHistoryChanged, onLayerOrderChange and
 * changeQuickOptionVisibility keep the slider, the to-front cell and the quick bar matched to
 * outside state.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

/**
 * The options of the frame (ids as in UiConfigFrame): 5 replace, 3 width and 4 opacity on the seek bar,
 * quick option 0 to front. Without a frame it opens the frame list right away.
 */
open class FrameOptionToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), SeekSlider.OnSeekBarChangeListener {

  private val frameSettings: FrameSettings = stateHandler[FrameSettings::class]
  private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]
  private val uiConfigFrame: UiConfigFrame = stateHandler[UiConfigFrame::class]
  private val menuState: UiStateMenu = stateHandler[UiStateMenu::class]

  private var quickOptionListView: HorizontalListView? = null
  private var quickListAdapter: DataSourceListAdapter? = null
  private var seekBar: SeekSlider? = null
  /**
   * Null until width or opacity is clicked; while it is null, slider moves change nothing and
   * updateSeekBarView shows the opacity.
   */
  private var seekBarOption: Int? = null

  override fun getLayoutResource(): Int = ly.img.android.pesdk.ui.frame.R.layout.imgly_panel_tool_frame_options

  override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java, FrameSettings::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    seekBar = panelView.findViewById<SeekSlider>(ly.img.android.pesdk.ui.frame.R.id.seekBar)?.also {
      // Width and opacity both use 0 to 1, so the range is set once here and never changed.
      it.setAbsoluteMinMaxValue(0f, 1f)
      it.setOnSeekBarChangeListener(this)
      // Hidden until width or opacity says what the slider edits.
      it.visibility = View.INVISIBLE
    }
    panelView.findViewById<HorizontalListView>(R.id.optionList)?.adapter = DataSourceListAdapter().also {
      it.setData(uiConfigFrame.optionList)
      it.setOnItemClickListener { item -> if (item is OptionItem) onOptionClick(item) }
    }
    quickOptionListView = panelView.findViewById(ly.img.android.pesdk.ui.frame.R.id.quickOptionList)
    quickListAdapter = DataSourceListAdapter().also {
      it.setData(uiConfigFrame.quickOptionsList)
      it.setOnItemClickListener { item -> if (item is OptionItem) onOptionClick(item) }
      quickOptionListView?.adapter = it
    }
    // Sets the to-front cell's enabled state once the quick adapter exists.
    onLayerOrderChange()
    // Posted, so refresh runs after onAttached has returned rather than in the middle of
    // attaching.
    panelView.post { refresh() }
  }

  protected open fun onOptionClick(item: OptionItem) {
    when (item.id) {
      // Opens the frame list as a sub tool on top of this panel.
      OPTION_REPLACE -> menuState.openSubTool(FrameToolPanel.TOOL_ID)
      OPTION_WIDTH, OPTION_OPACITY -> {
        seekBarOption = item.id
        seekBar?.visibility = View.VISIBLE
        updateSeekBarView()
      }
      OPTION_TO_FRONT -> {
        layerListSettings.bringLayerToFront(frameSettings)
        saveLocalState()
      }
    }
  }

  /** Opens the frame list while there is no frame. */
  override fun refresh() {
    // All three must hold: attached, the frame is the none frame, and this very panel is the
    // current tool; otherwise nothing opens.
    if (isAttached && frameSettings.frameConfig.id == FrameAsset.NONE_FRAME_ID && menuState.currentTool === this) {
      menuState.openSubTool(FrameToolPanel.TOOL_ID)
    }
  }

  /** Shows the value of the option the seek bar stands for. */
  fun updateSeekBarView() {
    // With seekBarOption set to OPTION_WIDTH (3) it shows frameScale; any other value, null
    // included, shows frameOpacity.
    seekBar?.setValue(if (seekBarOption == OPTION_WIDTH) frameSettings.frameScale else frameSettings.frameOpacity)
  }

  override fun onOnSeekBarValueChange(bar: SeekSlider, value: Float) {
    when (seekBarOption) {
      // Writes live on each move; the history step waits for release.
      OPTION_WIDTH -> frameSettings.frameScale = value
      OPTION_OPACITY -> frameSettings.frameOpacity = value
    }
  }

  override fun onOnSeekBarThumbLeaved(bar: SeekSlider, value: Float) {
    saveLocalState()
  }

  fun onHistoryChanged(historyState: HistoryState) {
    // Undo and redo can change the value under the slider, so it is read again; the history state
    // passed in is not used.
    updateSeekBarView()
  }

  fun onLayerOrderChange() {
    for (item in uiConfigFrame.quickOptionsList) {
      if (item is ToggleOption && item.id == OPTION_TO_FRONT) {
        // To front is off while the frame is already the top layer.
        item.isEnabled = !layerListSettings.isLayerAtTop(frameSettings)
        quickListAdapter?.invalidateItem(item)
      }
    }
  }

  /** The quick options show only while this panel is the current tool. */
  fun changeQuickOptionVisibility(menuState: UiStateMenu) {
    // Compared by identity, so the quick bar is hidden whenever any other tool is current.
    quickOptionListView?.visibility = if (menuState.currentTool === this) View.VISIBLE else View.INVISIBLE
  }

  override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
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
    const val TOOL_ID = "imgly_tool_frame"

    /**
     * Ids the option items carry; a click with any other id matches no branch in onOptionClick and
     * does nothing.
     */
    const val OPTION_TO_FRONT = 0
    const val OPTION_WIDTH = 3
    const val OPTION_OPACITY = 4
    const val OPTION_REPLACE = 5
  }
}
