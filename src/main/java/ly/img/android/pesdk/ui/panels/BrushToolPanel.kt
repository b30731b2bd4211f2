/*
 * Runs the painting panel. On attach it adds the brush settings to the layer list if they are not
 * there yet and puts them in edit mode; on detach it takes edit mode off again. Clicks from the
 * option bar and the quick option bar both go to onOptionClick. That click either points the
 * shared seek bar at size or hardness, swaps the option bar's data to the colour list, or runs a
 * history or layer action. The seek bar writes into whichever setting seekBarOption names.
 * updateColorItem, onHistoryButtonStateChanged and onLayerOrderChange redraw single cells after
 * outside state changes.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.createColorList
import ly.img.android.pesdk.ui.panels.item.BrushColorOption
import ly.img.android.pesdk.ui.panels.item.BrushOption
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import ly.img.android.pesdk.ui.brush.R as BrushR

/**
 * Painting: the brush layer is in edit mode while the panel is open. Options: 4 size and 5 hardness on
 * the seek bar, 6 colour (the option bar shows the colours until one is picked); quick options:
 * 0 undo, 1 redo, 2 to front, 3 delete the painting.
 */
open class BrushToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), SeekSlider.OnSeekBarChangeListener {

  private val brushSettings: BrushSettings = stateHandler[BrushSettings::class]
  private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]
  private val menuState: UiStateMenu = stateHandler[UiStateMenu::class]

  /**
   * Kept as a field so updateColorItem can recolour this same cell; it takes the brush colour
   * current at construction.
   */
  private val colorOption = BrushColorOption(OPTION_COLOR, brushSettings.brushColor)
  /**
   * The option bar's usual data; onColorClick puts it back after a colour option click replaced it
   * with the colour list.
   */
  private val optionList = DataSourceArrayList<OptionItem>().apply {
    add(BrushOption(OPTION_SIZE, BrushR.string.pesdk_brush_button_size, ImageSource.create(R.drawable.imgly_icon_option_align_resize)))
    add(BrushOption(OPTION_HARDNESS, BrushR.string.pesdk_brush_button_hardness, ImageSource.create(BrushR.drawable.imgly_icon_option_hardness)))
    add(colorOption)
  }
  /**
   * Built once per panel and shown in the option bar only after a colour option click.
   */
  private val colorList: ArrayList<ColorItem> = createColorList()
  private val quickOptionList = DataSourceArrayList<OptionItem>().apply {
    // Fills this list from two groups: undo and redo first, then to front and delete.
    SpaceItem.fillListSpacedByGroups(list = this, groups = listOf<List<OptionItem>>(
      listOf(HistoryOption(OPTION_UNDO, R.drawable.imgly_icon_undo, false), HistoryOption(OPTION_REDO, R.drawable.imgly_icon_redo, false)),
      listOf(
        ToggleOption(OPTION_TO_FRONT, BrushR.string.pesdk_brush_button_bringToFront, ImageSource.create(R.drawable.imgly_icon_to_front)),
        QuickOptionItem(OPTION_DELETE, BrushR.string.pesdk_brush_button_delete, ImageSource.create(R.drawable.imgly_icon_delete))
      )
    ))
  }

  private var listAdapter: DataSourceListAdapter? = null
  private var quickListAdapter: DataSourceListAdapter? = null
  private var optionListView: HorizontalListView? = null
  private var seekBar: SeekSlider? = null
  /**
   * Null until a size or hardness click; while it is null, onOnSeekBarValueChange changes nothing.
   */
  private var seekBarOption: Int? = null

  override fun getLayoutResource(): Int = BrushR.layout.imgly_panel_tool_brush

  override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java, BrushSettings::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    // The check keeps a reopened panel from adding the same brush layer a second time.
    if (!layerListSettings.layerSettingsList.contains(brushSettings)) {
      layerListSettings.addLayer(brushSettings)
    }
    // Stays on until onBeforeDetach turns it off.
    brushSettings.setInEditMode(true)

    seekBar = panelView.findViewById<SeekSlider>(BrushR.id.seekBar)?.also {
      it.setOnSeekBarChangeListener(this)
      // Hidden until a size or hardness option says what the slider edits.
      it.visibility = View.INVISIBLE
    }
    optionListView = panelView.findViewById(R.id.optionList)
    listAdapter = DataSourceListAdapter().also {
      it.setData(optionList)
      // One listener serves both data sets the option bar can hold: colour cells after a colour
      // option click, option cells otherwise.
      it.setOnItemClickListener { item ->
        when (item) {
          is ColorItem -> onColorClick(item)
          is OptionItem -> onOptionClick(item)
        }
      }
      optionListView?.adapter = it
    }
    quickListAdapter = DataSourceListAdapter().also {
      it.setData(quickOptionList)
      it.setOnItemClickListener { item -> if (item is OptionItem) onOptionClick(item) }
      panelView.findViewById<HorizontalListView>(BrushR.id.quickOptionList)?.adapter = it
    }
    // Both run once here because the adapters exist only from this point; later updates come from
    // outside calls to the same methods.
    updateColorItem()
    onLayerOrderChange()
  }

  protected open fun onOptionClick(item: OptionItem) {
    when (item.id) {
      OPTION_SIZE, OPTION_HARDNESS -> {
        seekBarOption = item.id
        seekBar?.visibility = View.VISIBLE
        // Size uses MIN_SIZE to MAX_SIZE (0.005 to 0.2) and hardness uses 0 to 1, so switching
        // options also switches the slider's scale.
        seekBar?.setAbsoluteMinMaxValue(if (item.id == OPTION_SIZE) MIN_SIZE else 0f, if (item.id == OPTION_SIZE) MAX_SIZE else 1f)
        seekBar?.setValue(if (item.id == OPTION_SIZE) brushSettings.brushSize else brushSettings.brushHardness)
      }
      OPTION_COLOR -> {
        seekBar?.visibility = View.INVISIBLE
        // Replaces the option cells with colour cells; the next colour click goes through
        // onColorClick, which puts the options back.
        listAdapter?.setData(colorList)
      }
      OPTION_UNDO -> undoLocalState()
      OPTION_REDO -> redoLocalState()
      OPTION_TO_FRONT -> {
        // Moves the brush layer to the top, then saves a local history step for the new order.
        layerListSettings.bringLayerToFront(brushSettings)
        saveLocalState()
      }
      OPTION_DELETE -> {
        // Removes the layer first, then saves the end state, then leaves for the main menu.
        layerListSettings.removeLayer(brushSettings)
        saveEndState()
        menuState.openMainMenu()
      }
    }
  }

  protected open fun onColorClick(item: ColorItem) {
    // Picking a colour ends colour mode and the option bar shows the options again; the colour
    // cell itself changes only through updateColorItem.
    brushSettings.brushColor = item.data.color
    listAdapter?.setData(optionList)
  }

  /** Shows the brush colour on the colour option. */
  fun updateColorItem() {
    colorOption.setColor(brushSettings.brushColor)
    listAdapter?.invalidateItem(colorOption)
  }

  fun saveHistoryOnTouchEnd(menuState: UiStateMenu) {
    // Saves a step only while the current panel's class equals this object's class, so touch ends
    // seen while another panel is open save nothing here.
    if (menuState.currentPanelData.panelClass == this::class.java) {
      saveLocalState()
    }
  }

  fun onHistoryButtonStateChanged(historyState: HistoryState) {
    for (item in quickOptionList) {
      if (item is ToggleOption && (item.id == OPTION_UNDO || item.id == OPTION_REDO)) {
        // Undo is enabled when the history has an undo state at this panel's historyLevel, and
        // redo when it has a redo state; each checked cell is redrawn.
        item.isEnabled = if (item.id == OPTION_UNDO) historyState.hasUndoState(historyLevel) else historyState.hasRedoState(historyLevel)
        quickListAdapter?.invalidateItem(item)
      }
    }
  }

  fun onLayerOrderChange() {
    for (item in quickOptionList) {
      if (item is ToggleOption && item.id == OPTION_TO_FRONT) {
        // To front is off while the brush layer is already the top layer.
        item.isEnabled = !layerListSettings.isLayerAtTop(brushSettings)
        quickListAdapter?.invalidateItem(item)
      }
    }
  }

  /**
   * Each slider move writes straight into the brush settings; no history step is saved on a move
   * or on release, since onOnSeekBarThumbLeaved is empty.
   */
  override fun onOnSeekBarValueChange(bar: SeekSlider, value: Float) {
    when (seekBarOption) {
      OPTION_SIZE -> brushSettings.brushSize = value
      OPTION_HARDNESS -> brushSettings.brushHardness = value
    }
  }

  override fun onOnSeekBarThumbLeaved(bar: SeekSlider, value: Float) {}

  override fun onBeforeDetach(panelView: View, revertChanges: Boolean): Int {
    // Edit mode ends before the base detach runs, whether changes are kept or reverted.
    brushSettings.setInEditMode(false)
    return super.onBeforeDetach(panelView, revertChanges)
  }

  override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
    // Only the option list fades in and slides up from its own height; without a list the whole
    // panel view is used.
    val list = optionListView ?: panelView
    playTogether(
      ObjectAnimator.ofFloat(list, "alpha", 0f, 1f),
      ObjectAnimator.ofFloat(list, "translationY", list.height.toFloat(), 0f)
    )
    addListener(SetHardwareAnimatedViews(list))
    duration = 300
  }

  override fun createExitAnimator(panelView: View): Animator = AnimatorSet().apply {
    // Exit moves the whole panel down by the option list's height, while show moved only the list.
    playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
      ObjectAnimator.ofFloat(panelView, "translationY", 0f, (optionListView ?: panelView).height.toFloat())
    )
    addListener(SetHardwareAnimatedViews(panelView))
    duration = 300
  }

  override fun onDetached() {}

  companion object {
    const val TOOL_ID = "imgly_tool_brush"

    const val OPTION_UNDO = 0
    const val OPTION_REDO = 1
    const val OPTION_TO_FRONT = 2
    const val OPTION_DELETE = 3
    const val OPTION_SIZE = 4
    const val OPTION_HARDNESS = 5
    const val OPTION_COLOR = 6

    /**
     * Size bounds for the seek bar, read in onOptionClick.
     */
    private const val MIN_SIZE = 0.005f
    private const val MAX_SIZE = 0.2f
  }
}
