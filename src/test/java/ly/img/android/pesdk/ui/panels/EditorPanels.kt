package ly.img.android.pesdk.ui.panels

import android.content.Intent
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.ImgLyActivity
import ly.img.android.pesdk.ui.activity.ImgLyIntent
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * An editor activity with its tool container: panels are opened through UiStateMenu and attached
 * to the container the way ToolContainer does it when the tool stack changes.
 */
class EditorPanels(product: IMGLYProduct = IMGLYProduct.PESDK, settingsList: SettingsList = SettingsList(product)) {
  val activity: ImgLyActivity = Robolectric.buildActivity(
    ImgLyActivity::class.java, ImgLyIntent(Intent()).also { it.settingsList = settingsList }.intent
  ).setup().get()
  val stateHandler: StateHandler = activity.stateHandler
  val menu: UiStateMenu = stateHandler[UiStateMenu::class]
  val container = FrameLayout(ContextThemeWrapper(activity, R.style.Theme_Imgly))

  init {
    activity.setContentView(container)
    attach()
  }

  /** Attaches the panels of the tool stack that are not attached yet (ToolContainer.onToolStackChanged). */
  fun attach() {
    idle()
    for (data in ArrayList(menu.toolStack)) {
      if (!data.toolPanel.isAttached) data.toolPanel.attach(container)
    }
    idle()
  }

  fun openMainTool(toolId: String): AbstractToolPanel {
    menu.openMainTool(toolId)
    attach()
    return menu.currentTool
  }

  fun openSubTool(toolId: String): AbstractToolPanel {
    menu.openSubTool(toolId)
    attach()
    return menu.currentTool
  }

  /** Leaves the current tool (accept, or cancel with [revert]). */
  fun leave(revert: Boolean = false) {
    menu.goBackwards(revert)
    attach()
  }

  fun idle() = shadowOf(Looper.getMainLooper()).idle()

  /** The layers in drawing order, without the crop layer (TransformSettings) that the editor adds itself. */
  fun layers(): List<AbsLayerSettings> =
    stateHandler[LayerListSettings::class].layerSettingsList.filter { it !is TransformSettings }

  /** The adapter of the list view [id] of the current panel. */
  fun list(id: Int = R.id.optionList, panel: AbstractToolPanel = menu.currentTool): DataSourceListAdapter =
    panel.toolView.requireViewById<RecyclerView>(id).adapter as DataSourceListAdapter

  /** Clicks [item] in the list (as its cell does), runs what the click posts and attaches the panels it opens. */
  fun click(adapter: DataSourceListAdapter, item: DataSourceInterface) {
    adapter.dispatchOnItemClick(item)
    attach()
  }

  fun clickOption(id: Int, listId: Int = R.id.optionList) {
    val adapter = list(listId)
    click(adapter, adapter.data.first { (it as? ly.img.android.pesdk.ui.panels.item.OptionItem)?.id == id })
  }
}
