/*
 * Lists UiConfigFocus.optionList with the current mode selected, and adds a 0 to 1 seek bar for
 * the focus intensity. A mode click turns the option id into a FocusSettings.MODE by ordinal,
 * stores it and saves a local history step. The slider is then hidden for NO_FOCUS. Slider moves
 * write the intensity live, and releasing the thumb saves the history step.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigFocus
import ly.img.android.pesdk.ui.panels.item.FocusOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

/**
 * Picks the focus (tilt shift) mode (FocusOption id = FocusSettings.MODE ordinal) and its intensity.
 */
open class FocusToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), SeekSlider.OnSeekBarChangeListener {

  private val focusSettings: FocusSettings = stateHandler[FocusSettings::class]
  private val uiConfigFocus: UiConfigFocus = stateHandler[UiConfigFocus::class]

  private var seekBar: SeekSlider? = null

  override fun getLayoutResource(): Int = ly.img.android.pesdk.ui.focus.R.layout.imgly_panel_tool_focus

  override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(FocusSettings::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    seekBar = panelView.findViewById<SeekSlider>(ly.img.android.pesdk.ui.focus.R.id.seekBar)?.also {
      it.setAbsoluteMinMaxValue(0f, 1f)
      // The value is set before the listener, so showing it does not write back into the settings.
      it.setValue(focusSettings.intensity)
      it.setOnSeekBarChangeListener(this)
    }
    val adapter = DataSourceListAdapter().also {
      it.setData(uiConfigFocus.optionList)
      it.setOnItemClickListener { item -> if (item is FocusOption) onFocusClick(item) }
      // Option ids are MODE ordinals, so the cell whose id equals the current mode's ordinal is
      // selected; if no option matches, none is.
      it.selection = uiConfigFocus.optionList.firstOrNull { option -> option.id == focusSettings.mode.ordinal }
    }
    panelView.findViewById<HorizontalListView>(R.id.optionList)?.adapter = adapter
    updateSeekBarVisibility()
  }

  protected open fun onFocusClick(item: FocusOption) {
    // Maps the id back to a MODE by ordinal: id 0 gives the first constant. An id at or past
    // values().size throws ArrayIndexOutOfBoundsException.
    focusSettings.mode = FocusSettings.MODE.values()[item.id]
    saveLocalState()
    updateSeekBarVisibility()
  }

  private fun updateSeekBarVisibility() {
    // NO_FOCUS has no intensity to set, so the slider is made invisible and keeps its space in the
    // layout.
    seekBar?.visibility = if (focusSettings.mode == FocusSettings.MODE.NO_FOCUS) View.INVISIBLE else View.VISIBLE
  }

  override fun onOnSeekBarValueChange(bar: SeekSlider, value: Float) {
    // Runs on each move; no history step here.
    focusSettings.intensity = value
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
    const val TOOL_ID = "imgly_tool_focus"
  }
}
