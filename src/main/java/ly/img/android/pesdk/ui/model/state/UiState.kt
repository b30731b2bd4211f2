package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.linker.ConfigMap
import ly.img.android.pesdk.ui.model.data.PanelData
import ly.img.android.pesdk.ui.model.data.TitleData

/**
 * The [UiState] describes the main state of the editor.
 * This does not cover any state of the sub menus.
 *
 *
 * This state contains the [toolState] which is the id of the currently shown tool.
 * It is used to look up the [TitleData] shown in the title area.
 */
class UiState : ImglyState() {
    /**
     * Get the current Tool state as id. Null if not set.
     */
    var toolState: String? = null

    /**
     * Returns the [TitleData] for the current tool state, see [toolState].
     * @return the [TitleData] for the current tool displayed in the title view
     */
    val title: TitleData?
        get() = toolState?.let { titles[it] }

    /**
     * Set the current ui state by [UiStateMenu] for creating a new [TitleData] to show
     * in the title area.
     *
     * @param menuState the menu state whose current [PanelData] id is applied
     */
    fun setToolState(menuState: UiStateMenu) {
        toolState = menuState.currentPanelData.id
    }

    object Event {
        private const val CLASS = "UiState"

        const val TOOL_MODE = "$CLASS.TOOL_MODE"
    }

    companion object {
        private var titles = ConfigMap(TitleData::class.java)
        private var panels = ConfigMap(PanelData::class.java)
        /**
         * Add a [PanelData] which will be linked to its [PanelData.id].
         *
         * @param panel a [PanelData] to add to the system
         * @return the [ConfigMap] of all panels
         */
        @JvmStatic
        fun addPanel(panel: PanelData): ConfigMap<PanelData> {
            return panels.add(panel)
        }

        /**
         * Add a [TitleData] which will be linked to its [TitleData.id].
         *
         * @param title a [TitleData] to add to the UI
         * @return the [ConfigMap] of all titles
         */
        @JvmStatic
        fun addTitle(title: TitleData): ConfigMap<TitleData> {
            return titles.add(title)
        }

        /**
         * Works the same as [addPanel], but replaces an existing entry with the same id.
         * Important: replace only change the current config. A clone has always the old reference.
         *
         * @param panel a [PanelData] to replace the current.
         * @return the [ConfigMap] of all panels
         * @see getPanelData
         * @see addPanel
         */
        @JvmStatic
        fun replacePanel(panel: PanelData): ConfigMap<PanelData> {
            return panels.addOrReplace(panel)
        }

        /**
         * Works the same as [addTitle], but replaces an existing entry with the same id.
         * Important: replace only change the current config. A clone has always the old reference.
         *
         * @param title a [TitleData] to add to the UI
         * @return the [ConfigMap] of all titles
         * @see addTitle
         */
        @JvmStatic
        fun replaceTitle(title: TitleData): ConfigMap<TitleData> {
            return titles.addOrReplace(title)
        }

        /**
         * Get the [PanelData] registered for the id.
         * Add [PanelData] with [addPanel]
         *
         * @param id id of the searched [PanelData]
         * @return the found [PanelData] or null if not present.
         * @see addPanel
         */
        @JvmStatic
        fun getPanelData(id: String): PanelData? {
            return panels[id] as PanelData?
        }
    }

}
