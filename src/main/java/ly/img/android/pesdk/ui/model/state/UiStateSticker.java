/*
 * Keeps the sticker tool's selection: the chosen image sticker asset and the index of the chosen
 * category, which starts at 0. Only the category setter dispatches an event, so listeners hear
 * about category changes but not about asset changes.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

/**
 * UI state of the sticker tool: the selected sticker asset and the selected category.
 *
 *
 * @ingroup PESDK_UI_STATES
 */
public class UiStateSticker extends ImglyState {
  private ImageStickerAsset selectedMetadataImageStickerAsset;
  private int selectedCategory = 0;

  public ImageStickerAsset getSelectedMetadataImageStickerAsset() {
    return selectedMetadataImageStickerAsset;
  }

  public void setSelectedMetadataImageStickerAsset(ImageStickerAsset selectedMetadataImageStickerAsset) {
    this.selectedMetadataImageStickerAsset = selectedMetadataImageStickerAsset;
  }

  public int getSelectedCategory() {
    return selectedCategory;
  }

  /**
   * No range check is made on the index.
   */
  public void setSelectedCategory(int selectedCategory) {
    this.selectedCategory = selectedCategory;
    // Dispatched on every call, even when the new index equals the old one.
    dispatchEvent(UiStateSticker.Event.SELECTED_CATEGORY_CHANGED);
  }

  /**
   * Events send by {@link UiStateSticker}
   */
  public static final class Event {
    private static final String CLASS = "UiStateSticker.";
    /**
     * Builds the key as the "UiStateSticker." prefix plus the event name, the same "State.EVENT"
     * form that the event accessors use as map keys.
     */
    public static final String SELECTED_CATEGORY_CHANGED = CLASS + "SELECTED_CATEGORY_CHANGED";
  }

}
