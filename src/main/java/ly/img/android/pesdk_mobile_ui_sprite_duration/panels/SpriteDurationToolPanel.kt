/*
 * Panel for editing when the selected sprite layer starts and ends in the video. preAttach
 * connects the trim slider's four time callbacks to the sprite, which is read again on every call.
 * onAttached builds the quick option bar and sends taps to play/pause, undo or redo.
 * onSettingsChangedEvents, onPlayStateChanged and onMenuChanged keep the slider and the bar in
 * step with state changes.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews
import ly.img.android.pesdk_mobile_ui_sprite_duration.R

/**
 * Sets when the selected sprite (sticker, text, text design) shows in the video: the trim slider edits
 * the sprite's start and end time. Quick options: 0 play/pause, 1 undo, 2 redo.
 */
open class SpriteDurationToolPanel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

  /**
   * Both are fetched once, when the panel is built, and are then read by the slider callbacks and
   * the option handlers.
   */
  private val layerListSettings: LayerListSettings = stateHandler[LayerListSettings::class]
  private val videoState: VideoState = stateHandler[VideoState::class]

  /**
   * Set in preAttach. It stays null if the layout has no trimSlider view, and then
   * onSettingsChangedEvents redraws nothing.
   */
  private var trimSlider: TrimSlider? = null
  /**
   * Created in onAttached. Until then, onPlayStateChanged and onMenuChanged change the items but
   * redraw nothing.
   */
  private var quickListAdapter: DataSourceListAdapter? = null
  /**
   * Two groups go to fillListSpacedByGroups: the play/pause toggle, then undo and redo. Their ids
   * are the constants that the click listener and the state handlers match.
   */
  private val quickOptionList = DataSourceArrayList<OptionItem>().apply {
    SpaceItem.fillListSpacedByGroups(list = this, groups = listOf<List<OptionItem>>(
      listOf(ToggleOption(OPTION_PLAY_PAUSE, ly.img.android.pesdk.ui.R.string.pesdk_editor_title_name,
        ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_play_pause_option))),
      listOf(
        HistoryOption(OPTION_UNDO, ly.img.android.pesdk.ui.R.drawable.imgly_icon_undo, false),
        HistoryOption(OPTION_REDO, ly.img.android.pesdk.ui.R.drawable.imgly_icon_redo, false)
      )
    ))
  }

  /**
   * Read again on every access, so it is null while nothing, or a layer that is not a sprite, is
   * selected. The slider callbacks then fall back to start 0 and end at the video duration, or
   * skip the write.
   */
  private val sprite: SpriteLayerSettings?
    get() = layerListSettings.selected as? SpriteLayerSettings

  override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_sprite_duration

  /**
   * LayerListSettings is the only settings class listed here, and the edited sprite is reached
   * through it.
   */
  override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(LayerListSettings::class.java)

  override fun preAttach(context: Context?, view: View) {
    super.preAttach(context, view)
    trimSlider = view.findViewById<TrimSlider>(R.id.trimSlider)?.also { slider ->
      slider.getStartTimeInNanoseconds = { sprite?.startTimeInNano ?: 0L }
      // The new start is kept between 0 and the sprite's end. Example: a 10 s video and an open
      // end (negative endTimeInNano); a start of 12 s is stored as 10 s, and -1 s as 0.
      slider.setStartTimeInNanoseconds = { time -> sprite?.let { it.startTimeInNano = time.coerceIn(0L, endTime(it)) } }
      // Goes through endTime, so an open end reads as the video duration.
      slider.getEndTimeInNanoseconds = { sprite?.let { endTime(it) } ?: videoState.durationInNano }
      // The new end is kept between the current start and the video duration. Example: start 3 s,
      // duration 10 s; 2 s becomes 3 s and 15 s becomes 10 s.
      slider.setEndTimeInNanoseconds = { time -> sprite?.let { it.endTimeInNano = time.coerceIn(it.startTimeInNano, videoState.durationInNano) } }
    }
  }

  /** The end of the sprite, the end of the video if it has none. */
  private fun endTime(sprite: SpriteLayerSettings): Long =
    sprite.endTimeInNano.let { if (it < 0L) videoState.durationInNano else it }

  override fun onAttached(context: Context, panelView: View) {
    super.onAttached(context, panelView)
    quickListAdapter = DataSourceListAdapter().also {
      it.setData(quickOptionList)
      // Items that are not OptionItems give a null id, which matches no branch, so taps on them do
      // nothing.
      it.setOnItemClickListener { item ->
        when ((item as? OptionItem)?.id) {
          // Only starts or stops playback; onPlayStateChanged sets the toggle's look, not this
          // line.
          OPTION_PLAY_PAUSE -> if (videoState.isPlaying()) videoState.stopVideo() else videoState.startVideo()
          OPTION_UNDO -> undoLocalState()
          OPTION_REDO -> redoLocalState()
        }
      }
      // If the layout has no list view, the adapter is still kept but is shown nowhere.
      panelView.findViewById<HorizontalListView>(R.id.quickOptionList)?.adapter = it
    }
  }

  /** The sprite's times changed (by the slider or the trim): an undo step, and the slider redraws. */
  fun onSettingsChangedEvents() {
    // postInvalidate queues a redraw and may also be called off the main thread.
    trimSlider?.postInvalidate()
    saveLocalState()
  }

  fun onPlayStateChanged() {
    for (item in quickOptionList) {
      if (item is ToggleOption && item.id == OPTION_PLAY_PAUSE) {
        // The toggle's enabled flag mirrors whether the video is playing. invalidateItem redraws
        // just that item.
        item.isEnabled = videoState.isPlaying()
        quickListAdapter?.invalidateItem(item)
      }
    }
  }

  fun onMenuChanged(historyState: HistoryState) {
    for (item in quickOptionList) {
      if (item is ToggleOption && (item.id == OPTION_UNDO || item.id == OPTION_REDO)) {
        // Enabled when the history has an undo or redo step at this panel's historyLevel.
        item.isEnabled = if (item.id == OPTION_UNDO) historyState.hasUndoState(historyLevel) else historyState.hasRedoState(historyLevel)
        quickListAdapter?.invalidateItem(item)
      }
    }
    // Also refreshes the play state, so one call updates every option handled here.
    onPlayStateChanged()
  }

  /**
   * Fades in while sliding up by the panel's own height, over 300 ms. If the view has no height
   * yet, the slide is zero and only the fade shows.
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
   * The reverse of the show animation: fades out and slides down by the panel's height over 300
   * ms.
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
   * Nothing is released here. preAttach and onAttached replace trimSlider and quickListAdapter on
   * the next attach.
   */
  override fun onDetached() {}

  companion object {
    /**
     * The same key that InitUiSpriteDuration registers this panel under.
     */
    const val TOOL_ID = "imgly_tool_sprite_duration"

    const val OPTION_PLAY_PAUSE = 0
    const val OPTION_UNDO = 1
    const val OPTION_REDO = 2
  }
}
