package ly.img.android.pesdk.ui.model.state

import android.util.Log

import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.data.PanelData
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

/**
 * This is the central editor state for the Menu mechanics.
 *
 *
 * Use this state if you want to change the displayed panel or need to know which panel is currently
 * displayed. The [currentTool] and [currentPanelData] stand as shortcuts
 * to the currently visible [AbstractToolPanel] and [PanelData].
 * This class always holds a stack of [PanelData] to describe the current
 * 'Back' stack.
 */
class UiStateMenu : ImglyState() {

    private val progressState: ProgressState by stateHandlerResolve()

    /**
     * The Stack will hold all panels
     */
    lateinit var toolStack: ToolStack
        private set

    /**
     * Return the currently visible [AbstractToolPanel]
     * @return current [AbstractToolPanel]
     */
    val currentTool: AbstractToolPanel
        get() = currentStackData.toolPanel

    /**
     * Return the currently visible [PanelData]
     * @return current [PanelData]
     */
    val currentPanelData: PanelData
        get() = currentStackData.panelData

    /**
     * Returns the current top element from the tool stack.
     * This will be the currently displayed tool.
     */
    val currentStackData: StackData
        get() = toolStack[toolStack.size - 1]

    /**
     * If the UI was started with a single tool this method return this tools id.
     * Null for a regular main menu start.

     * @return the single tool id or null
     */
    var singleToolId: String? = null

    /**
     * Returns the EditorTool id for the ground UI.
     * This can be the [singleToolId] or [MAIN_TOOL_ID] if there is no.

     * @return the ground tool id, therefore [singleToolId] or [MAIN_TOOL_ID]
     */
    val groundToolId: String
        get() {
            return singleToolId ?: MAIN_TOOL_ID
        }

    /**
     * Returns true if the current tool is the last tool in the stack.

     * @return true if the current tool is the last tool in the stack.
     */
    val isRootTool: Boolean
        get() = toolStack.size <= 1

    /**
     * Returns the parent [StackData] from the given tool.
     *
     * @param toolPanel find this [AbstractToolPanel] and return its [StackData]
     * @return null if the tools [StackData] is the root tool else the parent [StackData] of searched
     * [StackData]
     */
    fun getParentStackData(toolPanel: AbstractToolPanel): StackData? {
        val index = toolStack.indexOfFirst { it.toolPanel == toolPanel } - 1
        return toolStack.getOrNull(index)
    }

    object Event {
        private const val CLASS = "UiStateMenu"

        /**
         * Triggered if a tool from the top tool stack trigger its revert operation.
         */
        const val LEAVE_AND_REVERT_TOOL = "$CLASS.LEAVE_AND_REVERT_TOOL"

        /**
         * Triggered if a tool from the top tool stack trigger its accept operation.
         */
        const val LEAVE_TOOL = "$CLASS.LEAVE_TOOL"

        /**
         * Triggered if the tool stack was changed.
         * The tool stack be be changed on calling [openMainTool], [openSubTool],
         * [goBackwards] or [openMainMenu].
         */
        const val TOOL_STACK_CHANGED = "$CLASS.TOOL_STACK_CHANGED"

        /**
         * Triggered if the tool stack contains only one element.
         */
        const val ENTER_GROUND = "$CLASS.ENTER_GROUND"

        /**
         * Triggered if a tool was initialised
         */
        const val ENTER_TOOL = "$CLASS.ENTER_TOOL"

        /**
         * Triggered if the sub tool to be opened is already the current tool.
         */
        const val REFRESH_PANEL = "$CLASS.REFRESH_PANEL"

        /**
         * Triggered if the user clicks the save button.
         */
        const val SAVE_CLICKED = "$CLASS.SAVE_CLICKED"

        /**
         * Triggered if the user clicks the close button.
         */
        const val CLOSE_CLICKED = "$CLASS.CLOSE_CLICKED"

        /**
         * Triggered if the user clicks the accept button.
         */
        const val ACCEPT_CLICKED = "$CLASS.ACCEPT_CLICKED"

        /**
         * Triggered if the user clicks the cancel button.
         */
        const val CANCEL_CLICKED = "$CLASS.CANCEL_CLICKED"

        /**
         * Triggered before the top tool is accepted and left.
         */
        const val ACCEPT_AND_LEAVE = "$CLASS.ACCEPT_AND_LEAVE"

        /**
         * Triggered before the top tool is reverted and left.
         */
        const val CANCEL_AND_LEAVE = "$CLASS.CANCEL_AND_LEAVE"
    }

    private var isInOpenMainMenuLoop = false

    /**
     * As soon this class be bind to the backend we will bind initial the Tool stack with the
     * ground tool.

     * @param stateHandler the backend with all state models.
     */
    override fun onBind(stateHandler: StateHandler) {
        super.onBind(stateHandler)

        getStateModel("ly.img.android.pesdk.ui.model.state.UiConfigMainMenu")

        toolStack = ToolStack(stateHandler)
        toolStack.add(UiState.getPanelData(groundToolId)!!)

        dispatchEvent(Event.TOOL_STACK_CHANGED)
        dispatchEvent(Event.ENTER_TOOL)
    }

    /**
     * Fire this event if the user want to save/submit the editor.
     * The method will not fire the event if an export is running.
     *
     * @see Event.SAVE_CLICKED
     */
    fun notifySaveClicked() {
        if (!progressState.isExportRunning) {
            dispatchEvent(Event.SAVE_CLICKED)
        }
    }

    /**
     * Fire this event if the user want to close/submit the editor without saving.
     * The method will not fire the event if an export is running.
     *
     * @see Event.CLOSE_CLICKED
     */
    fun notifyCloseClicked() {
        if (!progressState.isExportRunning) {
            dispatchEvent(Event.CLOSE_CLICKED)
        }
    }

    /**
     * Fire this event if the user want to accept the current transform.
     *
     * @see Event.ACCEPT_CLICKED
     */
    fun notifyAcceptClicked() {
        dispatchEvent(Event.ACCEPT_CLICKED)
    }

    /**
     * Fire this event if the user want to cancel the current transform.
     *
     * @see Event.CANCEL_CLICKED
     */
    fun notifyCancelClicked() {
        dispatchEvent(Event.CANCEL_CLICKED)
    }

    /**
     * Fire this event if the user want to cancel or accept the current transform and leaving it.
     *
     * @param revert `true` if the current transform should be reverted to leave it.
     * `false` for accepting and leaving it.
     * @see Event.ACCEPT_AND_LEAVE
     *
     * @see Event.CANCEL_AND_LEAVE
     */
    fun goBackwards(revert: Boolean) {
        if (toolStack.size > 1) {
            val currentStackData = currentStackData
            if (!currentStackData.toolPanel.canDetach()) {
                currentStackData.toolPanel.onDetachPrevented(revert)
                return
            }

            dispatchEvent(if (revert) Event.CANCEL_AND_LEAVE else Event.ACCEPT_AND_LEAVE)

            toolStack.remove(currentStackData)
            currentStackData.toolPanel.detach(revert)
            if (revert) {
                currentStackData.toolPanel.revertChanges()
            }
            currentStackData.toolPanel.onDetach()

            dispatchEvent(Event.TOOL_STACK_CHANGED)
            dispatchEvent(if (revert) Event.LEAVE_AND_REVERT_TOOL else Event.LEAVE_TOOL)

            if (toolStack.size == 1) {
                dispatchEvent(Event.ENTER_GROUND)
            }
        }
    }

    /**
     * Fire this event if the user want to go back to the main menu.
     * If already in the main menu nothing happen. Please keep in the mind that if
     * we have the ground being a single or sub tool we go back to this tool.
     *
     * @see ly.img.android.pesdk.ui.model.state.UiStateMenu.Event.ENTER_GROUND
     */
    fun openMainMenu() {
        if (toolStack.size > 1 && !isInOpenMainMenuLoop) {
            // Guard against re-entrant calls while panels are detached
            isInOpenMainMenuLoop = true
            var disableTransformLeaveAnimation = true
            for (i in toolStack.size - 1 downTo 1) {
                toolStack.removeLast().toolPanel.detach(false)
                disableTransformLeaveAnimation = false
            }
            dispatchEvent(Event.TOOL_STACK_CHANGED)
            dispatchEvent(if (disableTransformLeaveAnimation) Event.ENTER_TOOL else Event.LEAVE_TOOL)
            dispatchEvent(Event.ENTER_GROUND)

            isInOpenMainMenuLoop = false
        }
    }

    /**
     * Called when the [LayerListSettings] change, to open the tool of the selected layer.
     * Opens the main menu if no layer is selected.
     *
     * @param listSettings the [LayerListSettings] holding the selected layer
     */
    fun onLayerListSettingsChanged(listSettings: LayerListSettings) {
        val selected = listSettings.selected
        if (selected != null) {
            val newId = selected.layerToolId
            if (newId != null) {
                openMainTool(newId)
            }
        } else {
            openMainMenu()
        }
    }

    /**
     * Opens the tool with the given id above the ground tool.
     * Opens the main menu if no panel is registered for the id.
     *
     * @param toolId the tool id to show in the ui
     * @see openSubTool
     */
    fun openMainTool(toolId: String) {
        val singleToolDataDesc = UiState.getPanelData(toolId)
        if (singleToolDataDesc != null) {
            openMainTool(singleToolDataDesc)
        } else {
            openMainMenu()
        }
    }

    /**
     * Opens the sub panel with the given id above the current tool.
     * Opens the main menu if no panel is registered for the id.
     *
     * @param toolId The sub panel id to show in the ui
     * @see openMainTool
     */
    fun openSubTool(toolId: String) {
        val subToolDataDesc = UiState.getPanelData(toolId)
        if (subToolDataDesc != null) {
            openSubTool(subToolDataDesc)
        } else {
            openMainMenu()
        }
    }

    /**
     * Opens the given tool above the current active tool.
     *
     * @param newTool the [PanelData] to be opened.
     * @see PanelData
     */
    fun openSubTool(newTool: PanelData) {
        if (newTool != currentStackData.panelData) {
            toolStack.add(newTool)
            dispatchEvent(Event.TOOL_STACK_CHANGED)
            dispatchEvent(Event.ENTER_TOOL)
        } else {
            dispatchEvent(Event.REFRESH_PANEL)
        }
    }

    /**
     * All tools above the ground tool will be detached from the stack and the given tool
     * will be opened above the ground tool. If the given tool is already the current one,
     * it is refreshed instead.
     *
     * @param newTool the [PanelData] to be opened above the main
     * @see PanelData
     */
    fun openMainTool(newTool: PanelData) {
        val currentStackData = currentStackData
        if (currentStackData.panelData != newTool) {
            var disableTransformLeaveAnimation = true
            for (i in toolStack.size - 1 downTo 1) {
                toolStack.removeAt(i).toolPanel.detach(false)
                disableTransformLeaveAnimation = false
            }
            toolStack.add(newTool)

            dispatchEvent(Event.TOOL_STACK_CHANGED)
            dispatchEvent(if (disableTransformLeaveAnimation) Event.ENTER_TOOL else Event.LEAVE_TOOL)
        } else {
            currentStackData.toolPanel.refresh()
        }
    }

    class ToolStack internal constructor(
        private val stateHandler: StateHandler
    ) : ArrayList<StackData>() {

        fun add(panelData: PanelData): Boolean {
            return panelData.createPanel(stateHandler)?.let {
                super.add(StackData(panelData, it))
            } ?: run {
                Log.e("IMGLY", "Panel class not found," +
                        " you may not have included the package")
                false
            }
        }
    }

    class StackData internal constructor(
        @JvmField val panelData: PanelData,
        @JvmField val toolPanel: AbstractToolPanel)

    companion object {

        /**
         * This is the tool id which will be loaded in [groundToolId] if no single tool was set.
         */
        const val MAIN_TOOL_ID = "imgly_tool_mainmenu"
    }
}
