/*
 * Shows a horizontal list of text design layouts and applies the tapped one to the selected text
 * design layer. On attach, it builds the adapter from the configured list and marks the layout
 * matching the selected layer before giving the adapter to the list view. refresh repeats that
 * marking for a newly selected text design layer. A click writes the layout id to the UI state,
 * sets the layer's sticker config, draws a new seed and saves local state.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.text_design.layout.TextDesign
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter.OnItemClickListener
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import ly.img.android.pesdk.ui.text_design.R
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

class TextDesignLayoutToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

    private val uiStateTextDesign: UiStateTextDesign = stateHandler[UiStateTextDesign::class]
    private val layerSettings: LayerListSettings = stateHandler[LayerListSettings::class]
    private val uiConfig: UiConfigTextDesign = stateHandler[UiConfigTextDesign::class]
    private val assetConfig: AssetConfig = stateHandler[AssetConfig::class]

    private var optionsListView: HorizontalListView? = null
    private var listAdapter: DataSourceListAdapter? = null

    private lateinit var textDesignList: DataSourceIdItemList<TextDesignItem>

    /**
     * Cached copy of the selected layer, updated only by onAttached and refresh. It stays null, or
     * keeps an older layer, while the selection is not a text design layer.
     */
    private var currentDesignSettings: TextDesignLayerSettings? = null

    companion object {
        private val LAYOUT = R.layout.imgly_panel_tool_text_design_option

        const val OPTION_DELETE = 2
        const val OPTION_UNDO = 3
        const val OPTION_REDO = 4

        const val TOOL_ID: String = "imgly_tool_text_design_layout"
    }

    override fun getHistorySettings() = arrayOf(LayerListSettings::class.java)

    override fun getLayoutResource() = LAYOUT

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)


        textDesignList = uiConfig.textDesignList

        optionsListView = panelView.findViewById(ly.img.android.pesdk.ui.R.id.optionList)

        // The click listener reads the selection again on every tap, so it does not depend on
        // currentDesignSettings.
        listAdapter = DataSourceListAdapter().apply {
            setData(textDesignList)
            setOnItemClickListener(TextDesignClickListener())
        }

        if (layerSettings.selected is TextDesignLayerSettings) {
            currentDesignSettings = layerSettings.selected as TextDesignLayerSettings
        }


        // Runs before the adapter is attached, so the list shows the selection as soon as it is
        // displayed.
        setSelection()

        optionsListView?.adapter = listAdapter
    }

    /**
     * Matches the layer's config by idWithoutVersion against the list ids. It returns without
     * changes if there is no cached layer, no sticker config or no matching item.
     */
    protected fun setSelection() {
        val textDesignList = textDesignList
        currentDesignSettings?.also {
            val configId = it.stickerConfig?.idWithoutVersion
            configId ?: return

            val view = textDesignList.findById(configId) as TextDesignItem? ?: return

            listAdapter?.setSelection(view)
            optionsListView?.scrollItemToVisibleArea(view)


            saveLocalState()
        }
    }

    override fun createShowAnimator(panelView: View): Animator? {
        val optionsList = optionsListView

        val set = AnimatorSet()

        // With no list view the set has no child animators, but it still gets the 300 ms duration.
        optionsList?.let {
            set.playTogether(
                ObjectAnimator.ofFloat(it, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(it, "translationY", it.height.toFloat(), 0f)
            )

            set.addListener(SetHardwareAnimatedViews(it))
        }

        set.duration = 300

        return set
    }

    override fun createExitAnimator(panelView: View): Animator? {
        val set = AnimatorSet()
        // Used for correct exit animation if the optionList is not already created
        val optionsListHeight = optionsListView?.height ?: panelView.height

        set.playTogether(
            ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(panelView, "translationY", 0f, optionsListHeight.toFloat())
        )
        set.addListener(SetHardwareAnimatedViews(panelView))

        set.duration = 300
        return set
    }

    /**
     * A selection of another layer type leaves the cached settings and the current highlight
     * unchanged.
     */
    override fun refresh() {
        if (layerSettings.selected is TextDesignLayerSettings) {
            currentDesignSettings = layerSettings.selected as TextDesignLayerSettings
            setSelection()
        }
    }

    /**
     * Read fresh from layerSettings on each access, unlike currentDesignSettings.
     */
    private val currentTextDesignSettings: TextDesignLayerSettings?
        get() {
            val settings = layerSettings.selected
            if (settings is TextDesignLayerSettings) {
                return settings
            }
            return null
        }

    override fun onDetached() {}

    inner class TextDesignClickListener : OnItemClickListener<TextDesignItem> {
        override fun onItemClick(entity: TextDesignItem?) {
            val settings = currentTextDesignSettings
            settings ?: return

            entity ?: return
            // Resolves the item against the TextDesign asset map and ignores the click if nothing
            // resolves.
            val config = entity.getData(assetConfig.getAssetMap(TextDesign::class.java)) ?: return

            uiStateTextDesign.layoutId = config.id
            settings.stickerConfig = config
            // Uses a new nanoTime value on every click, so tapping the already chosen layout still
            // gives the layer a different seed.
            settings.seed = System.nanoTime()
            saveLocalState()
        }
    }
}
