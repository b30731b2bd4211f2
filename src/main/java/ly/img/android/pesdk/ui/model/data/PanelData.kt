package ly.img.android.pesdk.ui.model.data

import android.util.Log
import java.lang.reflect.InvocationTargetException
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

/**
 * Links a tool id to the [AbstractToolPanel] class that shows the tool.
 *
 * @param id the tool id, e.g. "imgly_tool_filter"
 * @param panelClass the panel class; it needs a public constructor taking the [StateHandler]
 */
class PanelData(val id: String, val panelClass: Class<out AbstractToolPanel>) {

  /**
   * Creates the tool's panel for the editor of [stateHandler].
   *
   * @return the panel, or null if the panel's module is not included
   */
  fun createPanel(stateHandler: StateHandler): AbstractToolPanel? = try {
    panelClass.getConstructor(StateHandler::class.java).newInstance(stateHandler)
  } catch (e: InvocationTargetException) {
    throw e.cause ?: e
  } catch (e: NoClassDefFoundError) {
    Log.e("IMGLY", "Panel $id can't be created", e)
    null
  } catch (e: ReflectiveOperationException) {
    Log.e("IMGLY", "Panel $id can't be created", e)
    null
  }
}
