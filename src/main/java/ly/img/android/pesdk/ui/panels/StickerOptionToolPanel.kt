/*
 * Drives the option bar for the image sticker layer that is selected when the panel attaches.
 * onAttached captures that layer, wires a 0..1 seek slider that stays hidden until opacity is
 * chosen, and builds the option adapter through updateOptionList. It also binds the quick-option
 * list, which is created once at construction. Every click from either list goes through
 * onOptionClick, which first hides the slider. It then opens a sub tool, edits the captured
 * sticker or changes the layer list, saving a history step after each edit. The other public
 * methods are hooks that re-run the option filter or refresh the undo, redo and to-front flags.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.bgremoval.StickerBackgroundRemovalSupport
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ActivatableOption
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.utils.FilteredDataSourceList
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import ly.img.android.pesdk.ui.sticker.R as StickerR

/**
 * The options of the selected image sticker: replace, ink and tint colour, flip, opacity, duration and
 * background removal, with the quick options add, to front, delete, undo and redo.
 */
open class StickerOptionToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), SeekSlider.OnSeekBarChangeListener {

  private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]
  private val menuState: UiStateMenu = stateHandler[UiStateMenu::class]

  /** The sticker the panel works on, captured when the panel is attached. */
  var currentImageStickerSettings: ImageStickerLayerSettings? = null
    private set

  /**
   * updateOptionList writes into this adapter, which is why onAttached creates it before calling
   * updateOptionList.
   */
  lateinit var listAdapter: DataSourceListAdapter
    private set
  private var quickListAdapter: DataSourceListAdapter? = null
  /**
   * These view references are null until onAttached, and also when the layout lacks the view;
   * every use goes through ?.
   */
  private var optionListView: HorizontalListView? = null
  private var quickOptionListView: HorizontalListView? = null
  private var seekBar: SeekSlider? = null
  /**
   * Replaced on each updateOptionList call; the background-removal hooks re-run its filter without
   * rebuilding the items.
   */
  private var optionList: FilteredDataSourceList<OptionItem>? = null
  /**
   * Built once at construction through an open factory, so an override runs before a subclass's
   * own fields are initialised and must not rely on them.
   */
  private val quickOptionList = createQuickOptionList()
  /**
   * The option that the slider currently edits; null means the slider is hidden, and only
   * OPTION_OPACITY is ever set.
   */
  private var seekBarOption: Int? = null

  /** True while the sticker's background can be removed. */
  val canRemoveBackground: Boolean
    get() = currentImageStickerSettings?.backgroundRemovalState == StickerBackgroundRemovalSupport.YES

  override fun getLayoutResource(): Int = StickerR.layout.imgly_panel_tool_sticker_options

  override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    // Captured once and null if the selection is not an image sticker; the panel keeps editing
    // this layer until it is attached again.
    currentImageStickerSettings = layerListSettings.selected as? ImageStickerLayerSettings

    optionListView = panelView.findViewById(R.id.optionList)
    // The option list id comes from the shared UI resources, while the quick list and slider ids
    // come from the sticker module.
    quickOptionListView = panelView.findViewById(StickerR.id.quickOptionList)
    seekBar = panelView.findViewById<SeekSlider>(StickerR.id.seekBar)?.also {
      // The slider range 0..1 is the opacity range that onOnSeekBarValueChange writes straight
      // into the sticker.
      it.setAbsoluteMinMaxValue(0f, 1f)
      it.setOnSeekBarChangeListener(this)
      it.visibility = View.INVISIBLE
    }

    listAdapter = DataSourceListAdapter().also {
      it.setOnItemClickListener { item -> if (item is OptionItem) onOptionClick(item) }
    }
    // The list is filled before the adapter is set on the view, so the view receives it with data
    // already in place.
    updateOptionList()
    optionListView?.adapter = listAdapter

    quickListAdapter = DataSourceListAdapter().also {
      it.setData(quickOptionList)
      it.setOnItemClickListener { item -> if (item is OptionItem) onOptionClick(item) }
      quickOptionListView?.adapter = it
    }
    // Sets the to-front toggle for the captured sticker right after binding.
    onLayerOrderChange()
  }

  /**
   * Shows the options the sticker's colour mode allows (see [StickerOptionToolPanelUpdateOptionListFilterClosure]).
   */
  protected fun updateOptionList() {
    // The base set of allowed ids; at most one colour option is added below, so ink and tint are
    // never allowed together.
    val allowed = arrayListOf(OPTION_REPLACE, OPTION_FLIP_H, OPTION_FLIP_V, OPTION_OPACITY, OPTION_DURATION, OPTION_REMOVE_BACKGROUND)
    // A new sticker gets its config on a worker; until then it has no colour mode (CONFIG updates the list).
    when (currentImageStickerSettings?.takeIf { it.stickerConfigValue != null }?.stickerConfig?.optionMode) {
      // A SOLID_STICKER adds ink and a COLORIZED_STICKER adds tint; any other mode, or a sticker
      // without config, adds neither.
      ImageStickerAsset.OPTION_MODE.SOLID_STICKER -> allowed.add(OPTION_INK)
      ImageStickerAsset.OPTION_MODE.COLORIZED_STICKER -> allowed.add(OPTION_TINT)
      else -> {}
    }
    // A fresh item list is built every time, so items from earlier rebuilds are not reused.
    val list = FilteredDataSourceList(createOptionList(), StickerOptionToolPanelUpdateOptionListFilterClosure(allowed, this))
    optionList = list
    listAdapter.setData(list)
  }

  protected open fun createOptionList(): List<OptionItem> = DataSourceArrayList<OptionItem>().apply {
    add(OptionItem(OPTION_REPLACE, StickerR.string.pesdk_sticker_button_replace, ImageSource.create(R.drawable.imgly_icon_replace)))
    add(OptionItem(OPTION_INK, StickerR.string.pesdk_sticker_button_color, ImageSource.create(R.drawable.imgly_icon_option_sticker_color_fill)))
    add(OptionItem(OPTION_TINT, StickerR.string.pesdk_sticker_button_color, ImageSource.create(R.drawable.imgly_icon_option_sticker_color_bg)))
    add(OptionItem(OPTION_FLIP_H, StickerR.string.pesdk_sticker_button_flipH, ImageSource.create(R.drawable.imgly_icon_option_flip_horizontal)))
    add(OptionItem(OPTION_FLIP_V, StickerR.string.pesdk_sticker_button_flipV, ImageSource.create(R.drawable.imgly_icon_option_flip_vertical)))
    add(OptionItem(OPTION_OPACITY, StickerR.string.pesdk_sticker_button_opacity, ImageSource.create(R.drawable.imgly_icon_option_opacity)))
    // The duration item exists only for the VESDK product; for other products its id is still in
    // the allowed set but there is no item to show.
    if (stateHandler.product == IMGLYProduct.VESDK) {
      add(OptionItem(OPTION_DURATION, StickerR.string.pesdk_sticker_button_duration, ImageSource.create(R.drawable.imgly_icon_option_sprite_duration)))
    }
    add(ActivatableOption(OPTION_REMOVE_BACKGROUND, StickerR.string.pesdk_sticker_button_remove_bg, R.drawable.imgly_icon_option_bgremoval))
  }

  protected open fun createQuickOptionList(): ArrayList<OptionItem> = DataSourceArrayList<OptionItem>().apply {
    // Three groups are handed to fillListSpacedByGroups: add; undo and redo; to front and delete.
    SpaceItem.fillListSpacedByGroups(list = this, groups = listOf<List<OptionItem>>(
      listOf(QuickOptionItem(OPTION_ADD, StickerR.string.pesdk_sticker_button_add, ImageSource.create(R.drawable.imgly_icon_add))),
      listOf(HistoryOption(OPTION_UNDO, R.drawable.imgly_icon_undo, false), HistoryOption(OPTION_REDO, R.drawable.imgly_icon_redo, false)),
      listOf(
        ToggleOption(OPTION_TO_FRONT, StickerR.string.pesdk_sticker_button_bringToFront, ImageSource.create(R.drawable.imgly_icon_to_front)),
        QuickOptionItem(OPTION_DELETE, StickerR.string.pesdk_sticker_button_delete, ImageSource.create(R.drawable.imgly_icon_delete))
      )
    ))
  }

  protected open fun onOptionClick(item: OptionItem) {
    val sticker = currentImageStickerSettings
    // Any click hides the slider first; opacity then shows it again, so a second opacity click
    // keeps the slider open rather than toggling it off.
    setSeekBarOption(null)
    when (item.id) {
      OPTION_REPLACE -> menuState.openSubTool("imgly_tool_sticker_selection")
      OPTION_INK -> menuState.openSubTool("imgly_tool_sticker_ink_color")
      OPTION_TINT -> menuState.openSubTool("imgly_tool_sticker_tint_color")
      OPTION_DURATION -> menuState.openSubTool("imgly_tool_sprite_duration")
      OPTION_FLIP_H -> {
        // Without a captured sticker the flip is skipped, but a history step is still saved.
        sticker?.flipHorizontal()
        saveLocalState()
      }
      OPTION_FLIP_V -> {
        sticker?.flipVertical()
        saveLocalState()
      }
      OPTION_OPACITY -> setSeekBarOption(OPTION_OPACITY)
      OPTION_REMOVE_BACKGROUND -> {
        sticker?.toggleRemoveBackground()
        saveLocalState()
      }
      OPTION_ADD -> {
        // Unlike replace, add clears the selection and opens the selection tool as a main tool
        // instead of a sub tool.
        layerListSettings.setSelected(null)
        menuState.openMainTool("imgly_tool_sticker_selection")
      }
      // To front and delete need a captured sticker; delete records its step with saveEndState
      // rather than saveLocalState.
      OPTION_TO_FRONT -> if (sticker != null) {
        layerListSettings.bringLayerToFront(sticker)
        saveLocalState()
      }
      OPTION_DELETE -> if (sticker != null) {
        layerListSettings.removeLayer(sticker)
        saveEndState()
      }
      OPTION_UNDO -> undoLocalState()
      OPTION_REDO -> redoLocalState()
    }
  }

  private fun setSeekBarOption(option: Int?) {
    seekBarOption = option
    seekBar?.visibility = if (option == null) View.INVISIBLE else View.VISIBLE
    updateSeekBarView()
  }

  /** Shows the value of the option the seek bar stands for. */
  fun updateSeekBarView() {
    // Does nothing without a captured sticker or when the slider is not on opacity.
    val sticker = currentImageStickerSettings ?: return
    if (seekBarOption == OPTION_OPACITY) seekBar?.setValue(sticker.opacity)
  }

  override fun onOnSeekBarValueChange(bar: SeekSlider, value: Float) {
    // Opacity is written live on every value change, while the history step is saved only when the
    // thumb is released.
    if (seekBarOption == OPTION_OPACITY) currentImageStickerSettings?.opacity = value
  }

  override fun onOnSeekBarThumbLeaved(bar: SeekSlider, value: Float) {
    saveLocalState()
  }

  fun saveHistoryOnTouchEnd(menuState: UiStateMenu) {
    // Compares with the exact runtime class, so an instance of a subclass matches only panels of
    // that same subclass.
    if (menuState.currentPanelData.panelClass == this::class.java) {
      saveLocalState()
    }
  }

  fun onHistoryChanged(historyState: HistoryState) {
    for (item in quickOptionList) {
      if (item is ToggleOption && (item.id == OPTION_UNDO || item.id == OPTION_REDO)) {
        // The flags follow this panel's history level; for example, with no redo step at that
        // level, redo is disabled.
        item.isEnabled = if (item.id == OPTION_UNDO) historyState.hasUndoState(historyLevel) else historyState.hasRedoState(historyLevel)
        quickListAdapter?.invalidateItem(item)
      }
    }
  }

  fun onLayerOrderChange() {
    for (item in quickOptionList) {
      if (item is ToggleOption && item.id == OPTION_TO_FRONT) {
        // The captured sticker, which may be null, is passed to isLayerAtTop; to-front is disabled
        // when that call reports it on top.
        item.isEnabled = !layerListSettings.isLayerAtTop(currentImageStickerSettings)
        quickListAdapter?.invalidateItem(item)
      }
    }
  }

  /** The sticker's asset changed (e.g. replaced): its colour mode decides the options. */
  fun onConfigChange() {
    // The guard is needed because updateOptionList writes into listAdapter, which is set only in
    // onAttached.
    if (isAttached) updateOptionList()
  }

  fun onBackgroundRemovalStatusChanged() {
    // Re-runs the current list's filter without rebuilding items; before the first attach
    // optionList is null and nothing happens.
    optionList?.update()
  }

  fun onBackgroundRemovalToggle() {
    // Triggers the same refresh as a status change.
    optionList?.update()
  }

  fun updateColor() {
    // Only the ink and tint entries are redrawn, so their shown colour can follow the sticker's.
    optionList?.forEach { if (it.id == OPTION_INK || it.id == OPTION_TINT) listAdapter.invalidateItem(it) }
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
    const val TOOL_ID = "imgly_tool_sticker_options"

    /**
     * Both lists route to onOptionClick, so an id must be unique across the option and
     * quick-option lists together.
     */
    const val OPTION_REPLACE = 0
    const val OPTION_INK = 1
    const val OPTION_TINT = 2
    const val OPTION_FLIP_H = 3
    const val OPTION_FLIP_V = 4
    const val OPTION_OPACITY = 5
    const val OPTION_DURATION = 6
    const val OPTION_ADD = 7
    const val OPTION_TO_FRONT = 8
    const val OPTION_DELETE = 9
    const val OPTION_UNDO = 10
    const val OPTION_REDO = 11
    const val OPTION_REMOVE_BACKGROUND = 15
  }
}
