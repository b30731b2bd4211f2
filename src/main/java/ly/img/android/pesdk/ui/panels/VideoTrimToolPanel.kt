/*
 * Shows a trim panel for a single video, made of a trim slider, a play/pause toggle and labels for
 * the current time and the trimmed length. onAttached looks up the views and makes the toggle
 * start or stop playback through VideoState. updatePlayState, updateTimeViews and
 * onSourceInfoAvailable refresh those views from VideoState and TrimSettings. TrimSettings is the
 * only class reported by getHistorySettings. When this panel is the single tool, the show
 * animation runs with zero duration.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import ly.img.android.Feature
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.video_trim.R
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import kotlin.math.floor

/**
 * This tool panel handles trimming of the video.
 */
open class VideoTrimToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {
    private val videoState = stateHandler[VideoState::class.java]
    private val trimSettings = stateHandler[TrimSettings::class.java]


    /**
     * These view fields are null until onAttached finds them, and every use goes through a safe
     * call.
     */
    private var playPauseToggle: ToggleButton? = null

    private var trimSlider: TrimSlider? = null

    private var durationTextView: TextView? = null
    private var currentTimeTextView: TextView? = null

    // LifeCycle //
    ///////////////

    override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(TrimSettings::class.java)
    override fun getLayoutResource(): Int = LAYOUT
    final override fun feature(): Feature = Feature.TRIM


    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)
        durationTextView = panelView.findViewById(R.id.duration)
        currentTimeTextView = panelView.findViewById(R.id.currentTime)
        trimSlider = panelView.findViewById(R.id.trimSlider)
        playPauseToggle = panelView.findViewById(R.id.playPauseToggle)
        playPauseToggle?.setOnClickListener {
            if (videoState.isPlaying) {
                videoState.stopVideo()
            } else {
                videoState.startVideo()
            }
        }
    }

    // Update Functions //
    /////////////////////

    open fun updatePlayState() {
        // The toggle is checked while the video is stopped, not while it plays.
        playPauseToggle?.isChecked = !videoState.isPlaying
    }

    open fun updateTimeViews() {
        // Calculate the new times
        val currentTime = (videoState.resultFramePresentationTimeInNano).butMin(0)
        // A negative end time means no end trim, so the full video duration is used instead. For
        // example, with start 2e9, end -1 and a video of 10e9 ns, the duration is 8e9 ns, shown as
        // 0 minutes 8 seconds. A start past the end is clamped to 0.
        val duration: Long = (if (trimSettings.endTimeInNanoseconds < 0)
            videoState.durationInNano else trimSettings.endTimeInNanoseconds)
                .minus(trimSettings.startTimeInNanoseconds)
                .butMin(0)

        // reflect to view
        currentTimeTextView?.let {
            // whole seconds, shown as minutes and remaining seconds
            with((currentTime / 1e9).toLong()) {
                // Both labels truncate to whole seconds and then split them; for example, 61.9e9
                // ns becomes 61 s, shown as 1 minute and 1 second.
                it.text = it.resources.getString(R.string.vesdk_trim_current_time,
                        (floor(toFloat() / 60f).toLong()),
                        ((toFloat() - (floor(toFloat() / 60f).toLong() * 60f))).toLong())
            }
        }

        durationTextView?.let {
            with((duration / 1e9).toLong()) {
                it.text = it.resources.getString(R.string.vesdk_trim_duration,
                        (floor(toFloat() / 60f).toLong()),
                        ((toFloat() - (floor(toFloat() / 60f).toLong() * 60f))).toLong())
            }
        }
    }

    /**
     * Reset the time view of the trim slider.
     */
    open fun onSourceInfoAvailable() {
        trimSlider?.resetTimeView()
    }

    /**
     * Nothing is held that needs releasing on detach.
     */
    override fun onDetached() = Unit // Nothing

    // Animation //
    ///////////////
    override fun createShowAnimator(panelView: View): Animator = AnimatorSet().apply {
        playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0.0f)
        )
        addListener(SetHardwareAnimatedViews(panelView))
        // The duration is zero when this panel is the configured single tool, so the panel appears
        // at once instead of sliding in over 300 ms.
        duration = if (stateHandler[UiStateMenu::class].singleToolId == TOOL_ID) 0 else 300
    }

    override fun createExitAnimator(panelView: View): Animator = AnimatorSet().apply {
        playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0.0f, panelView.height.toFloat())
        )
        addListener(SetHardwareAnimatedViews(panelView))
        // The exit always takes 300 ms, even when the show animation was skipped.
        duration = 300
    }

    companion object {
        /**
         * The ToolPanel ID to call this ToolPanel from the UI.
         */
        const val TOOL_ID = "imgly_tool_trim"

        private val LAYOUT = R.layout.imgly_panel_tool_video_trim
    }
}
