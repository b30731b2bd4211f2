package ly.img.android.pesdk.ui.activity

import ly.img.android.Feature
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

/**
 * Provides initial tool id for the editor.
 */
private class InitialToolIdProvider(private val activity: EditorActivity) : () -> String {
  override fun invoke(): String {
    var toolId: String = "imgly_tool_composition"

    val toolList: DataSourceIdItemList<ToolItem> = activity.stateHandler[UiConfigMainMenu::class].toolList
    if (activity.stateHandler.hasFeature(Feature.COMPOSITION)) {
      // Prefer the composition tool, then the trim tool, otherwise keep the composition id.
      toolId = toolList.findById("imgly_tool_composition")?.id
        ?: toolList.findById("imgly_tool_trim")?.id
        ?: "imgly_tool_composition"
    } else {
      toolId = "imgly_tool_trim"
    }

    return toolId
  }
}
