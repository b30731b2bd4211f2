/*
 * Lets the user pick a frame from a list that is filtered against the current crop aspect, and
 * stores the choice in FrameSettings. On attach it builds a FilteredDataSourceList over the
 * configured frame items. Its predicate resolves each item to a FrameAsset and reads the aspect
 * from TransformSettings. The adapter shows that filtered list and preselects the entry whose id
 * matches the current frame config. A click writes the resolved asset to FrameSettings, adds
 * FrameSettings as a layer for any real frame not yet listed, and saves a history step.
 * onAspectChange re-runs the filter. The show and exit animations fade and slide the whole panel.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.panels.item.FrameItem
import ly.img.android.pesdk.ui.utils.FilteredDataSourceList
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

/**
 * Picks the frame of the image; the list shows the frames that fit the crop aspect.
 */
open class FrameToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

  /**
   * These state objects are fetched once at construction, while TransformSettings is looked up
   * again on every filter run, so the filter always sees the current crop aspect.
   */
  private val frameSettings: FrameSettings = stateHandler[FrameSettings::class]
  private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]
  private val uiConfigFrame: UiConfigFrame = stateHandler[UiConfigFrame::class]
  private val assetConfig: AssetConfig = stateHandler[AssetConfig::class]

  private var listAdapter: DataSourceListAdapter? = null
  /**
   * Both stay null until onAttached, and onAspectChange goes through ?., so an aspect change
   * before attaching does nothing.
   */
  private var frameList: FilteredDataSourceList<FrameItem>? = null

  override fun getLayoutResource(): Int = ly.img.android.pesdk.ui.frame.R.layout.imgly_panel_tool_frame

  /**
   * Both the layer list and the frame settings change on a frame click, so the panel's history
   * steps track both of them.
   */
  override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java, FrameSettings::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    // The map is fetched once per attach and captured by the filter lambda; onFrameClick fetches
    // it again on each click.
    val frames = assetConfig.getAssetMap(FrameAsset::class.java)
    frameList = FilteredDataSourceList(uiConfigFrame.frameList) { item ->
      val asset = item.getData(frames)
      // An item is kept if it has no asset in the map, if its frame fits any aspect, if it is the
      // none frame, or if its aspect equals the crop aspect; with a 1:1 crop, a fixed frame of
      // another aspect is hidden while the none entry stays.
      asset == null || asset.isAspectFittingFrame || asset.id == FrameAsset.NONE_FRAME_ID ||
          asset.hasEqualAspect(stateHandler[TransformSettings::class].getAspectConfig())
    }
    listAdapter = DataSourceListAdapter().also {
      it.setData(frameList)
      it.setOnItemClickListener { item -> if (item is FrameItem) onFrameClick(item) }
      // The match is looked up by the current config's id in the unfiltered configured list, not
      // in the filtered one.
      it.selection = uiConfigFrame.frameList.findById(frameSettings.frameConfig.id)
      // If the layout has no optionList view, the adapter is still built but never shown.
      panelView.findViewById<HorizontalListView>(R.id.optionList)?.adapter = it
    }
  }

  protected open fun onFrameClick(item: FrameItem) {
    // Items without a matching asset are ignored, so nothing is changed and no history step is
    // saved.
    val asset = item.getData(assetConfig.getAssetMap(FrameAsset::class.java)) ?: return
    frameSettings.frameConfig = asset
    // Only a real frame is added as a layer, and the contains check stops repeated clicks from
    // adding FrameSettings twice; picking the none frame changes the config but leaves the layer
    // list as it is.
    if (asset.id != FrameAsset.NONE_FRAME_ID && !layerListSettings.layerSettingsList.contains(frameSettings)) {
      layerListSettings.addLayer(frameSettings)
    }
    saveLocalState()
  }

  /** The crop aspect changed: the list shows the frames that fit it. */
  fun onAspectChange(transformSettings: TransformSettings) {
    // The parameter is not read; the predicate fetches TransformSettings from the state handler
    // itself.
    frameList?.update()
  }

  /**
   * Fades in and slides the panel up from one panel height below over 300 ms; the height is read
   * when the animator is created.
   */
  override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
    playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
      ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
    )
    addListener(SetHardwareAnimatedViews(panelView))
    duration = 300
  }

  /**
   * The reverse of the show animation: it fades out while sliding down by the panel's height.
   */
  override fun createExitAnimator(panelView: View): Animator = AnimatorSet().apply {
    playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
      ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
    )
    addListener(SetHardwareAnimatedViews(panelView))
    duration = 300
  }

  /**
   * Nothing is released; the adapter and list stay referenced until the next attach replaces them.
   */
  override fun onDetached() {}

  companion object {
    const val TOOL_ID = "imgly_tool_frame_replacement"
  }
}
