/*
 * Holds the text tool's settings as delegated ImglySettings values, each with a default list built
 * when the object is created and reverted with RevertStrategy.PRIMITIVE. Both font lists are
 * filled from DEFAULT_FONTS, with display names derived by fontName. The colour lists come from
 * the file-level createColorList, which turns each DEFAULT_COLORS pair into a ColorItem. After
 * creation, onCreate trims the duration option from the option bar unless the product is VESDK.
 * CREATOR rebuilds the settings from a Parcel through the constructor.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.ui.panels.item.TextStickerColorOption
import ly.img.android.pesdk.ui.panels.item.TextStickerOption
import ly.img.android.pesdk.ui.panels.item.TextStickerQuickOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * The configuration of the text tools: fonts, colours and the option bars of a text.
 */
class UiConfigText(parcel: Parcel? = null) : ImglySettings(parcel), Parcelable {

  /**
   * The default holds one FontItem per DEFAULT_FONTS id, in that order, each named through
   * fontName, e.g. "imgly_font_bungee_inline" gives "Bungee Inline".
   */
  var fontList: DataSourceIdItemList<FontItem> by value(
    default = DataSourceIdItemList<FontItem>().apply { DEFAULT_FONTS.forEach { add(FontItem(it, fontName(it))) } },
    revertStrategy = RevertStrategy.PRIMITIVE
  )

  /**
   * The default is built exactly like fontList's, but from new list and item objects, so editing
   * one list does not alter the other.
   */
  var fontPreviewList: DataSourceIdItemList<FontItem> by value(
    default = DataSourceIdItemList<FontItem>().apply { DEFAULT_FONTS.forEach { add(FontItem(it, fontName(it))) } },
    revertStrategy = RevertStrategy.PRIMITIVE
  )

  /**
   * The default holds every DEFAULT_COLORS entry in array order, in the plain colour cell.
   */
  var textColorList: DataSourceArrayList<ColorItem> by value(default = createColorList(), revertStrategy = RevertStrategy.PRIMITIVE)

  /**
   * The same default colours with an entry labelled transparent, ColorAsset(0), inserted at index
   * 0, so it comes first and every other colour shifts back by one.
   */
  var backgroundColorList: DataSourceArrayList<ColorItem> by value(
    default = createColorList().apply { add(0, ColorItem(R.string.pesdk_common_title_transparentColor, ColorAsset(0))) },
    revertStrategy = RevertStrategy.PRIMITIVE
  )

  /** The option bar of a selected text; ids as in [TextStickerOption]. */
  var optionList: DataSourceArrayList<OptionItem> by value(
    default = DataSourceArrayList<OptionItem>().apply {
      // The numbers are option ids. Id 13 is the one onCreate drops outside VESDK, so outside
      // VESDK this bar holds six options.
      add(TextStickerOption(2))
      add(TextStickerColorOption(3, 0))
      add(TextStickerColorOption(4, 0))
      add(TextStickerOption(5))
      add(TextStickerOption(6))
      add(TextStickerOption(7))
      add(TextStickerOption(13))
    },
    revertStrategy = RevertStrategy.PRIMITIVE
  )

  /** The quick options of a selected text. */
  var quickOptionList: DataSourceArrayList<OptionItem> by value(
    default = DataSourceArrayList<OptionItem>().apply {
      // fillListSpacedByGroups appends three groups to this list in order: the two quick options 0
      // and 1, undo and redo, then the bring-to-front toggle with quick option 9.
      SpaceItem.fillListSpacedByGroups(list = this, groups = listOf<List<OptionItem>>(
        listOf(TextStickerQuickOption(0), TextStickerQuickOption(1)),
        listOf(
          HistoryOption(11, R.drawable.imgly_icon_undo, false),
          HistoryOption(12, R.drawable.imgly_icon_redo, false)
        ),
        listOf(ToggleOption(8, ly.img.android.pesdk.ui.text.R.string.pesdk_text_button_bringToFront, ImageSource.create(R.drawable.imgly_icon_to_front)), TextStickerQuickOption(9))
      ))
    },
    revertStrategy = RevertStrategy.PRIMITIVE
  )

  /**
   * Trims the default option bar by product once the settings exist, after super.onCreate() has
   * run.
   */
  override fun onCreate() {
    super.onCreate()
    // removeAll with a predicate deletes every option whose id is 13, not just the first match. In
    // VESDK the bar keeps all seven defaults.
    if (product != IMGLYProduct.VESDK) {
      // The duration of a text only matters in a video.
      optionList.removeAll { it.id == 13 }
    }
  }

  /**
   * This and hasNonDefaults always return false, so these settings never report changes or
   * non-default values, whatever the lists hold.
   */
  override fun hasChanges(): Boolean = false

  override fun hasNonDefaults(): Boolean = false

  /**
   * Widens clone to public; the copy is whatever ImglySettings.clone produces.
   */
  public override fun clone(): Any = super.clone()

  /**
   * fontName strips the "imgly_font_" prefix, splits on underscores and upper-cases the first
   * character of each word. An id without the prefix keeps it in its name.
   */
  companion object {
    /** "imgly_font_open_sans_bold" → "Open Sans Bold" */
    private fun fontName(id: String) = id.removePrefix("imgly_font_").split('_').joinToString(" ") { it.replaceFirstChar(Char::titlecase) }

    // This order becomes the order of both font lists' defaults.
    private val DEFAULT_FONTS = listOf(
      "imgly_font_open_sans_bold", "imgly_font_bungee_inline", "imgly_font_outfit_bold", "imgly_font_lexend_bold",
      "imgly_font_permanent_marker", "imgly_font_roboto_black_italic", "imgly_font_roboto_light_italic"
    )

    // createFromParcel hands the parcel to the constructor and so to ImglySettings; newArray
    // returns an array of nulls of the requested size.
    @JvmField
    val CREATOR: Parcelable.Creator<UiConfigText> = object : Parcelable.Creator<UiConfigText> {
      override fun createFromParcel(source: Parcel) = UiConfigText(source)
      override fun newArray(size: Int) = arrayOfNulls<UiConfigText>(size)
    }
  }
}

/**
 * Pairs of a colour-name resource and an ARGB value. Literals such as 0xFFFFFFFF exceed Int's
 * range in Kotlin, so they are Longs; createColorList's toInt() keeps the low 32 bits, turning
 * 0xFFFFFFFF into -1. The array order is the order of every colour list built from it.
 */
private val DEFAULT_COLORS = arrayOf(
  R.string.pesdk_common_title_whiteColor to 0xFFFFFFFF, R.string.pesdk_common_title_grayColor to 0xFF7E7E7E,
  R.string.pesdk_common_title_blackColor to 0xFF000000, R.string.pesdk_common_title_lightBlueColor to 0xFF66B2FF,
  R.string.pesdk_common_title_blueColor to 0xFF0047FF, R.string.pesdk_common_title_purpleColor to 0xFF6B23C1,
  R.string.pesdk_common_title_orchidColor to 0xFFC96ED6, R.string.pesdk_common_title_pinkColor to 0xFFFF5EA8,
  R.string.pesdk_common_title_redColor to 0xFFE21B1B, R.string.pesdk_common_title_orangeColor to 0xFFFF7A00,
  R.string.pesdk_common_title_goldColor to 0xFFFFBF00, R.string.pesdk_common_title_yellowColor to 0xFFFFEB00,
  R.string.pesdk_common_title_oliveColor to 0xFF8BA500, R.string.pesdk_common_title_greenColor to 0xFF1FAA00,
  R.string.pesdk_common_title_aquamarinColor to 0xFF00C7B4
)

/**
 * The editor's default colours as a colour list, in the given cell (the plain colour cell by default).
 */
internal fun createColorList(
  layout: Int = R.layout.imgly_list_item_color,
  viewHolder: Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>>? = null
) = DataSourceArrayList<ColorItem>().apply {
  // When viewHolder is null the layout argument is not passed on, so a custom layout only takes
  // effect together with a view holder class.
  DEFAULT_COLORS.forEach { (name, color) ->
    add(if (viewHolder == null) ColorItem(name, ColorAsset(color.toInt())) else ColorItem(name, ColorAsset(color.toInt()), layout, viewHolder))
  }
}
