package ly.img.android.pesdk.ui.sticker.custom;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Told which sticker the user picked in a {@link CustomStickersFragment}.
 */
public interface CustomStickerSelectedListener {
    void onStickerSelected(ImageSource imageSource);
}
