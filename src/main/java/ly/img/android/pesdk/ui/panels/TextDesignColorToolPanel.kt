/*
 * Handles color picking for the selected text design layer. preAttach captures that layer, and
 * onDetached releases it. setColor writes the color both to UiStateTextDesign and to the captured
 * layer, then saves the local state. getColor reads back from the layer. The palette comes from
 * UiConfigTextDesign's textColorList.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View

import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign
import ly.img.android.pesdk.ui.panels.item.ColorItem

open class TextDesignColorToolPanel(stateHandler: StateHandler) : ColorOptionToolPanel(stateHandler) {
    override fun getColorList(): ArrayList<ColorItem> = textDesignConfig.textColorList
    override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java)

    private val layerListSettings = stateHandler[LayerListSettings::class]
    private val textDesignConfig = stateHandler[UiConfigTextDesign::class]
    private val textDesignUiState = stateHandler[UiStateTextDesign::class]

    private var currentTextDesignLayerSettings: TextDesignLayerSettings? = null

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        // The safe cast gives null when the selected layer is not a text design layer. In that
        // case setColor only updates the UI state, and getColor returns 0.
        currentTextDesignLayerSettings = layerListSettings.selected as? TextDesignLayerSettings
    }

    override fun onDetached() {
        super.onDetached()
        // Dropping the reference keeps a detached panel from writing colors into the layer.
        currentTextDesignLayerSettings = null
    }

    override fun setColor(color: Int) {
        textDesignUiState.textColor = color
        // The UI state's textColor is updated even when no text design layer is captured.
        currentTextDesignLayerSettings?.color = color
        saveLocalState()
    }

    /**
     * When no text design layer is captured, 0 is returned.
     */
    override fun getColor() = currentTextDesignLayerSettings?.color ?: 0

    override fun getHistoryLevel() = -2

    companion object {
        const val TOOL_ID = "imgly_tool_text_design_color"
    }
}
