/*
 * Runs the tool panel for an audio overlay laid over a video. The panel shows the overlay's title
 * and artist, a slider that balances overlay audio against video audio, and a quick option list
 * with play/pause and delete. All state comes from the shared StateHandler. preAttach wires the
 * title and slider first; onAttached then fills the option list and, when no overlay is set yet,
 * opens the audio gallery sub-tool. Visibility changes run as show or exit animations. Detaching
 * is blocked only when there is no video at all, and a blocked detach asks the menu to close.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView

import ly.img.android.Feature
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.audio_composition.R
import ly.img.android.pesdk.ui.model.state.UiConfigAudio
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import ly.img.android.pesdk.utils.ThreadUtils

open class AudioOverlayOptionsToolPanel(stateHandler : StateHandler) : AbstractToolPanel(stateHandler) {

  private val videoComposition: VideoCompositionSettings = stateHandler[VideoCompositionSettings::class]
  private val audioComposition: AudioOverlaySettings = stateHandler[AudioOverlaySettings::class]
  private val videoState: VideoState = stateHandler[VideoState::class]
  private val menuState: UiStateMenu = stateHandler[UiStateMenu::class]
  private val loadState: LoadState = stateHandler[LoadState::class]
  private var quickListAdapter = DataSourceListAdapter()
  private val uiConfig: UiConfigAudio = stateHandler[UiConfigAudio::class]
  /**
   * Set in onAttached and null until then, so onMenuChanged does nothing before the panel is
   * attached.
   */
  private var quickOptionList: ArrayList<OptionItem>? = null

  /**
   * Kept so that onUpdateVisibility can cancel a show or exit animation that is still running
   * before it starts the next one.
   */
  private var visibilityAnimationSet: Animator? = null
  private var titleTextView: TextView? = null
  private var seekBar: SeekSlider? = null


  protected override fun getLayoutResource(): Int {
    return LAYOUT
  }

  final override fun feature(): Feature {
    return Feature.AUDIO
  }


  override fun preAttach(context: Context?, view: View) {
    super.preAttach(context, view)

    // The view must be found before onOverlayAudioChange runs, because that method does nothing
    // while titleTextView is null.
    titleTextView = view.findViewById(R.id.title)
    titleTextView?.text = ""

    // Trigger change event for the overlay audio
    onOverlayAudioChange()


    seekBar = view.findViewById(R.id.seekBar)
    seekBar?.apply {
      // The tooltip names which side dominates: 0 gives the equal-level string, a negative value
      // such as -0.4 gives the video-level string, and any positive value gives the overlay-level
      // string.
      toolTipLabelMaker = SeekSlider.TooltipLabelMaker { value ->
        when {
          value == 0f -> view.resources.getString(R.string.vesdk_audio_composition_equal_level)
          value < 0f -> view.resources.getString(R.string.vesdk_audio_composition_video_level)
          else -> view.resources.getString(R.string.vesdk_audio_composition_overlay_level)
        }
      }
    }
    seekBar?.apply {
      // The range -1..1 is centred on the equal-level point 0, which is also where the slider
      // snaps and its neutral start sits.
      min = -1f
      max = 1f
      snapValue = 0f
      neutralStartPoint = 0f

      // The slider starts from the stored level, so reopening the panel shows the earlier balance.
      setValue(audioComposition.audioLevel)

      setOnSeekBarChangeListener(object : SeekSlider.OnSeekBarChangeListener {
        override fun onOnSeekBarValueChange(bar: SeekSlider?, value: Float) {
          // Each move writes straight into AudioOverlaySettings; releasing the thumb does nothing
          // further.
          audioComposition.audioLevel = value
        }

        override fun onOnSeekBarThumbLeaved(bar: SeekSlider?, value: Float) {
        }

      })
    }


  }

  /**
   * Empty strings count as missing. When both title and artist exist, they are formatted into one
   * string; when only one exists, that one is shown; when neither exists, the text is set to null.
   * The view update runs through ThreadUtils.MainThreadRunnable.
   */
  fun onOverlayAudioChange() {
    titleTextView?.let { textView ->
      val audioOverlay = audioComposition.audioOverlay
      // For example, an overlay with a title but an empty artist ends up with artist null, so only
      // the title is shown.
      val title: String? = audioOverlay?.fetchTitle()?.let { if (it.isEmpty()) null else it }
      val artist: String? = audioOverlay?.fetchArtist()?.let { if (it.isEmpty()) null else it }

      object : ThreadUtils.MainThreadRunnable() {
        public override fun run() {
          if (title != null && artist != null) {
            textView.text = textView.resources.getString(R.string.vesdk_audio_composition_title, title, artist)
          } else {
            textView.text = if (title == null) artist else title
          }
        }
      }.invoke()
    }


  }

  override fun canDetach(): Boolean {
    var canDetach = true
    // Detaching is only prevented when there is neither a video part nor a video source
    videoComposition.acquirePartListReadLock()
    try {
      if (videoComposition.videos.isEmpty() && loadState.videoSource?.sourceType == VideoSource.SOURCE_TYPE.EMPTY) {
        canDetach = false
      }
    } finally {
      videoComposition.releasePartListReadLock()
    }

    return canDetach
  }

  override fun onDetachPrevented(isCancel: Boolean?) {
    super.onDetachPrevented(isCancel)
    // After a blocked detach, the close request goes to the menu state.
    stateHandler[UiStateMenu::class].notifyCloseClicked()
  }

  /**
   * Nothing is reset here, so the overlay settings survive leaving the panel.
   */
  protected override fun onDetached() {
    // Do nothing
  }

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)

    val quickOptionListView = panelView.findViewById<HorizontalListView>(R.id.quickOptionList)
    if (quickOptionListView != null) {
      val optionList = createQuickOptionList()
      this.quickOptionList = optionList
      quickListAdapter.setData(optionList)
      quickListAdapter.setOnItemClickListener { dataSourceItem ->
        val id = (dataSourceItem as? OptionItem)?.getId() ?: -1
        when (id) {
          OPTION_PLAY_PAUSE -> if (videoState.isPlaying) {
            videoState.stopVideo()
          } else {
            videoState.startVideo()
          }
          // Delete clears the overlay, resets its start offset and sets the level back to equal
          // (0), then returns to the main menu.
          OPTION_DELETE -> {
            audioComposition.audioOverlay = null
            audioComposition.startInNanoseconds = 0
            audioComposition.audioLevel = 0f
            menuState.openMainMenu()
          }
        }
      }
      quickOptionListView.adapter = quickListAdapter
    }

    // Open the gallery if there is no audio
    if (audioComposition.audioOverlay == null) {
      menuState.openSubTool("imgly_tool_audio_gallery")
    }
  }


  protected open fun createQuickOptionList(): ArrayList<OptionItem> {
    return uiConfig.quickOptionList
  }

  /**
   * The panel shows when it is the menu's current tool and hides otherwise. The call returns early
   * while no toolView exists.
   */
  fun onUpdateVisibility(menu: UiStateMenu) {
    val toolView = this.toolView ?: return

    visibilityAnimationSet?.cancel()

    visibilityAnimationSet = if (menu.currentTool == this) {
      createShowAnimator(toolView)
    } else {
      createExitAnimator(toolView)
    }.also {
      it.start()
    }
  }

  /**
   * Only the play/pause toggle can be enabled, and only while the video is playing; every other
   * ToggleOption is disabled. Each toggle is invalidated so the list redraws it.
   */
  protected open fun onMenuChanged(historyState: HistoryState) {
    val optionList = quickOptionList ?: return
    for (item in optionList) {
      if (item is ToggleOption) {
        item.isEnabled = item.id == OPTION_PLAY_PAUSE && videoState.isPlaying
        quickListAdapter.invalidateItem(item)
      }
    }
  }

  override fun createShowAnimator(panelView: View): Animator {
    // With no overlay the panel is GONE, so the fade-in runs on a hidden view.
    panelView.visibility = if (audioComposition.audioOverlay == null) View.GONE else View.VISIBLE
    val animatorSet = AnimatorSet()
    // The panel fades in and slides up from its own height to 0 over 300 ms.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
        ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
    )
    animatorSet.addListener(SetHardwareAnimatedViews(panelView))
    animatorSet.duration = 300
    return animatorSet
  }

  protected override fun createExitAnimator(panelView: View): Animator {
    val animatorSet = AnimatorSet()
    // The exit fades from the current alpha rather than from 1, so cancelling a show midway does
    // not make the panel jump. The exit lasts 600 ms.
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", panelView.alpha, 0f),
        ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
    )
    animatorSet.addListener(SetHardwareAnimatedViews(panelView))
    animatorSet.duration = 600
    return animatorSet
  }


  companion object {
    const val TOOL_ID = "imgly_tool_audio_overlay_options"
    private val LAYOUT = R.layout.imgly_panel_tool_audio_composition

    /**
     * These ids are matched against OptionItem ids in the click listener and in onMenuChanged.
     */
    const val OPTION_PLAY_PAUSE = 0
    const val OPTION_DELETE = 1
  }

  override fun isCancelable(): Boolean {
    return false
  }

  /**
   * No Settings classes are listed as history settings for this panel.
   */
  override fun getHistorySettings(): Array<Class<out Settings<*>>> {
    return arrayOf()
  }
}
