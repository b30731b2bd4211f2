package ly.img.android.pesdk.ui.sticker.custom;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment shown in the sticker panel for a custom sticker category (e.g. the GIF sticker feed).
 * It hands the sticker the user picks to its {@link CustomStickerSelectedListener}.
 */
public class CustomStickersFragment extends Fragment {

    @Nullable
    private CustomStickerSelectedListener stickerSelectedListener;

    public void setStickerSelectedListener(@Nullable CustomStickerSelectedListener listener) {
        this.stickerSelectedListener = listener;
    }

    @Nullable
    public CustomStickerSelectedListener getStickerSelectedListener() {
        return stickerSelectedListener;
    }

    /**
     * Called when the sticker panel closes.
     */
    public void onStickerPanelClosed() {
    }
}
