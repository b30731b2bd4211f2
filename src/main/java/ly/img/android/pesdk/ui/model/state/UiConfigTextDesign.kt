/*
 * Holds the text design tool's settings as delegated ImglySettings values: the design layouts, an
 * option bar, a quick-option bar and a text colour list. Each has a default built at creation and
 * is reverted with RevertStrategy.PRIMITIVE. The colour list reuses createColorList with the
 * design colour cell and TextDesignColorViewHolder. onCreate drops the duration option unless the
 * product is VESDK, and CREATOR rebuilds the object from a Parcel.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksLight
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.ui.panels.item.TextDesignColorOptionItem
import ly.img.android.pesdk.ui.panels.item.TextDesignInvertOption
import ly.img.android.pesdk.ui.panels.item.TextDesignItem
import ly.img.android.pesdk.ui.panels.item.TextDesignQuickOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.text_design.R
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.ui.viewholder.TextDesignColorViewHolder
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * The configuration of the text design tools: the layouts, the colours and the option bars.
 */
class UiConfigTextDesign(parcel: Parcel? = null) : ImglySettings(parcel), Parcelable {

  /**
   * The default has a single entry, BlocksLight. When no layout was chosen,
   * UiStateTextDesign.getLatestUsedLayoutId takes first() of this list, which throws on an empty
   * list.
   */
  var textDesignList: DataSourceIdItemList<TextDesignItem> by value(
    default = DataSourceIdItemList<TextDesignItem>().apply {
      add(TextDesignItem(TextDesignBlocksLight.ID, R.string.pesdk_textDesign_asset_blocksLight, ImageSource.create(R.drawable.imgly_icon_text_design_blocks_light)))
    },
    revertStrategy = RevertStrategy.PRIMITIVE
  )

  /** The option bar of a selected text design: 6 colour, 7 layout, 8 duration. */
  var optionList: DataSourceArrayList<OptionItem> by value(
    default = DataSourceArrayList<OptionItem>().apply {
      // The options are added as layout (7), colour (6), then duration (8), so their ids do not
      // follow their list positions.
      add(OptionItem(7, R.string.pesdk_textDesign_button_layout, ImageSource.create(R.drawable.imgly_icon_option_text_design_layout)))
      add(TextDesignColorOptionItem(6, 0))
      add(OptionItem(8, R.string.pesdk_textDesign_button_duration, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_option_sprite_duration)))
    },
    revertStrategy = RevertStrategy.PRIMITIVE
  )

  /** The quick options of a selected text design: 0 invert, 1 to front, 2 delete, 3 undo, 4 redo, 5 add. */
  var quickOptionList: DataSourceArrayList<OptionItem> by value(
    default = DataSourceArrayList<OptionItem>().apply {
      // SpaceItem.fillListSpacedByGroups appends the groups in order: ids 0 and 5, then 3 and 4,
      // then 1 and 2.
      SpaceItem.fillListSpacedByGroups(list = this, groups = listOf<List<OptionItem>>(
        listOf(TextDesignInvertOption(0), TextDesignQuickOption(5)),
        listOf(
          HistoryOption(3, ly.img.android.pesdk.ui.R.drawable.imgly_icon_undo, false),
          HistoryOption(4, ly.img.android.pesdk.ui.R.drawable.imgly_icon_redo, false)
        ),
        listOf(
          ToggleOption(1, R.string.pesdk_textDesign_button_bringToFront, ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_to_front)),
          TextDesignQuickOption(2)
        )
      ))
    },
    revertStrategy = RevertStrategy.PRIMITIVE
  )

  /**
   * Passing a view holder class makes createColorList use the four-argument ColorItem with the
   * design colour cell. UiStateTextDesign.getLatestUsedTextColor falls back to this list's first
   * colour, or to white when the list is empty.
   */
  var textColorList: DataSourceArrayList<ColorItem> by value(
    default = createColorList(R.layout.imgly_design_color_item, TextDesignColorViewHolder::class.java),
    revertStrategy = RevertStrategy.PRIMITIVE
  )

  override fun onCreate() {
    super.onCreate()
    // Outside VESDK, removeAll drops every option whose id is 8, leaving layout and colour. In
    // VESDK all three defaults stay.
    if (product != IMGLYProduct.VESDK) {
      // The duration of a design only matters in a video.
      optionList.removeAll { it.id == 8 }
    }
  }

  /**
   * This and hasNonDefaults always return false, so these settings never report changes or
   * non-default values.
   */
  override fun hasChanges(): Boolean = false

  override fun hasNonDefaults(): Boolean = false

  public override fun clone(): Any = super.clone()

  companion object {
    // createFromParcel passes the parcel to the constructor; newArray returns an array of nulls of
    // the requested size.
    @JvmField
    val CREATOR: Parcelable.Creator<UiConfigTextDesign> = object : Parcelable.Creator<UiConfigTextDesign> {
      override fun createFromParcel(source: Parcel) = UiConfigTextDesign(source)
      override fun newArray(size: Int) = arrayOfNulls<UiConfigTextDesign>(size)
    }
  }
}
