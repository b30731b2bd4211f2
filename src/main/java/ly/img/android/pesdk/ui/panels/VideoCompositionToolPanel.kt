/*
 * Runs the video composition tool panel. When the layout is prepared, it binds the duration and
 * current-time labels and a trim slider. When attached, it fills a horizontal list with quick
 * options whose clicks toggle playback or step this panel's local undo/redo at history level 1.
 * onMenuChanged resets each toggle's enabled flag from playback and history state. Closing is
 * blocked while no composition video exists and the loaded source is empty; in that case a close
 * request goes to the menu state. Show and exit animations fade and slide the panel vertically.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import kotlin.math.floor
import ly.img.android.Feature
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.video_composition.R
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews

/**
 * A AbstractToolPanel that can load a given QuickOption Config and handle its view.
 */
open class VideoCompositionToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

    /**
     * These state objects are fetched once, at construction, from the state handler and are shared
     * by every method below.
     */
    private val videoComposition = stateHandler[VideoCompositionSettings::class]
    private val trimSettings = stateHandler[TrimSettings::class]
    private val videoState = stateHandler[VideoState::class]
    private val loadState = stateHandler[LoadState::class]
    private val uiConfig = stateHandler[UiConfigComposition::class]

    /**
     * The list and its adapter stay null until onAttached finds the list view, so onMenuChanged
     * does nothing before then.
     */
    private var quickOptionList: ArrayList<OptionItem>? = null
    private var quickListAdapter: DataSourceListAdapter? = null
    /**
     * Keeps the running show or exit animation so that the next visibility change can cancel it
     * before starting another.
     */
    private var visibilityAnimationSet: Animator? = null

    private var durationTextView: TextView? = null
    private var currentTimeTextView: TextView? = null
    private var trimView: TrimSlider? = null

    /**
     * Trim and composition settings are the settings this panel lists for its history, used with
     * the level returned by getHistoryLevel.
     */
    override fun getHistorySettings(): Array<Class<out ImglySettings>> = arrayOf(
                TrimSettings::class.java,
                VideoCompositionSettings::class.java
        )

    override fun onDetached() {
    }

    final override fun feature(): Feature = Feature.COMPOSITION

    override fun getHistoryLevel(): Int = 1

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)

        durationTextView = view.findViewById(ly.img.android.pesdk.ui.video_trim.R.id.duration)
        currentTimeTextView = view.findViewById(ly.img.android.pesdk.ui.video_trim.R.id.currentTime)

        // If the slider view is missing, the safe cast yields null and this setup is skipped.
        // Otherwise the slider's advanced information mode defaults to true.
        trimView = (view.findViewById<View>(R.id.trimSlider) as TrimSlider?)?.apply {
            this.themeReader.setDefaultValue(ly.img.android.pesdk.ui.video_trim.R.styleable.TrimSlider_advancedInformationMode, true)
        }
    }

    override fun isCancelable(): Boolean = false

    override fun canDetach(): Boolean {
        // Not detachable while there is neither a composition video nor a non-empty source
        return videoComposition.readCompositions {
            // Example: no videos and a source of type EMPTY gives false, so detaching is
            // prevented. A null source compares unequal to EMPTY, which allows detaching.
            videos.isNotEmpty() || loadState.videoSource?.sourceType != VideoSource.SOURCE_TYPE.EMPTY
        }
    }

    override fun onDetachPrevented(isCancel: Boolean?) {
        super.onDetachPrevented(isCancel)
        // A blocked detach is passed on to the menu state as a close click.
        stateHandler[UiStateMenu::class].notifyCloseClicked()
    }

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        panelView.findViewById<HorizontalListView>(R.id.quickOptionList)?.let {

            quickOptionList = createQuickOptionList()
            DataSourceListAdapter().apply {
                setData(quickOptionList)
                setOnItemClickListener { dataSourceInterface ->
                    val optionItem = dataSourceInterface as? OptionItem
                    // An item that is not an OptionItem maps to -1, matches no option and does
                    // nothing.
                    when (optionItem?.id ?: -1) {
                        OPTION_PLAY_PAUSE -> if (videoState.isPlaying) videoState.stopVideo() else videoState.startVideo()
                        OPTION_UNDO -> undoLocalState()
                        OPTION_REDO -> redoLocalState()
                    }
                }
                it.adapter = this
            }.let { quickListAdapter = it }
        }
    }

    /**
     * The cast returns the configured list object itself, so enabled flags set in onMenuChanged
     * change those same items.
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun createQuickOptionList(): ArrayList<OptionItem> = uiConfig.quickOptionList as ArrayList<OptionItem>

    fun onUpdateVisibility(menu: UiStateMenu) {
        // Without a tool view there is nothing to animate.
        val view = toolView ?: return

        visibilityAnimationSet?.cancel()
        // The show animation runs only when the menu's current tool is this panel; any other tool
        // triggers the exit animation.
        visibilityAnimationSet = if (menu.currentTool == this) {
            createShowAnimator(view).apply { start() }
        } else {
            createExitAnimator(view).apply { start() }
        }
    }

    protected open fun onMenuChanged(historyState: HistoryState) {
        quickOptionList?.forEach {
            (it as? ToggleOption)?.let {
                // Only toggle items are updated; a toggle with an id other than the three options
                // ends up disabled.
                it.isEnabled =
                    when (it.id) {
                        OPTION_PLAY_PAUSE -> videoState.isPlaying
                        OPTION_UNDO -> historyState.hasUndoState(historyLevel)
                        OPTION_REDO -> historyState.hasRedoState(historyLevel)
                        else -> false
                    }
                quickListAdapter?.invalidateItem(it)
            }
        }
    }

    open fun createHistoryEntry() {
        saveLocalState()
    }

    open fun updateTimeViews() {
        val playTime = videoState.resultFramePresentationTimeInNano.butMin(0L)
        // A negative end time counts as "untrimmed", so the full video duration is used instead.
        // Example: end -1, video length 90 s, start 10 s gives 80 s.
        val duration = ((if (trimSettings.endTimeInNanoseconds < 0) videoState.durationInNano else trimSettings.endTimeInNanoseconds) - trimSettings.startTimeInNanoseconds).butMin(0L)


        currentTimeTextView?.apply {
            (playTime / 1000000000.0).toLong().toFloat().let {
                val minutes = floor(it / 60).toLong()
                text = resources.getString(ly.img.android.pesdk.ui.video_trim.R.string.vesdk_trim_current_time, minutes, (it - minutes * 60).toLong())
            }
        }
        durationTextView?.apply {
            (duration / 1000000000.0).toLong().toFloat().let {
                val minutes = floor(it / 60).toLong()
                text = resources.getString(ly.img.android.pesdk.ui.video_trim.R.string.vesdk_trim_duration, minutes, (it - minutes * 60).toLong())
            }
        }
    }

    override fun createShowAnimator(panelView: View): Animator =
        AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
            )
            addListener(SetHardwareAnimatedViews(panelView))
            // The duration is 0 when the single tool id equals this panel's id, so the panel
            // appears without animating; otherwise it takes 300 ms.
            duration =
                    if ((stateHandler[UiStateMenu::class] as UiStateMenu).singleToolId == VideoCompositionToolPanel.TOOL_ID)
                        0
                    else 300
        }

    override fun createExitAnimator(panelView: View): Animator =
        AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
            )
            addListener(SetHardwareAnimatedViews(panelView))
            // Exiting runs twice as long as the animated show.
            duration = 600
        }

    override fun getLayoutResource(): Int = LAYOUT

    companion object {
        const val TOOL_ID = "imgly_tool_composition"
        private val LAYOUT = R.layout.imgly_panel_tool_video_composition

        /**
         * These ids are matched against OptionItem ids, both in the click handler and in
         * onMenuChanged.
         */
        const val OPTION_PLAY_PAUSE = 0
        private const val OPTION_UNDO = 1
        private const val OPTION_REDO = 2
    }
}
