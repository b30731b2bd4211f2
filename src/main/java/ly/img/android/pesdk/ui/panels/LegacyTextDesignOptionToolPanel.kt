/*
 * Extends the text design option panel with a horizontal list of text design layouts, bound after
 * the parent's attach. Clicking a layout resolves it to a TextDesign asset and writes it to the
 * selected text design layer. The click also records the layout id in the UI state, sets a fresh
 * seed and saves a history step. setSelection highlights the layout that matches the selected
 * layer and scrolls it into view.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.text_design.layout.TextDesign
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import ly.img.android.pesdk.ui.text_design.R
import ly.img.android.pesdk.ui.widgets.HorizontalListView

/**
 * The older text design option panel: its option bar is the list of layouts (picking one applies it with a
 * new seed) above the quick options of [TextDesignOptionToolPanel].
 */
open class LegacyTextDesignOptionToolPanel(stateHandler: StateHandler) : TextDesignOptionToolPanel(stateHandler) {

  private val layerSettings: LayerListSettings = stateHandler[LayerListSettings::class]
  private val uiConfig: UiConfigTextDesign = stateHandler[UiConfigTextDesign::class]
  private val uiState: UiStateTextDesign = stateHandler[UiStateTextDesign::class]
  private val assetConfig: AssetConfig = stateHandler[AssetConfig::class]

  private var layoutListView: HorizontalListView? = null
  private var layoutAdapter: DataSourceListAdapter? = null

  override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_text_design_legacy

  override fun onAttached(context: Context, panelView: View) {
    // The parent attaches first; setSelection at the end depends on the adapter that is created
    // below.
    super.onAttached(context, panelView)
    layoutListView = panelView.findViewById(ly.img.android.pesdk.ui.R.id.optionList)
    layoutAdapter = DataSourceListAdapter().also {
      it.setData(uiConfig.textDesignList)
      it.setOnItemClickListener { item -> if (item is TextDesignItem) onLayoutClick(item) }
      layoutListView?.adapter = it
    }
    setSelection()
  }

  protected open fun onLayoutClick(item: TextDesignItem) {
    // Nothing happens if the selection is not a text design layer or the item has no asset in the
    // map.
    val settings = layerSettings.selected as? TextDesignLayerSettings ?: return
    val config = item.getData(assetConfig.getAssetMap(TextDesign::class.java)) ?: return
    uiState.layoutId = config.id
    settings.stickerConfig = config
    // nanoTime gives a new value on every click, so picking the same layout again still changes
    // the seed.
    settings.seed = System.nanoTime()
    saveLocalState()
  }

  /** Marks the layout of the selected text design in the list. */
  fun setSelection() {
    val settings = layerSettings.selected as? TextDesignLayerSettings ?: return
    // The lookup uses the config's id without its version, so list entries match whatever version
    // the layer's config carries.
    val item = uiConfig.textDesignList.findById(settings.stickerConfig.idWithoutVersion) ?: return
    layoutAdapter?.setSelection(item)
    // The list is also scrolled, so a selected layout outside the visible part of the list is
    // brought into view.
    layoutListView?.scrollItemToVisibleArea(item)
  }
}
