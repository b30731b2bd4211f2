/*
 * Holds the editor's main menu configuration: the tool items, the quick option bar, an initial
 * tool, and whether a lone tool opens directly. In onCreate it first replaces the video-only quick
 * options outside VESDK. Then, if no tools were set beforehand, it fills the tool list from
 * enabled features whose panel classes are present at runtime. Every path that changes the tool
 * list ends in setSingleToolId, which writes the single tool id, or null, into UiStateMenu. That
 * means UiStateMenu must be obtainable through getStateModel whenever onCreate or setToolList
 * runs.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.kotlin_extension.throwIfClassNotPresent
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.FocusToolPanel
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import ly.img.android.pesdk.ui.panels.TextDesignToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

class UiConfigMainMenu(parcel: Parcel? = null) : ImglySettings(parcel), Parcelable {

  /**
   * Read back by getInitialTool; when single tool mode applies it is kept but only triggers a
   * warning.
   */
  private var initialToolValue: String? by value(null)

  /**
   * The setter is private, so outside code replaces the list only through the setToolList
   * overloads, which keep UiStateMenu.singleToolId in step with it.
   */
  var toolList: DataSourceIdItemList<ToolItem> by value(DataSourceIdItemList<ToolItem>())
    private set

  /**
   * Only these ids qualify for single tool mode. A list holding just the sticker, text, text
   * design, frame or audio tool therefore never enters that mode.
   */
  private val singleToolUseTools: Set<String> = setOf(
    "imgly_tool_composition", "imgly_tool_trim", TRANSFORM_TOOL_ID, "imgly_tool_filter", "imgly_tool_adjustment",
    "imgly_tool_focus", "imgly_tool_overlay", "imgly_tool_brush")


  /**
   * Should the editor show only one tool?
   * @see UiConfigMainMenu.isInSingleToolMode
   */
  var singleToolUse: Boolean by value(true)

  var showConfirmCloseDialog: Boolean by value(true)

  /**
   * The quick options of the main menu, grouped and separated by space items.
   * The ids 2 (play/pause) and 3 (mute) are video only options.
   */
  var quickOptionsList: DataSourceArrayList<OptionItem> by value(
    default = DataSourceArrayList<OptionItem>().apply {
      // Builds three groups in order: background removal with mute, play/pause alone, then undo
      // and redo. The numeric ids are what onCreate matches when it strips video options.
      SpaceItem.fillListSpacedByGroups(list = this, groups = listOf<List<OptionItem>>(
        listOf<OptionItem>(
          ToggleOption(4, R.string.pesdk_common_remove_bg, ImageSource.create(R.drawable.imgly_icon_bgremoval)),
          ToggleOption(3, R.string.pesdk_editor_title_name, ImageSource.create(R.drawable.imgly_icon_mute_unmute))
        ),
        listOf<OptionItem>(ToggleOption(2, R.string.pesdk_editor_title_name, ImageSource.create(R.drawable.imgly_icon_play_pause_option))),
        listOf<OptionItem>(
          HistoryOption(0, R.drawable.imgly_icon_undo, false),
          HistoryOption(1, R.drawable.imgly_icon_redo, false)
        )
      ))
    },
    revertStrategy = RevertStrategy.PRIMITIVE
  )

  /**
   * Widens clone to public and returns whatever ImglySettings.clone produces.
   */
  public override fun clone(): Any {
    return super.clone()
  }

  override fun onCreate() {
    super.onCreate()
    // Outside VESDK, items with ids 2 and 3 are swapped for SpaceItem in place rather than
    // removed. This keeps the list size, and so the loop's index range, unchanged while it runs.
    if (product != IMGLYProduct.VESDK) {
      // Mute and play/pause options are only useful for videos
      for (i in 0 until quickOptionsList.size) {
        val item = quickOptionsList[i]
        if (item.id == 3 || item.id == 2)
          quickOptionsList[i] = SpaceItem()
      }
    }
    // Defaults are built only when the list is empty. A list given earlier through setToolList or
    // restored from a parcel is left as is. The order of the adds below is the order of the menu.
    if (toolList.size == 0) {
      var isVideoTool = false

      if (product == IMGLYProduct.VESDK) {
        //VESDK
        if (hasFeature(Feature.COMPOSITION)) {
          // isVideoTool is true only if the composition panel class is found and its item is
          // added. Example: with COMPOSITION and TRIM both enabled, a present composition class
          // yields only the composition item. A missing composition class lets the trim check
          // below run.
          isVideoTool = try {
            // When the module's class is absent, the NoClassDefFoundError caught below skips this
            // tool. The same pattern guards every tool that follows.
            throwIfClassNotPresent(VideoCompositionToolPanel::class)
            toolList.add(ToolItem("imgly_tool_composition", ly.img.android.pesdk.ui.video_composition.R.string.vesdk_video_composition_title_name, ImageSource.create(R.drawable.imgly_icon_tool_video_composition)))
            true
          } catch (exception: NoClassDefFoundError) {
            false
          }
        }

        // Trim is offered only when composition was not added, so at most one of the two appears.
        if (hasFeature(Feature.TRIM) && !isVideoTool) {
          try {
            throwIfClassNotPresent(VideoTrimToolPanel::class)
            toolList.add(ToolItem("imgly_tool_trim", ly.img.android.pesdk.ui.video_trim.R.string.vesdk_video_trim_title_name, ImageSource.create(R.drawable.imgly_icon_tool_trim)))
          } catch (exception: NoClassDefFoundError) {
          }
        }

        if (hasFeature(Feature.AUDIO)) {
          try {
            throwIfClassNotPresent(AudioOverlayOptionsToolPanel::class)
            toolList.add(ToolItem("imgly_tool_audio_overlay_options", ly.img.android.pesdk.ui.audio_composition.R.string.vesdk_audio_composition_title_name, ImageSource.create(R.drawable.imgly_icon_tool_audio)))
          } catch (exception: NoClassDefFoundError) {
          }
        }
      }

      // The checks from here on apply to every product. For VESDK they follow any video tools
      // already added.
      if (hasFeature(Feature.TRANSFORM)) {
        try {
          throwIfClassNotPresent(TransformToolPanel::class)
          toolList.add(ToolItem(TRANSFORM_TOOL_ID, ly.img.android.pesdk.ui.transform.R.string.pesdk_transform_title_name, ImageSource.create(R.drawable.imgly_icon_tool_transform)))
        } catch (exception: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.FILTER)) {
        try {
          throwIfClassNotPresent(FilterToolPanel::class)
          toolList.add(ToolItem("imgly_tool_filter", ly.img.android.pesdk.ui.filter.R.string.pesdk_filter_title_name, ImageSource.create(R.drawable.imgly_icon_tool_filters)))
        } catch (exception: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.ADJUSTMENTS)) {
        try {
          throwIfClassNotPresent(AdjustmentToolPanel::class)
          toolList.add(ToolItem("imgly_tool_adjustment", ly.img.android.pesdk.ui.adjustment.R.string.pesdk_adjustments_title_name, ImageSource.create(R.drawable.imgly_icon_tool_adjust)))
        } catch (exception: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.FOCUS)) {
        try {
          throwIfClassNotPresent(FocusToolPanel::class)
          toolList.add(ToolItem("imgly_tool_focus", ly.img.android.pesdk.ui.focus.R.string.pesdk_focus_title_name, ImageSource.create(R.drawable.imgly_icon_tool_focus)))
        } catch (exception: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.STICKER)) {
        try {
          throwIfClassNotPresent(StickerToolPanel::class)
          toolList.add(ToolItem("imgly_tool_sticker_selection", ly.img.android.pesdk.ui.sticker.R.string.pesdk_sticker_title_name, ImageSource.create(R.drawable.imgly_icon_tool_sticker)))
        } catch (exception: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.TEXT)) {
        try {
          throwIfClassNotPresent(TextToolPanel::class)
          toolList.add(ToolItem("imgly_tool_text", ly.img.android.pesdk.ui.text.R.string.pesdk_text_title_name, ImageSource.create(R.drawable.imgly_icon_tool_text)))
        } catch (exception: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.TEXT_DESIGN)) {
        try {
          throwIfClassNotPresent(TextDesignToolPanel::class)
          toolList.add(ToolItem("imgly_tool_text_design", ly.img.android.pesdk.ui.text_design.R.string.pesdk_textDesign_title_name, ImageSource.create(R.drawable.imgly_icon_tool_text_design)))
        } catch (exception: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.OVERLAY)) {
        try {
          throwIfClassNotPresent(OverlayToolPanel::class)
          toolList.add(ToolItem("imgly_tool_overlay", ly.img.android.pesdk.ui.overlay.R.string.pesdk_overlay_title_name, ImageSource.create(R.drawable.imgly_icon_tool_overlay)))
        } catch (exception: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.FRAME)) {
        try {
          throwIfClassNotPresent(FrameOptionToolPanel::class)
          toolList.add(ToolItem("imgly_tool_frame", ly.img.android.pesdk.ui.frame.R.string.pesdk_frame_title_name, ImageSource.create(R.drawable.imgly_icon_tool_frame)))
        } catch (exception: NoClassDefFoundError) {
        }
      }
      if (hasFeature(Feature.BRUSH)) {
        try {
          throwIfClassNotPresent(BrushToolPanel::class)
          toolList.add(ToolItem("imgly_tool_brush", ly.img.android.pesdk.ui.brush.R.string.pesdk_brush_title_name, ImageSource.create(R.drawable.imgly_icon_tool_brush)))
        } catch (exception: NoClassDefFoundError) {
        }

      }
    }
    // Runs whether the list was prefilled or just built, so UiStateMenu sees the final list.
    setSingleToolId()
  }

  /**
   * Replaces the whole list with the given items in argument order. It then recomputes the single
   * tool id, exactly as the List overload does.
   */
  fun setToolList(vararg toolList: ToolItem) {
    this.toolList.set(listOf(*toolList))

    setSingleToolId()
  }

  fun setToolList(toolList: List<ToolItem>) {
    this.toolList.set(toolList)

    setSingleToolId()
  }

  fun getInitialTool(): String? {
    return initialToolValue
  }

  /**
   * The value is stored even in single tool mode; only a warning is logged. The check uses the
   * current tool list, so setting tools afterwards leads setSingleToolId to log the same warning.
   */
  fun setInitialTool(initialTool: String) {
    initialToolValue = initialTool
    if (isInSingleToolMode()) {
      Log.w("IMG.LY", "Initial tool is ignored while in single tool mode")
    }
  }

  /**
   * Returns `true` if [singleToolUse] is enabled and exactly one tool is configured,
   * which supports the single tool mode, otherwise `false`.
   * @see [UiStateMenu.setSingleToolId]
   */
  fun isInSingleToolMode(): Boolean = singleToolUse
      && toolList.size == 1
      && singleToolUseTools.contains(toolList.single().id)

  /**
   * Example: with singleToolUse true and a list of only the filter tool, singleToolId becomes
   * "imgly_tool_filter". A list of only the sticker tool, or of two tools, sets it to null.
   * single() cannot throw here because isInSingleToolMode has already checked for exactly one
   * item.
   */
  private fun setSingleToolId() {
    val uiStateMenu = getStateModel(UiStateMenu::class)
    uiStateMenu.singleToolId = if (isInSingleToolMode()) toolList.single().id else null
    // Warns only when an initial tool was set and one tool will open directly anyway.
    if (initialToolValue != null && isInSingleToolMode()) {
      Log.w("IMG.LY", "Initial tool is ignored while in single tool mode")
    }
  }

  /**
   * Returns false regardless of field values, as does hasNonDefaults below.
   */
  override fun hasChanges(): Boolean = false

  override fun hasNonDefaults(): Boolean = false

  companion object {

    /**
     * Used both in singleToolUseTools and for the transform item that onCreate adds, so the two
     * always match.
     */
    val TRANSFORM_TOOL_ID = "imgly_tool_transform"

    /**
     * Required by Parcelable. createFromParcel passes the parcel to the constructor, which hands
     * it to ImglySettings to restore the delegated values.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<UiConfigMainMenu> = object : Parcelable.Creator<UiConfigMainMenu> {
      override fun createFromParcel(source: Parcel): UiConfigMainMenu {
        return UiConfigMainMenu(source)
      }

      override fun newArray(size: Int): Array<UiConfigMainMenu?> {
        return arrayOfNulls(size)
      }
    }
  }
}
