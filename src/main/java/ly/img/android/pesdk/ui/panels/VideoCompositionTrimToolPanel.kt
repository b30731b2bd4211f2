/*
 * Shows a trim panel for the selected clip of a video composition, connecting a trim slider, two
 * time labels and a quick option list to state objects taken from the state handler. preAttach
 * binds the slider to VideoState.selectedPart and finds the labels. onAttached then builds the
 * quick options: their clicks toggle playback, or remove the selected part and accept the menu.
 * updateTimeViews and onMenuChanged refresh the labels and the play/pause item from VideoState,
 * and onMenuChanged needs onAttached to have run first. onDetach clears the selected part, so the
 * panel only shows data while a part stays selected.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.CompositionPart
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.ui.adapter.DataSourceInterface
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.video_composition.R
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import kotlin.math.floor

/**
 * This tool panel handles trimming clips of the video composition.
 */
open class VideoCompositionTrimToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

    private val videoComposition: VideoCompositionSettings = stateHandler[VideoCompositionSettings::class]
    private val trimSettings: TrimSettings = stateHandler[TrimSettings::class]
    private val videoState: VideoState = stateHandler[VideoState::class]
    private val menuState: UiStateMenu = stateHandler[UiStateMenu::class]
    private val uiConfig: UiConfigComposition = stateHandler[UiConfigComposition::class]

    /**
     * These stay null until preAttach finds them and remain null if the layout lacks the ids, so
     * every use goes through a safe call.
     */
    private var trimSliderView: TrimSlider? = null
    private var durationTextView: TextView? = null
    private var currentTimeTextView: TextView? = null

    /**
     * Assigned only in onAttached, and only when the quick option list view exists; onMenuChanged
     * reads both, so calling it earlier throws.
     */
    private lateinit var quickOptionList: ArrayList<OptionItem>
    private lateinit var quickListAdapter: DataSourceListAdapter

    /**
     * Define the layout resource that should be used to show the panel.
     */
    override fun getLayoutResource(): Int = LAYOUT

    /**
     * Define a Feature from the function panel that is required.
     * If the {@link Feature} is required but not available than any
     * depended UiElement are also disabled.
     */
    final override fun feature() = Feature.TRIM


    // LifeCycle //
    ///////////////

    /**
     * First callback after the panel view is created
     */
    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        trimSliderView = (view.findViewById<TrimSlider>(R.id.trimSlider))?.apply {
            // Turns on the slider's advanced information mode by default for this panel.
            themeReader.setDefaultValue(ly.img.android.pesdk.ui.video_trim.R.styleable.TrimSlider_advancedInformationMode, true)
        }

        // Points the slider at the part chosen before the panel opened, which may be null.
        trimSliderView?.selectedVideo = videoState.selectedPart

        durationTextView = view.findViewById(ly.img.android.pesdk.ui.video_trim.R.id.duration)
        currentTimeTextView = view.findViewById(ly.img.android.pesdk.ui.video_trim.R.id.currentTime)
    }

    /**
     * Mirrors playback onto the play/pause item, setting isEnabled to true while the video plays.
     * Only items that match are redrawn, one by one, through invalidateItem.
     */
    protected open fun onMenuChanged(historyState: HistoryState) {
        quickOptionList.forEach {
            if (it is ToggleOption && it.id == OPTION_PLAY_PAUSE) {
                it.isEnabled = videoState.isPlaying
                quickListAdapter.invalidateItem(it)
            }
        }
    }

    /**
     * Called as soon as this panel is fully attached
     * and ready to use.
     */
    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        panelView.findViewById<HorizontalListView>(R.id.quickOptionList)?.let {
            quickListAdapter = DataSourceListAdapter()

            quickOptionList = createQuickOptionList()
            quickListAdapter.setData(quickOptionList)
            quickListAdapter.setOnItemClickListener {
                // A clicked item that is not an OptionItem maps to -1, which matches no branch, so
                // the click does nothing.
                when ((it as? OptionItem)?.id ?: -1) {
                    OPTION_PLAY_PAUSE -> {
                        if (videoState.isPlaying) {
                            videoState.stopVideo()
                        } else {
                            videoState.startVideo()
                        }
                    }
                    OPTION_DELETE -> {
                        // Removes the part being trimmed from the composition, then reports an
                        // accept to the menu state.
                        videoComposition.removeCompositionPart(videoState.selectedPart)
                        menuState.notifyAcceptClicked()
                    }
                }
            }

            // The adapter is attached only after its data and click listener are set.
            it.adapter = quickListAdapter
        }
    }

    /**
     * Called as soon as the UI was reflected to the settings
     */
    override fun onDetach() {
        // Clears the selection so no clip stays selected after the panel goes away; this is done
        // before the base class detaches.
        videoState.selectedPart = null
        super.onDetach()
    }

    /**
     * Subclasses can override this to supply their own quick options; the result must use the ids
     * in the companion object to be handled.
     */
    protected open fun createQuickOptionList(): ArrayList<OptionItem> = uiConfig.quickOptionListTrimView


    /**
     * Returns an empty array, so this panel reports no settings classes for its history.
     */
    override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf()

    // Update Functions //
    /////////////////////

    /**
     * This function updates all time relevant views
     */
    open fun updateTimeViews() {
        // With no part selected, nothing is computed and the labels keep their last text.
        val videoPart: CompositionPart = videoState.selectedPart ?: return

        // Calculate the new times
        val currentTime: Long = (videoPart.getInternalPresentationTimeInNano(videoState.framePresentationTimeInNano)
                - videoPart.trimStartInNano).butMin(0)
        // The current time is the position inside the part measured from its trim start. The
        // duration is the part's span on the global timeline. Both are clamped at 0.
        val duration: Long = (videoPart.globalEndInNano
                - videoPart.globalStartInNano).butMin(0)

        // reflect to view
        currentTimeTextView?.let {
            // whole seconds, shown as minutes and remaining seconds
            with((currentTime / 1e9).toLong()) {
                // The nanoseconds are truncated to whole seconds before splitting; for example,
                // 125.7e9 ns gives 125 s, then floor(125 / 60) = 2 minutes and 125 - 120 = 5
                // seconds.
                it.text = it.resources.getString(ly.img.android.pesdk.ui.video_trim.R.string.vesdk_trim_current_time,
                        (floor(toFloat() / 60f).toLong()),
                        ((toFloat() - (floor(toFloat() / 60f).toLong() * 60f))).toLong())
            }
        }

        durationTextView?.let {
            with((duration / 1e9).toLong()) {
                it.text = it.resources.getString(ly.img.android.pesdk.ui.video_trim.R.string.vesdk_trim_duration,
                        (floor(toFloat() / 60f).toLong()),
                        ((toFloat() - (floor(toFloat() / 60f).toLong() * 60f))).toLong())
            }
        }
    }

    // Animation //
    ///////////////
    override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
        // Fades in while sliding up by the panel's own height, over 300 ms.
        playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0.0f)
        )
        addListener(SetHardwareAnimatedViews(panelView))
        duration = 300
    }

    /**
     * Reverses the show motion, sliding down while fading out, and takes 600 ms, twice as long as
     * showing.
     */
    override fun createExitAnimator(panelView: View): Animator = AnimatorSet().apply {
        playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0.0f, panelView.height.toFloat())
        )
        addListener(SetHardwareAnimatedViews(panelView))
        duration = 600
    }

    override fun isCancelable(): Boolean = false

    /**
     * Empty; the clean-up for this panel happens in onDetach instead.
     */
    override fun onDetached() = Unit

    /**
     * The option ids are matched against OptionItem.id in the click handler and in onMenuChanged.
     */
    companion object {
        /**
         * Show a quick option to play or pause the video.
         */
        const val OPTION_PLAY_PAUSE = 2

        /**
         * Show an quick option to remove this video composition part.
         */
        const val OPTION_DELETE = 3

        /**
         * The ToolPanel ID to call this ToolPanel from the UI.
         */
        const val TOOL_ID = "imgly_tool_composition_trim"

        private val LAYOUT = R.layout.imgly_panel_tool_video_composition_trim
    }
}
