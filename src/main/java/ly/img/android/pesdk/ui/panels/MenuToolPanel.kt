/*
 * Builds the editor's main menu from two lists. Clicks on the tool list open a main tool through
 * UiStateMenu. Clicks on the quick-option list undo, redo, toggle playback or toggle mute.
 * onMenuChanged recomputes the enabled flag of each ToggleOption from HistoryState at level 0,
 * VideoState, TrimSettings and the background-removal flag, then invalidates the item so the
 * adapter redraws it. The two background-removal callbacks set that flag and then call
 * onMenuChanged. The show animation moves only the tool list, while the exit animation fades the
 * whole panel.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

/**
 * The main menu, the ground tool of the editor: the list of tools and the quick options
 * (0 undo, 1 redo, 2 play/pause, 3 mute, 4 remove background) on the editor's history level 0.
 */
open class MenuToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

  private val uiConfig: UiConfigMainMenu = stateHandler[UiConfigMainMenu::class]
  private val menuState: UiStateMenu = stateHandler[UiStateMenu::class]
  private val historyState: HistoryState = stateHandler[HistoryState::class]
  private val videoState: VideoState = stateHandler[VideoState::class]
  private val trimSettings: TrimSettings = stateHandler[TrimSettings::class]

  private var toolListView: HorizontalListView? = null
  private var quickOptionListView: HorizontalListView? = null
  private var quickListAdapter: DataSourceListAdapter? = null
  /**
   * Set only by the two background-removal callbacks and read by onMenuChanged for the
   * remove-background option.
   */
  private var isBackgroundRemovalAvailable = false

  override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_menu

  /**
   * onMenuChanged passes the same level 0 to hasUndoState and hasRedoState, so the undo and redo
   * buttons walk this panel's history steps.
   */
  override fun getHistoryLevel(): Int = 0

  override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)

    toolListView = panelView.findViewById(R.id.optionList)
    toolListView?.adapter = DataSourceListAdapter().apply {
      setData(uiConfig.toolList)
      // Other item types in the tool list are ignored on click.
      setOnItemClickListener { item -> if (item is ToolItem) menuState.openMainTool(item.id) }
    }

    quickOptionListView = panelView.findViewById(R.id.quickOptionList)
    quickOptionListView?.adapter = DataSourceListAdapter().apply {
      setData(uiConfig.quickOptionsList)
      setOnItemClickListener { item -> if (item is OptionItem) onQuickOptionClick(item) }
      // Kept so onMenuChanged can invalidate items; it is null until attach, so earlier calls to
      // onMenuChanged return at once.
      quickListAdapter = this
    }
    // Initial sync of the quick options' enabled flags with the current history, video and mute
    // state.
    onMenuChanged()
  }

  protected open fun onQuickOptionClick(item: OptionItem) {
    when (item.id) {
      OPTION_UNDO -> undoLocalState()
      OPTION_REDO -> redoLocalState()
      // A playing video is stopped; otherwise the video is started.
      OPTION_PLAY_PAUSE -> if (videoState.isPlaying()) videoState.stopVideo() else videoState.startVideo()
      // Flips the mute flag on TrimSettings; onMenuChanged reads the same flag for the option's
      // enabled state.
      OPTION_MUTE -> trimSettings.isMuted = !trimSettings.isMuted
    }
  }

  /**
   * Shows the state of the quick options: undo and redo are enabled when there is a step to go to,
   * play/pause while the video plays, mute while the video is muted.
   */
  fun onMenuChanged() {
    val adapter = quickListAdapter ?: return
    for (item in uiConfig.quickOptionsList) {
      // Only ToggleOption items carry an enabled flag here; other items are skipped and not
      // invalidated.
      if (item !is ToggleOption) continue
      item.isEnabled = when (item.id) {
        // For example, with no step to undo at level 0 the undo option is set to disabled.
        OPTION_UNDO -> historyState.hasUndoState(0)
        OPTION_REDO -> historyState.hasRedoState(0)
        OPTION_PLAY_PAUSE -> videoState.isPlaying()
        OPTION_MUTE -> trimSettings.isMuted
        OPTION_REMOVE_BACKGROUND -> isBackgroundRemovalAvailable
        else -> item.isEnabled
      }
      // Each toggle is invalidated, even one whose flag did not change.
      adapter.invalidateItem(item)
    }
  }

  fun onBackgroundRemovalAvailable() {
    isBackgroundRemovalAvailable = true
    onMenuChanged()
  }

  fun onBackgroundRemovalUnavailable() {
    isBackgroundRemovalAvailable = false
    onMenuChanged()
  }

  /**
   * The quick options show only while the main menu is the current tool.
   */
  fun changeQuickOptionVisibility(menuState: UiStateMenu) {
    // The check compares by reference with this panel; INVISIBLE keeps the list's space in the
    // layout.
    quickOptionListView?.visibility = if (menuState.currentTool === this) View.VISIBLE else View.INVISIBLE
  }

  override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
    // Only the tool list slides in on show; if that view is missing, the whole panel is used
    // instead.
    val list = toolListView ?: panelView
    playTogether(
      ObjectAnimator.ofFloat(list, "alpha", 0f, 1f),
      ObjectAnimator.ofFloat(list, "translationY", list.height.toFloat(), 0f)
    )
    addListener(SetHardwareAnimatedViews(list))
    duration = 300
  }

  override fun createExitAnimator(panelView: View): Animator = AnimatorSet().apply {
    playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
      ObjectAnimator.ofFloat(panelView, "translationY", 0f, (toolListView ?: panelView).height.toFloat())
    )
    addListener(SetHardwareAnimatedViews(panelView))
    duration = 300
  }

  override fun onDetached() {}

  companion object {
    /**
     * The main menu shares its id with UiStateMenu's main tool id.
     */
    const val TOOL_ID = UiStateMenu.MAIN_TOOL_ID

    /**
     * These ids must match the ids of the configured quick-option items, because both click
     * handling and onMenuChanged switch on item.id.
     */
    const val OPTION_UNDO = 0
    const val OPTION_REDO = 1
    const val OPTION_PLAY_PAUSE = 2
    const val OPTION_MUTE = 3
    const val OPTION_REMOVE_BACKGROUND = 4
  }
}
