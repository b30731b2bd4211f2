/*
 * Runs the overlay tool: a list of overlays, a list of blend modes and an intensity slider, all of
 * which write into OverlaySettings and then call callPreviewDirty. onAttached binds the views and
 * builds both adapters with their selection taken from the current settings. It then shows the
 * slider and the blend-mode bar only when the current asset is not OverlayAsset.NONE_BACKDROP.
 * Picking an overlay sets its asset, blend mode and intensity, and updateOverlaySettings then
 * brings the blend-mode list and the slider in line with those settings. The blend-mode bar hides
 * itself through timeOut while HIDE_BLEND_MODE_AFTER_TIME is set. Each visibility change first
 * cancels the running animator stored for that view.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.Toast

import ly.img.android.IMGLY
import ly.img.android.pesdk.backend.model.config.OverlayAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.overlay.R
import ly.img.android.pesdk.ui.panels.item.BlendModeItem
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import ly.img.android.pesdk.ui.utils.SetVisibilityAfterAnimation
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import ly.img.android.pesdk.utils.TimeOut

open class OverlayToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler), SeekSlider.OnSeekBarChangeListener {
    private val assetConfig = stateHandler[AssetConfig::class]
    private val overlaySettings = stateHandler[OverlaySettings::class]
    private val uiConfigOverlay = stateHandler[UiConfigOverlay::class]

    /**
     * When the timeout fires, the blend-mode bar is hidden with animate set to true, which only
     * adds a start delay before the hide animation runs.
     */
    private val timeOut = TimeOut<Enum<*>>(null).addCallback { setBlendModesVisibility(false, true) }

    private var modeBar: View? = null
    private var seekBar: SeekSlider? = null

    private var overlayListView: HorizontalListView? = null
    private var blendModeListView: HorizontalListView? = null

    private var overlayListAdapter: DataSourceListAdapter? = null
    private var blendModeListAdapter: DataSourceListAdapter? = null

    /**
     * The running animators are kept so that the next visibility change can cancel them first;
     * otherwise two animators would drive the same alpha and translationY at once.
     */
    private var currentBlendModeAnimation: Animator? = null
    private var currentSeekBarAnimation: Animator? = null

    /**
     * Undo history for this panel only tracks OverlaySettings.
     */
    override fun getHistorySettings(): Array<Class<out Settings<*>>> {
        return arrayOf(OverlaySettings::class.java)
    }

    override fun getLayoutResource() = LAYOUT

    override fun onDetached() {}

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)
        modeBar = panelView.findViewById(R.id.modeBar)
        seekBar = panelView.findViewById(R.id.seekBar)

        overlayListView = panelView.findViewById(ly.img.android.pesdk.ui.R.id.optionList)
        blendModeListView = panelView.findViewById(R.id.modesList)

        run {
            val adapter = DataSourceListAdapter()
            adapter.setData(uiConfigOverlay.overlayList)
            adapter.setOnItemClickListener { item ->
                if (item is OverlayItem) {
                    onOverlayItemSelected(item)
                }
            }
            // The overlay entry is matched by the asset id stored in the settings, not by the
            // asset object itself.
            adapter.selection = uiConfigOverlay.overlayList.findById(overlaySettings.overlayAsset.id)
            overlayListAdapter = adapter
        }

        run {
            val adapter = DataSourceListAdapter()
            adapter.setData(uiConfigOverlay.blendModeList)
            adapter.setOnItemClickListener { item ->
                if (item is BlendModeItem) {
                    val mode = item.mode
                    overlaySettings.blendMode = mode
                    blendModeListView?.scrollItemToVisibleArea(item)
                    overlaySettings.callPreviewDirty()
                }
            }
            // The blend mode is matched by identity, and every item is cast to BlendModeItem
            // without a check. If no item matches, find returns null and the selection is left
            // empty.
            adapter.selection = uiConfigOverlay.blendModeList.find {
                (it as BlendModeItem).mode === overlaySettings.blendMode
            }
            blendModeListAdapter = adapter
        }

        val overlayListView = overlayListView
        val overlayListAdapter = overlayListAdapter
        if (overlayListView != null && overlayListAdapter != null) {
            overlayListView.setAdapter(overlayListAdapter)
            overlayListView.scrollToPosition(overlayListAdapter.getSelectedPosition())
        }

        val blendModeListView = blendModeListView
        val blendModeListAdapter = blendModeListAdapter
        if (blendModeListView != null && blendModeListAdapter != null) {
            blendModeListView.setAdapter(blendModeListAdapter)
            blendModeListView.scrollToPosition(blendModeListAdapter.getSelectedPosition())
            // The listener returns false so the list still gets the touch and can scroll. Every
            // touch re-arms the timeout, so the bar stays visible while the user is working with
            // it.
            blendModeListView.setOnTouchListener { _, _ ->
                if (HIDE_BLEND_MODE_AFTER_TIME) {
                    timeOut.timeOut = BLEND_MODE_SHOW_TIME
                }
                false
            }
        }

        val seekBar = seekBar
        if (seekBar != null) {
            // Intensity runs from 0 to 1 in INTENSITY_VALUE_STEPS steps, and its value comes from
            // the settings.
            seekBar.setAbsoluteMinMaxValue(0f, 1f)
            seekBar.setSteps(INTENSITY_VALUE_STEPS)
            seekBar.setValue(overlaySettings.intensity)
            seekBar.setOnSeekBarChangeListener(this)
            // The slider starts pushed down by its own height, which is the hidden position that
            // setSeekBarVisibility animates from or to.
            seekBar.translationY = seekBar.height.toFloat()
        }

        // On attach, the blend-mode bar changes without the delay and the slider animates at once.
        setSeekBarVisibility(OverlayAsset.NONE_BACKDROP != overlaySettings.overlayAsset)
        setBlendModesVisibility(OverlayAsset.NONE_BACKDROP != overlaySettings.overlayAsset, false)
    }

    /**
     * A null data result only shows a toast and leaves the settings unchanged. Otherwise the
     * settings are written, the lists and slider are synced, and the bars are shown or hidden.
     */
    open fun onOverlayItemSelected(entity: OverlayItem) {
        val data = entity.getData(assetConfig.getAssetMap(OverlayAsset::class.java))

        if (data == null) {
            val warningMessage = "Missing asset data for ${entity.id}"
            val duration = Toast.LENGTH_LONG
            val toast = Toast.makeText(IMGLY.appContext, warningMessage, duration)
            toast.show()
        } else {
            // For the "imgly_overlay_none" entry the blend mode is left as it was, and only the
            // asset and intensity change below.
            if ("imgly_overlay_none" != entity.id) {
                if (data.id == overlaySettings.overlayAsset.id) {
                    // Selecting the current overlay again cycles to the next blend mode
                    val blendModeListAdapter = blendModeListAdapter
                    if (blendModeListAdapter != null) {
                        // The blend mode wraps around past the end. With 5 modes and position 4
                        // selected, newPosition is 5, which is not less than itemCount, so
                        // position 0 is used.
                        val newPosition = blendModeListAdapter.getSelectedPosition() + 1
                        var item: BlendModeItem?
                        item = blendModeListAdapter.getEntityAt(
                                if (newPosition >= blendModeListAdapter.itemCount) 0 else newPosition
                        )
                                as? BlendModeItem
                        if (item != null) {
                            overlaySettings.blendMode = item.mode
                        }
                    }
                } else {
                    // A newly chosen overlay takes the blend mode from its asset data.
                    overlaySettings.blendMode = data.blendMode
                }
            }
            overlaySettings.overlayAsset = data
            // Intensity goes back to the asset's value each time, even when the same overlay is
            // picked again to cycle its blend mode.
            overlaySettings.intensity = data.intensity
            overlaySettings.callPreviewDirty()

            overlayListView?.scrollItemToVisibleArea(entity)
            // This must come after the settings are written, because it reads the blend mode and
            // intensity back from overlaySettings.
            updateOverlaySettings()
            if ("imgly_overlay_none" == entity.id) {
                setSeekBarVisibility(false)
                setBlendModesVisibility(false, false)
            } else {
                setSeekBarVisibility(true)
                setBlendModesVisibility(true, false)
                // This arms the auto-hide, so the bar that was just shown hides again after
                // BLEND_MODE_SHOW_TIME unless it is touched.
                if (HIDE_BLEND_MODE_AFTER_TIME) {
                    timeOut.timeOut = BLEND_MODE_SHOW_TIME
                }
            }
        }
    }

    /**
     * Each slider change writes the intensity straight into the settings and asks for the preview
     * to be redrawn.
     */
    override fun onOnSeekBarValueChange(bar: SeekSlider, value: Float) {
        overlaySettings.intensity = value
        overlaySettings.callPreviewDirty()
    }

    override fun onOnSeekBarThumbLeaved(bar: SeekSlider, value: Float) {}

    /**
     * The panel fades in and slides up by the height of the overlay list, or by the panel's own
     * height if the list is not bound. The duration is 0 when this tool is the only tool in the
     * menu, so the panel appears with no visible animation.
     */
    override fun createShowAnimator(panelView: View) = AnimatorSet().also {
        it.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelView, "translationY", (overlayListView
                        ?: panelView).height.toFloat(), 0f
                )
        )
        it.addListener(SetHardwareAnimatedViews(panelView))
        it.duration = if (stateHandler[UiStateMenu::class].singleToolId == TOOL_ID) 0 else 300
    }

    /**
     * This mirrors the show animator. It always takes 300 ms, with no single-tool case.
     */
    override fun createExitAnimator(panelView: View) = AnimatorSet().also {
        it.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, (overlayListView
                        ?: panelView).height.toFloat()
                )
        )
        it.addListener(SetHardwareAnimatedViews(panelView))
        it.duration = 300
    }

    /**
     * Both animations start from the view's current alpha and translationY, so an interrupted show
     * or hide carries on from where it stopped. The animate flag only adds a 300 ms start delay
     * and never turns the animation off. The method returns early if modeBar is not bound.
     */
    private fun setBlendModesVisibility(visible: Boolean, animate: Boolean) {
        val barView = modeBar ?: return

        val currentBlendModeAnimation = currentBlendModeAnimation
        currentBlendModeAnimation?.cancel()

        AnimatorSet().also {
            it.playTogether(
                    ObjectAnimator.ofFloat(barView, "alpha", barView.alpha, if (visible) 1f else 0f),
                    ObjectAnimator.ofFloat(
                            barView,
                            "translationY",
                            barView.translationY,
                            (if (!visible) barView.height.toFloat() else 0f)
                    )
            )
            it.addListener(SetVisibilityAfterAnimation(barView))
            if (animate) {
                it.startDelay = 300
            }
            it.start()
            this.currentBlendModeAnimation = it
        }
    }

    private fun setSeekBarVisibility(visible: Boolean) {
        val seekBarView = seekBar ?: return

        val currentSeekBarAnimation = currentSeekBarAnimation
        currentSeekBarAnimation?.cancel()

        AnimatorSet().also {
            it.playTogether(
                    ObjectAnimator.ofFloat(seekBarView, "alpha", seekBarView.alpha, if (visible) 1f else 0f),
                    ObjectAnimator.ofFloat(seekBarView, "translationY", seekBarView.translationY,
                            if (!visible) seekBarView.height.toFloat() else 0f
                    )
            )

            // On show, the slider's resting top edge is passed to updateStageOverlapping, which is
            // its screen y minus its current translation. For example, a y of 1800 with
            // translationY 120 gives 1680. On hide, -1 is passed instead.
            if (visible) {
                val location = IntArray(2)
                seekBarView.getLocationOnScreen(location)
                updateStageOverlapping((location[1] - seekBarView.translationY).toInt())
            } else {
                updateStageOverlapping(-1)
            }
            it.addListener(SetVisibilityAfterAnimation(seekBarView))

            it.start()
            this.currentSeekBarAnimation = it
        }
    }

    /**
     * This syncs the blend-mode list selection and the slider with overlaySettings, and scrolls
     * the list smoothly to the selected mode. If no mode matches, the selection is set to null.
     */
    protected open fun updateOverlaySettings() {
        val currentBlendModeListView = blendModeListView
        val currentBlendModeListAdapter = blendModeListAdapter

        if (currentBlendModeListView != null && currentBlendModeListAdapter != null) {
            uiConfigOverlay.blendModeList.find {
                (it as BlendModeItem).mode === overlaySettings.blendMode
            }.also {
                currentBlendModeListAdapter.selection = it
                currentBlendModeListView.smoothScrollToPosition(currentBlendModeListAdapter.getSelectedPosition(), true)
            }
        }
        seekBar?.setValue(overlaySettings.intensity)
    }

    companion object {
        const val TOOL_ID = "imgly_tool_overlay"
        private val LAYOUT = R.layout.imgly_panel_tool_overlay

        /**
         * This is a mutable companion flag, so changing it affects every instance of the panel,
         * and it is read each time the timeout would be armed.
         */
        var HIDE_BLEND_MODE_AFTER_TIME = true
        private const val BLEND_MODE_SHOW_TIME = 2000
        private const val INTENSITY_VALUE_STEPS = 255
    }
}
