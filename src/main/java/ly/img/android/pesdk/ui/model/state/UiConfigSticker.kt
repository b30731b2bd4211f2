package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.PersonalStickerAddItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.sticker.R
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * The configuration of the sticker tools: the sticker categories and the sticker colours.
 */
class UiConfigSticker(parcel: Parcel? = null) : ImglySettings(parcel), Parcelable {

  /** The categories of the sticker tool (StickerCategoryItem, CustomStickerCategoryItem). */
  var stickerLists: DataSourceIdItemList<AbstractIdItem> by value(
    default = DataSourceIdItemList<AbstractIdItem>(),
    revertStrategy = RevertStrategy.PRIMITIVE
  )

  var stickerColorList: DataSourceArrayList<ColorItem> by value(default = createColorList(), revertStrategy = RevertStrategy.PRIMITIVE)

  /**
   * Adds a sticker the user brought in to the personal category, which is created in front of the others
   * (with its add-from-gallery cell) on first use.
   */
  fun addToPersonalStickerList(item: ImageStickerItem) {
    val category = stickerLists.findById(PERSONAL_CATEGORY_ID) as StickerCategoryItem?
      ?: StickerCategoryItem(PERSONAL_CATEGORY_ID, R.string.pesdk_sticker_category_name_custom,
        ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_add), listOf(PersonalStickerAddItem())
      ).also { stickerLists.add(0, it) }
    category.stickerList.add(minOf(1, category.stickerList.size), item)
  }

  override fun hasChanges(): Boolean = false

  override fun hasNonDefaults(): Boolean = false

  public override fun clone(): Any = super.clone()

  companion object {
    const val PERSONAL_CATEGORY_ID = "imgly_sticker_category_personal"

    @JvmField
    val CREATOR: Parcelable.Creator<UiConfigSticker> = object : Parcelable.Creator<UiConfigSticker> {
      override fun createFromParcel(source: Parcel) = UiConfigSticker(source)
      override fun newArray(size: Int) = arrayOfNulls<UiConfigSticker>(size)
    }
  }
}
