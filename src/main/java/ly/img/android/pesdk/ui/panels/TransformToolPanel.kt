/*
 * Connects the transform panel's aspect list and its rotate and flip buttons to TransformSettings,
 * calling saveLocalState after every change. An aspect click also calls updateUi. updateUi reads
 * the current aspect back from the settings and marks the matching list item, so the list follows
 * the settings rather than the raw click. listView and listAdapter exist only after onAttached,
 * and updateUi does nothing before then. The show and exit animators slide the panel by its own
 * height while fading it.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigAspect
import ly.img.android.pesdk.ui.panels.item.CropAspectItem
import ly.img.android.pesdk.ui.panels.item.CropResetItem
import ly.img.android.pesdk.ui.panels.item.ToggleAspectItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import ly.img.android.pesdk.ui.transform.R as TransformR

/**
 * Crop, rotate and flip the image: the aspect list sets the crop aspect (picking a toggle item again
 * switches its orientation, the reset item resets the crop), the
 * buttons rotate counter-clockwise by 90 degrees and flip horizontally.
 */
open class TransformToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

  private val transformSettings: TransformSettings = stateHandler[TransformSettings::class]
  private val uiConfigAspect: UiConfigAspect = stateHandler[UiConfigAspect::class]
  private val assetConfig: AssetConfig = stateHandler[AssetConfig::class]

  private var listView: HorizontalListView? = null
  /**
   * Null until onAttached; updateUi uses it to tell whether the list exists yet.
   */
  private var listAdapter: DataSourceListAdapter? = null

  override fun getLayoutResource(): Int = TransformR.layout.imgly_panel_tool_transform

  override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(TransformSettings::class.java)

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    listView = panelView.findViewById(R.id.optionList)
    listAdapter = DataSourceListAdapter().also {
      it.setData(uiConfigAspect.aspectList)
      // Clicks on items that are not CropAspectItem are ignored.
      it.setOnItemClickListener { item -> if (item is CropAspectItem) onAspectClick(item) }
      listView?.adapter = it
    }
    panelView.findViewById<View>(TransformR.id.buttonRotateCCW)?.setOnClickListener {
      // Subtracting 90 turns counter-clockwise; starting from 0, two clicks set -180 here.
      transformSettings.orientationRotation -= 90
      saveLocalState()
    }
    panelView.findViewById<View>(TransformR.id.buttonHorizontalFlip)?.setOnClickListener {
      // Each click inverts the current flip, so two clicks restore the original.
      transformSettings.horizontalFlipped = !transformSettings.horizontalFlipped
      saveLocalState()
    }
    // Marks the aspect already stored in the settings when the panel opens.
    updateUi()
  }

  protected open fun onAspectClick(item: CropAspectItem) {
    // The reset item is checked first, so its id is never looked up as an asset.
    if (item is CropResetItem) {
      transformSettings.resetCrop()
    } else {
      // A toggle item moves to its next state only when it is already the selection; a first click
      // applies it as currently shown.
      if (item is ToggleAspectItem && listAdapter?.selection == item) {
        item.next()
      }
      // Looks up the item's id in the crop aspect asset map; with no asset for that id the method
      // returns here, skipping the save and the UI update.
      val asset = item.getData(assetConfig.getAssetMap(CropAspectAsset::class.java)) ?: return
      transformSettings.setAspectConfig(asset)
    }
    saveLocalState()
    updateUi()
  }

  /** Shows the current aspect in the list. */
  fun updateUi() {
    // Before onAttached there is no adapter and nothing to show.
    val adapter = listAdapter ?: return
    val aspectId = transformSettings.getAspectConfig().id
    // The item may be null when no entry matches the aspect id; it is passed to setSelection as
    // is.
    val item = uiConfigAspect.aspectList.findById(aspectId)
    if (item is ToggleAspectItem) {
      // Sets the toggle to the state of this id and redraws its cell, since the same item may now
      // show a different aspect.
      item.setById(aspectId)
      adapter.invalidateItem(item)
    }
    adapter.setSelection(item)
  }

  /**
   * Fades in while sliding up from one panel height below to its place, over 300 ms; the height is
   * read when the animator is created.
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
   * Reverse of the show animator: fades out while sliding down by the panel height.
   */
  override fun createExitAnimator(panelView: View): Animator = AnimatorSet().apply {
    playTogether(
      ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
      ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
    )
    addListener(SetHardwareAnimatedViews(panelView))
    duration = 300
  }

  override fun onDetached() {}

  companion object {
    const val TOOL_ID = "imgly_tool_transform"
  }
}
