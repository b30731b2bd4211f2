/*
 * Edits the text layer that is currently selected, looking it up again on every access. Both
 * option lists come from UiConfigText and send clicks to onOptionClick. That method first handles
 * the ids that work without a text, which are navigation, undo and redo. It then handles the ids
 * that change the selected text, but only if one exists, saving a history step after each change.
 * updateUi copies the text's colours and alignment onto their list items, while onHistoryChanged
 * and onLayerOrderChange set the enabled state of undo, redo and to-front.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.view.View
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.TextStickerColorOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

/**
 * The options of the selected text (ids as in TextStickerOption): 0 add, 1 edit, 2 font, 3 colour,
 * 4 background colour, 5 alignment, 6/7 flip, 8 to front, 9 delete, 10 straighten, 11 undo, 12 redo, 13 duration.
 */
open class TextOptionToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

  private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]
  private val uiConfig: UiConfigText = stateHandler[UiConfigText::class]
  private val menuState: UiStateMenu = stateHandler[UiStateMenu::class]

  private var optionListView: HorizontalListView? = null
  private var quickOptionListView: HorizontalListView? = null
  private var listAdapter: DataSourceListAdapter? = null
  private var quickListAdapter: DataSourceListAdapter? = null

  /**
   * Read fresh from the layer list on each access, so it follows selection changes while the panel
   * is attached.
   */
  private val currentTextSettings: TextLayerSettings?
    get() = layerListSettings.selected as? TextLayerSettings

  override fun getLayoutResource(): Int = ly.img.android.pesdk.ui.text.R.layout.imgly_panel_tool_text_option

  override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    optionListView = panelView.findViewById(R.id.optionList)
    quickOptionListView = panelView.findViewById(ly.img.android.pesdk.ui.text.R.id.quickOptionList)

    listAdapter = DataSourceListAdapter().also {
      it.setData(uiConfig.optionList)
      it.setOnItemClickListener { item -> if (item is OptionItem) onOptionClick(item) }
      optionListView?.adapter = it
    }
    quickListAdapter = DataSourceListAdapter().also {
      it.setData(uiConfig.quickOptionList)
      it.setOnItemClickListener { item -> if (item is OptionItem) onOptionClick(item) }
      quickOptionListView?.adapter = it
    }
    // Syncs the item looks and the to-front state with the selected text right after both adapters
    // are bound.
    updateUi()
    onLayerOrderChange()
  }

  protected open fun onOptionClick(item: OptionItem) {
    val text = currentTextSettings
    when (item.id) {
      OPTION_ADD -> {
        // Add clears the selection before opening the text tool as a main tool, whereas edit opens
        // the same tool as a sub tool and keeps the selection.
        layerListSettings.setSelected(null)
        menuState.openMainTool(TextToolPanel.TOOL_ID)
      }
      OPTION_EDIT -> openTextEdit()
      OPTION_FONT -> menuState.openSubTool(TextFontOptionToolPanel.TOOL_ID)
      OPTION_COLOR -> menuState.openSubTool(ColorOptionTextForegroundToolPanel.TOOL_ID)
      OPTION_BACKGROUND_COLOR -> menuState.openSubTool(ColorOptionTextBackgroundToolPanel.TOOL_ID)
      OPTION_DURATION -> menuState.openSubTool("imgly_tool_sprite_duration")
      OPTION_UNDO -> undoLocalState()
      OPTION_REDO -> redoLocalState()
    }
    // The ids handled above match nothing below; the ids below need a selected text and do nothing
    // without one.
    text ?: return
    when (item.id) {
      OPTION_ALIGNMENT -> {
        // Cycles LEFT to CENTER to RIGHT and back to LEFT; a centred text becomes right-aligned,
        // and any other value becomes LEFT.
        text.stickerConfig.align = when (text.stickerConfig.align) {
          Paint.Align.LEFT -> Paint.Align.CENTER
          Paint.Align.CENTER -> Paint.Align.RIGHT
          else -> Paint.Align.LEFT
        }
        text.refreshConfig()
        saveLocalState()
      }
      OPTION_FLIP_H -> {
        text.flipHorizontal()
        saveLocalState()
      }
      OPTION_FLIP_V -> {
        text.flipVertical()
        saveLocalState()
      }
      OPTION_STRAIGHTEN -> {
        // Straighten always resets the rotation to 0, whatever the current angle is.
        text.rotationValue = 0f
        saveLocalState()
      }
      OPTION_TO_FRONT -> {
        layerListSettings.bringLayerToFront(text)
        saveLocalState()
      }
      OPTION_DELETE -> {
        // Delete records its step with saveEndState, while the other edits use saveLocalState.
        layerListSettings.removeLayer(text)
        saveEndState()
      }
    }
  }

  protected fun openTextEdit() {
    menuState.openSubTool(TextToolPanel.TOOL_ID)
  }

  /** Shows the colours and the alignment of the selected text on their options. */
  fun updateUi() {
    // Nothing is updated when no text is selected, so the items keep their last look.
    val config = currentTextSettings?.stickerConfig ?: return
    for (item in uiConfig.optionList) {
      if (item is TextStickerColorOption) {
        // Each TextStickerColorOption whose id is not OPTION_COLOR is given the background colour.
        item.setColor(if (item.id == OPTION_COLOR) config.color else config.backgroundColor)
        listAdapter?.invalidateItem(item)
      } else if (item.id == OPTION_ALIGNMENT) {
        // Any alignment other than LEFT or RIGHT shows the centre icon.
        item.setThumbnailSource(ImageSource.create(when (config.align) {
          Paint.Align.LEFT -> ly.img.android.pesdk.ui.text.R.drawable.imgly_icon_option_align_left
          Paint.Align.RIGHT -> ly.img.android.pesdk.ui.text.R.drawable.imgly_icon_option_align_right
          else -> ly.img.android.pesdk.ui.text.R.drawable.imgly_icon_option_align_center
        }))
        listAdapter?.invalidateItem(item)
      }
    }
  }

  fun onDoubleTapped() {
    // Ignored while detached; otherwise the state is saved as an end state before the edit tool
    // opens.
    if (isAttached) {
      saveEndState()
      openTextEdit()
    }
  }

  fun saveHistoryOnTouchEnd(menuState: UiStateMenu) {
    // Compares with the exact runtime class, so only a touch that ends while this very panel class
    // is open saves a step.
    if (menuState.currentPanelData.panelClass == this::class.java) {
      saveLocalState()
    }
  }

  fun onHistoryChanged(historyState: HistoryState) {
    for (item in uiConfig.quickOptionList) {
      if (item is ToggleOption && (item.id == OPTION_UNDO || item.id == OPTION_REDO)) {
        // Undo and redo follow this panel's history level; with nothing to undo at that level,
        // undo is disabled.
        item.isEnabled = if (item.id == OPTION_UNDO) historyState.hasUndoState(historyLevel) else historyState.hasRedoState(historyLevel)
        quickListAdapter?.invalidateItem(item)
      }
    }
  }

  fun onLayerOrderChange() {
    for (item in uiConfig.quickOptionList) {
      if (item is ToggleOption && item.id == OPTION_TO_FRONT) {
        // Uses the live selection, so a null selection is passed straight to isLayerAtTop.
        item.isEnabled = !layerListSettings.isLayerAtTop(currentTextSettings)
        quickListAdapter?.invalidateItem(item)
      }
    }
  }

  /** The quick options show only while this panel is the current tool. */
  fun changeQuickOptionVisibility(menuState: UiStateMenu) {
    quickOptionListView?.visibility = if (menuState.currentTool === this) View.VISIBLE else View.INVISIBLE
  }

  override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
    // Show animates only the option list, falling back to the whole panel if that view is missing.
    val list = optionListView ?: panelView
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
      ObjectAnimator.ofFloat(panelView, "translationY", 0f, (optionListView ?: panelView).height.toFloat())
    )
    addListener(SetHardwareAnimatedViews(panelView))
    duration = 300
  }

  override fun onDetached() {}

  companion object {
    const val TOOL_ID = "imgly_tool_text_options"

    /**
     * Both lists route to onOptionClick, so an id must be unique across the option and
     * quick-option items together.
     */
    const val OPTION_ADD = 0
    const val OPTION_EDIT = 1
    const val OPTION_FONT = 2
    const val OPTION_COLOR = 3
    const val OPTION_BACKGROUND_COLOR = 4
    const val OPTION_ALIGNMENT = 5
    const val OPTION_FLIP_H = 6
    const val OPTION_FLIP_V = 7
    const val OPTION_TO_FRONT = 8
    const val OPTION_DELETE = 9
    const val OPTION_STRAIGHTEN = 10
    const val OPTION_UNDO = 11
    const val OPTION_REDO = 12
    const val OPTION_DURATION = 13
  }
}
