/*
 * Binds a list of colour adjustments and one seek slider to ColorAdjustmentSettings, which is also
 * the only settings class recorded in this panel's undo steps. Picking an option makes it current
 * and sets the slider's range. Moving the slider then writes that adjustment live, and releasing
 * the thumb records one undo step. The reset option zeroes every adjustment in one step.
 * onHistoryButtonStateChanged enables or disables the undo and redo toggles from the history
 * state.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment
import ly.img.android.pesdk.ui.panels.item.AdjustOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

/**
 * Colour adjustments: picking an adjustment (ids as in UiConfigAdjustment) shows its value on the seek
 * bar in the option's range; the reset option sets all of them back to neutral. Quick options: 0 undo, 1 redo.
 */
open class AdjustmentToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), SeekSlider.OnSeekBarChangeListener {

  /**
   * Read through getValue and written through setValue; these are the live values the slider
   * edits.
   */
  private val adjustments: ColorAdjustmentSettings = stateHandler[ColorAdjustmentSettings::class]
  private val uiConfig: UiConfigAdjustment = stateHandler[UiConfigAdjustment::class]

  private var seekBar: SeekSlider? = null
  private var listAdapter: DataSourceListAdapter? = null
  private var quickListAdapter: DataSourceListAdapter? = null
  /**
   * Null means no adjustment is picked: the slider is hidden and its value changes are dropped.
   */
  private var currentOption: AdjustOption? = null

  override fun getLayoutResource(): Int = ly.img.android.pesdk.ui.adjustment.R.layout.imgly_panel_tool_adjustment

  override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(ColorAdjustmentSettings::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    // Hidden until an option is picked; if the layout has no such view, the slider stays null and
    // every later slider call is skipped.
    seekBar = panelView.findViewById<SeekSlider>(ly.img.android.pesdk.ui.adjustment.R.id.seekBar)?.also {
      it.setOnSeekBarChangeListener(this)
      it.visibility = View.INVISIBLE
    }
    listAdapter = DataSourceListAdapter().also {
      it.setData(uiConfig.optionList)
      // Only AdjustOption items react; any other item in the list is ignored.
      it.setOnItemClickListener { item -> if (item is AdjustOption) onOptionClick(item) }
      panelView.findViewById<HorizontalListView>(R.id.optionList)?.adapter = it
    }
    quickListAdapter = DataSourceListAdapter().also {
      it.setData(uiConfig.quickOptionList)
      // An item that is not an OptionItem gives a null id, and any id other than undo or redo
      // matches no branch, so such items do nothing.
      it.setOnItemClickListener { item ->
        when ((item as? OptionItem)?.id) {
          OPTION_UNDO -> undoLocalState()
          OPTION_REDO -> redoLocalState()
        }
      }
      panelView.findViewById<HorizontalListView>(R.id.quickOptionList)?.adapter = it
    }
  }

  protected open fun onOptionClick(option: AdjustOption) {
    // Writes 0 to all twelve ids in ADJUSTMENT_IDS, for example brightness 0.4 and contrast -0.2
    // both become 0. It then saves one undo step covering the whole reset and clears the
    // selection.
    if (option.id == OPTION_RESET) {
      ADJUSTMENT_IDS.forEach { setValue(it, 0f) }
      saveLocalState()
      currentOption = null
      listAdapter?.setSelection(null)
    } else {
      currentOption = option
      // The range is set before updateSeekBar, so the value is shown on the option's own min and
      // max.
      seekBar?.setAbsoluteMinMaxValue(option.min, option.max)
    }
    // After a reset currentOption is null, so the slider hides; any other pick shows it.
    seekBar?.visibility = if (currentOption == null) View.INVISIBLE else View.VISIBLE
    updateSeekBar()
  }

  /** Shows the value of the picked adjustment on the seek bar. */
  fun updateSeekBar() {
    // With no option picked, the slider is left as it is.
    val option = currentOption ?: return
    seekBar?.setValue(getValue(option.id))
  }

  fun onHistoryButtonStateChanged(historyState: HistoryState) {
    for (item in uiConfig.quickOptionList) {
      if (item is ToggleOption && (item.id == OPTION_UNDO || item.id == OPTION_REDO)) {
        // Each undo or redo toggle is checked against the panel's own getHistoryLevel value; other
        // items keep their state, and only changed items are redrawn.
        item.isEnabled = if (item.id == OPTION_UNDO) historyState.hasUndoState(historyLevel) else historyState.hasRedoState(historyLevel)
        quickListAdapter?.invalidateItem(item)
      }
    }
  }

  override fun onOnSeekBarValueChange(bar: SeekSlider, value: Float) {
    // Each slider move writes the setting at once, but no undo step is recorded until the thumb is
    // released.
    currentOption?.let { setValue(it.id, value) }
  }

  override fun onOnSeekBarThumbLeaved(bar: SeekSlider, value: Float) {
    // One undo step for each drag, not for each intermediate value.
    saveLocalState()
  }

  /**
   * Ids without a setting, such as undo, redo or reset, read as 0.
   */
  private fun getValue(id: Int): Float = with(adjustments) {
    when (id) {
      OPTION_BRIGHTNESS -> getBrightness()
      OPTION_CONTRAST -> getContrast()
      OPTION_SATURATION -> getSaturation()
      OPTION_CLARITY -> getClarity()
      OPTION_SHADOW -> getShadow()
      OPTION_HIGHLIGHT -> getHighlight()
      OPTION_EXPOSURE -> getExposure()
      OPTION_GAMMA -> getGamma()
      OPTION_BLACKS -> getBlacks()
      OPTION_WHITES -> getWhites()
      OPTION_TEMPERATURE -> getTemperature()
      OPTION_SHARPNESS -> getSharpness()
      else -> 0f
    }
  }

  /**
   * Ids without a setting are ignored.
   */
  private fun setValue(id: Int, value: Float) = with(adjustments) {
    when (id) {
      OPTION_BRIGHTNESS -> setBrightness(value)
      OPTION_CONTRAST -> setContrast(value)
      OPTION_SATURATION -> setSaturation(value)
      OPTION_CLARITY -> setClarity(value)
      OPTION_SHADOW -> setShadow(value)
      OPTION_HIGHLIGHT -> setHighlight(value)
      OPTION_EXPOSURE -> setExposure(value)
      OPTION_GAMMA -> setGamma(value)
      OPTION_BLACKS -> setBlacks(value)
      OPTION_WHITES -> setWhites(value)
      OPTION_TEMPERATURE -> setTemperature(value)
      OPTION_SHARPNESS -> setSharpness(value)
    }
  }

  /**
   * Fades in while sliding up from its own height; if the view has not been laid out yet, its
   * height is 0 and only the fade shows.
   */
  override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
    playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
      ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
    )
    addListener(SetHardwareAnimatedViews(panelView))
    duration = 300
  }

  /**
   * The reverse of the show animation: it fades out while sliding down by its height.
   */
  override fun createExitAnimator(panelView: View): Animator = AnimatorSet().apply {
    playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
      ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
    )
    addListener(SetHardwareAnimatedViews(panelView))
    duration = 300
  }

  /**
   * No resources beyond the view need releasing here.
   */
  override fun onDetached() {}

  companion object {
    const val TOOL_ID = "imgly_tool_adjustment"

    /**
     * Option ids matched against the items of the option lists; reset (14) is handled separately
     * and is not itself an adjustment.
     */
    const val OPTION_UNDO = 0
    const val OPTION_REDO = 1
    const val OPTION_GAMMA = 3
    const val OPTION_CLARITY = 4
    const val OPTION_CONTRAST = 5
    const val OPTION_SATURATION = 6
    const val OPTION_BRIGHTNESS = 7
    const val OPTION_TEMPERATURE = 8
    const val OPTION_HIGHLIGHT = 9
    const val OPTION_EXPOSURE = 10
    const val OPTION_SHADOW = 11
    const val OPTION_BLACKS = 12
    const val OPTION_WHITES = 13
    const val OPTION_RESET = 14
    const val OPTION_SHARPNESS = 15

    /**
     * The twelve adjustable ids that reset walks; each one has a branch in both getValue and
     * setValue.
     */
    private val ADJUSTMENT_IDS = intArrayOf(
      OPTION_GAMMA, OPTION_CLARITY, OPTION_CONTRAST, OPTION_SATURATION, OPTION_BRIGHTNESS, OPTION_TEMPERATURE,
      OPTION_HIGHLIGHT, OPTION_EXPOSURE, OPTION_SHADOW, OPTION_BLACKS, OPTION_WHITES, OPTION_SHARPNESS
    )
  }
}
