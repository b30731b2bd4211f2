/*
 * A quick option for inverting a text design, whose icon shows the current inverted state. It
 * starts with the disabled icon, and setInvertedState swaps thumbnailSource between the enabled
 * and disabled icons. hasStaticThumbnail returns false because the thumbnail can change after the
 * option is created.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.text_design.R;

/**
 * The quick option that inverts a text design; its icon shows whether the design is inverted.
 */
public class TextDesignInvertOption extends OptionItem {

  public static final Parcelable.Creator<TextDesignInvertOption> CREATOR = new Parcelable.Creator<TextDesignInvertOption>() {
    @Override
    public TextDesignInvertOption createFromParcel(Parcel source) {
      return new TextDesignInvertOption(source);
    }

    @Override
    public TextDesignInvertOption[] newArray(int size) {
      return new TextDesignInvertOption[size];
    }
  };

  public TextDesignInvertOption(int id) {
    // A new option always shows the not-inverted icon, so call setInvertedState to match the
    // design's actual state.
    super(id, R.string.pesdk_textDesign_button_invert, ImageSource.create(R.drawable.imgly_icon_option_text_design_inverted_disabled));
  }

  protected TextDesignInvertOption(Parcel in) {
    super(in);
  }

  public void setInvertedState(boolean inverted) {
    // Creates a new source on each call. The flag itself is not stored; only the icon reflects it.
    thumbnailSource = ImageSource.create(inverted
        ? R.drawable.imgly_icon_option_text_design_inverted_enabled
        : R.drawable.imgly_icon_option_text_design_inverted_disabled);
  }

  @Override
  public int getLayout() {
    // Uses the quick option layout from the shared ui module, not from the text design module's
    // resources.
    return ly.img.android.pesdk.ui.R.layout.imgly_list_item_quick_option;
  }

  @Override
  public boolean hasStaticThumbnail() {
    return false;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }
}
