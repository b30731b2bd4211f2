/*
 * Runs the options toolbar for a selected text design layer. On attach it binds the configured
 * option list, and a quick-option list if the layout has one, to horizontal lists. Both lists
 * share one click listener that maps item ids to actions or sub-tools. The selected
 * TextDesignLayerSettings and the color option item are cached so updateConfig can copy the
 * layer's color into that item. Outside callbacks keep the enabled states and visibility of the
 * quick options in sync. onAttached must run first, because it fills the lists those callbacks
 * read.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import kotlin.ReplaceWith

import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.TextDesignColorOptionItem
import ly.img.android.pesdk.ui.panels.item.TextDesignInvertOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.text_design.R
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

/**
 * Tool Panel for tool id [TextDesignOptionToolPanel.TOOL_ID]
 *
 */
open class TextDesignOptionToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

  private val layerSettings: LayerListSettings = stateHandler[LayerListSettings::class.java]
  private val uiConfig: UiConfigTextDesign = stateHandler[UiConfigTextDesign::class.java]
  private val menuState: UiStateMenu = stateHandler[UiStateMenu::class]

  /**
   * Saves only when the menu's current panel class equals this object's runtime class, so touch
   * ends on other panels record nothing here.
   */
  fun saveHistoryOnTouchEnd(menuState: UiStateMenu) {
    if (menuState.currentPanelData.panelClass == this::class.java) {
      saveLocalState()
    }
  }

  /**
   * LayerListSettings is the only settings class listed for this panel's local undo and redo
   * history.
   */
  override fun getHistorySettings(): Array<out Class<*>> = arrayOf(
      LayerListSettings::class.java
  )

  private lateinit var optionList: DataSourceArrayList<OptionItem>
  private lateinit var quickOptionList: ArrayList<OptionItem>
  /**
   * Views and adapters are nullable because a layout may lack either list; findViewById then
   * yields null.
   */
  private var optionsListView: HorizontalListView? = null
  private var quickOptionListView: HorizontalListView? = null
  private var listAdapter: DataSourceListAdapter? = null
  private var quickListAdapter: DataSourceListAdapter? = null

  override fun getLayoutResource(): Int = LAYOUT

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)

    // The list comes from the shared config rather than being built here, so the adapter shows the
    // config's items.
    optionList = uiConfig.optionList
    optionsListView = panelView.findViewById(ly.img.android.pesdk.ui.R.id.optionList)
    quickOptionListView = panelView.findViewById(R.id.quickOptionList)
    listAdapter = DataSourceListAdapter()
        .also { it.setData(optionList) }
        .also { it.setOnItemClickListener(OptionItemClickListener()) }

    // If another layer type is selected, the safe cast gives null and updateConfig then does
    // nothing.
    currentDesignSettings = layerSettings.selected as? TextDesignLayerSettings

    // If several items carry OPTION_COLOR, the last one wins; an item of another class sets
    // textColorOption to null.
    for (itemEntry in optionList) {
      if (itemEntry.id == OPTION_COLOR) {
        textColorOption = itemEntry as? TextDesignColorOptionItem
      }
    }

    updateConfig()

    // quickOptionList is only assigned here, when the layout contains the quick list view.
    if (quickOptionListView != null) {
      quickOptionList = createQuickOptionList()
      quickListAdapter = DataSourceListAdapter()
          .also { it.setData(quickOptionList) }
          .also { it.setOnItemClickListener(OptionItemClickListener()) }
          .also { quickOptionListView?.adapter = it }

      for (itemEntry in quickOptionList) {
        if (itemEntry is TextDesignInvertOption) {
          // The invert toggle starts from the layer's flag, or false when no text design is
          // selected.
          itemEntry.setInvertedState(currentDesignSettings?.isInverted ?: false)

        }
      }
    }

    // The adapter is attached after updateConfig, so the first bind already shows the layer's
    // color.
    optionsListView?.adapter = listAdapter
  }

  private var currentDesignSettings: TextDesignLayerSettings? = null
  private var textColorOption: TextDesignColorOptionItem? = null

  /**
   * Returns early without a cached design. Otherwise it writes the layer color into the color
   * option and invalidates just that item so only it redraws.
   */
  fun updateConfig() {
    currentDesignSettings ?: return
    textColorOption?.let { option ->
      option.setColor(currentDesignSettings!!.color)
      listAdapter?.invalidateItem(option)
    }
  }


  /**
   * Looks up the current selection again instead of using currentDesignSettings, and clears its
   * edit mode before the base detach.
   */
  override fun onBeforeDetach(panelView: View, revertChanges: Boolean): Int {
    getCurrentTextDesignSettings()?.setInEditMode(false)

    return super.onBeforeDetach(panelView, revertChanges)
  }

  override fun onDetached() {}

  /**
   * The unchecked cast assumes the config list is an ArrayList at runtime; any other list type
   * throws ClassCastException. Subclasses may override this to supply their own items.
   */
  @Suppress("UNCHECKED_CAST")
  protected open fun createQuickOptionList(): ArrayList<OptionItem> = uiConfig.quickOptionList as ArrayList<OptionItem>

  /**
   * Each present list fades in and slides up from its own height. For example, a 120 px toolbar
   * moves from translationY 120 to 0. With neither list present, the set stays empty but still
   * gets the 300 ms duration.
   */
  override fun createShowAnimator(panelView: View): Animator {
    val animator = AnimatorSet()

    val toolbar = optionsListView
    val quickToolbar = quickOptionListView

    if (toolbar != null && quickToolbar != null) {
      animator.playTogether(
          ObjectAnimator.ofFloat(toolbar, "alpha", 0f, 1f),
          ObjectAnimator.ofFloat(quickToolbar, "alpha", 0f, 1f),
          ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.height.toFloat(), 0f),
          ObjectAnimator.ofFloat(quickToolbar, "translationY", quickToolbar.height.toFloat(), 0f)
      )
      animator.addListener(SetHardwareAnimatedViews(toolbar, quickToolbar))
    } else if (toolbar != null) {
      animator.playTogether(
          ObjectAnimator.ofFloat(toolbar, "alpha", 0f, 1f),
          ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.height.toFloat(), 0f)
      )
      animator.addListener(SetHardwareAnimatedViews(toolbar))
    } else if (quickToolbar != null) {
      animator.playTogether(
          ObjectAnimator.ofFloat(quickToolbar, "alpha", 0f, 1f),
          ObjectAnimator.ofFloat(quickToolbar, "translationY", quickToolbar.height.toFloat(), 0f)
      )
      animator.addListener(SetHardwareAnimatedViews(quickToolbar))
    }
    animator.duration = 300

    return animator
  }

  /**
   * Fades the whole panel and drops it by the option list's height, or by the panel's height when
   * that list is null.
   */
  override fun createExitAnimator(panelView: View): Animator {
    val animatorSet = AnimatorSet()

    animatorSet.playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
        ObjectAnimator.ofFloat(panelView, "translationY", 0f, this.optionsListView?.height?.toFloat()
            ?: panelView.height.toFloat())
    )
    animatorSet.addListener(SetHardwareAnimatedViews(panelView))
    animatorSet.duration = 300

    return animatorSet
  }

  /**
   * The cache is replaced only when a text design is selected; any other selection keeps the
   * previous settings.
   */
  override fun refresh() {
    if (layerSettings.selected is TextDesignLayerSettings) {
      currentDesignSettings = layerSettings.selected as TextDesignLayerSettings
      updateConfig()
    }
  }

  protected fun openTextEdit() {
    menuState.openSubTool("imgly_tool_text_design")
  }

  /**
   * Does nothing when not attached. Saving the end state first commits the current edits before
   * the text editor opens.
   */
  fun onDoubleTapped() {
    if (isAttached) {
      saveEndState()
      openTextEdit()
    }
  }

  /**
   * Undo or redo is enabled when at least one step exists in that direction. Every toggle item is
   * invalidated, including ones that are neither undo nor redo.
   */
  fun onHistoryChanged(historyState: HistoryState) {
    for (itemEntry in quickOptionList) {
      if (itemEntry !is ToggleOption) continue
      if (itemEntry.id == OPTION_REDO || itemEntry.id == OPTION_UNDO) {
        itemEntry.isEnabled = ((itemEntry.id == OPTION_REDO && historyState.hasRedoState(1))
            || (itemEntry.id == OPTION_UNDO) && historyState.hasUndoState(1))
      }
      quickListAdapter?.invalidateItem(itemEntry)
    }
  }

  fun onLayerOrderChange() {

    for (itemEntry in quickOptionList) {
      if (itemEntry !is ToggleOption) continue
      // Bring-to-front is disabled while the selected layer is already on top.
      if (itemEntry.id == OPTION_TO_FRONT) {
        itemEntry.isEnabled = !layerSettings.isLayerAtTop(layerSettings.selected)
      }
      quickListAdapter?.invalidateItem(itemEntry)
    }

  }

  fun changeQuickOptionVisibility(menuState: UiStateMenu) {
    // INVISIBLE, unlike GONE, keeps the list's layout space while another tool is current.
    quickOptionListView?.visibility = if (menuState.currentTool == this) View.VISIBLE else View.INVISIBLE
  }

  protected open fun selectLayout() {
    // Saving before opening the sub-tool records the state that the sub-tool's changes can be
    // undone back to.
    saveLocalState()
    menuState.openSubTool("imgly_tool_text_design_layout")
  }

  protected open fun selectColor() {
    saveLocalState()
    menuState.openSubTool("imgly_tool_text_design_color")
  }

  protected open fun selectDuration() {
    saveLocalState()
    menuState.openSubTool("imgly_tool_sprite_duration")
  }

  private fun getCurrentTextDesignSettings(): TextDesignLayerSettings? =
      layerSettings.selected as? TextDesignLayerSettings

  /**
   * Does nothing when the selection is not a text design. Otherwise it removes the layer and saves
   * the end state.
   */
  fun deleteTextDesign() {
    getCurrentTextDesignSettings()?.let {
      layerSettings.removeLayer(it)
      saveEndState()
    }
  }

  fun addTextDesign() {
    menuState.openMainTool("imgly_tool_text_design")
  }

  @Deprecated("Use bringToFront instead()", ReplaceWith("bringToFront()"))
  fun bringStickerToFront() {
    bringToFront()
  }

  open fun bringToFront() {
    getCurrentTextDesignSettings()?.let {
      layerSettings.bringLayerToFront(it)
      saveLocalState()
    }
  }

  /**
   * Flips the flag on the cached settings rather than the live selection. The toggle then shows
   * the result, or false when nothing is cached.
   */
  fun setInvertedBackground(optionItem: TextDesignInvertOption) {
    currentDesignSettings?.let { it.isInverted = !it.isInverted }
    optionItem.setInvertedState(currentDesignSettings?.isInverted ?: false)
    quickListAdapter?.invalidateItem(optionItem)
  }

  /**
   * Shared by both lists. A null item or unknown id does nothing, and OPTION_INVERT assumes the
   * item is a TextDesignInvertOption.
   */
  inner class OptionItemClickListener : DataSourceListAdapter.OnItemClickListener<OptionItem> {
    override fun onItemClick(entity: OptionItem?) {
      when (entity?.id) {
        OPTION_DELETE -> deleteTextDesign()
        OPTION_UNDO -> undoLocalState()
        OPTION_INVERT -> setInvertedBackground(entity as TextDesignInvertOption)
        // Going through the deprecated wrapper still reaches any subclass override of
        // bringToFront.
        OPTION_TO_FRONT -> bringStickerToFront()
        OPTION_REDO -> redoLocalState()
        OPTION_ADD -> addTextDesign()
        OPTION_DURATION -> selectDuration()
        OPTION_COLOR -> selectColor()
        OPTION_LAYOUT -> selectLayout()
      }
    }
  }

  /**
   * These ids must match the ids of the items in the config lists for the click routing to find
   * them.
   */
  companion object {
    /**
     * The tool id of the [TextDesignOptionToolPanel]
     */
    const val TOOL_ID = "imgly_tool_text_design_options"

    /**
     * Button to undo
     */
    const val OPTION_UNDO = 3

    /**
     * Button to redo
     */
    const val OPTION_REDO = 4

    /**
     * Button to invert the background of the selected design
     */
    const val OPTION_INVERT = 0

    /**
     * Button to remove the selected design
     */
    const val OPTION_DELETE = 2

    /**
     * Button to move the selected design to the front
     */
    const val OPTION_TO_FRONT = 1

    /**
     * Button to add a new design
     */
    const val OPTION_ADD = 5

    /**
     * Button to select a new color
     */
    const val OPTION_COLOR = 6

    /**
     * Button to change the layout of the design
     */
    const val OPTION_LAYOUT = 7


    /**
     * Button to change the duration of the selected design
     */
    const val OPTION_DURATION = 8

    private val LAYOUT = R.layout.imgly_panel_tool_text_design_option
  }
}
