/*
 * Turns the text design's list of font ids into font assets, in the same order, by asking its
 * asset config for each id.
 */
package ly.img.android.pesdk.backend.text_design.layout;

import java.util.List;

import kotlin.jvm.functions.Function0;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;

/**
 * Resolves the font ids of a text design to its fonts (the initializer of {@code TextDesign.fonts}).
 */
public final class TextDesignFontsLoader implements Function0<FontAsset[]> {
  private final TextDesign textDesign;

  public TextDesignFontsLoader(TextDesign textDesign) {
    this.textDesign = textDesign;
  }

  @Override
  public FontAsset[] invoke() {
    AssetConfig assetConfig = textDesign.getAssetConfig();
    List<String> ids = textDesign.getFontIdentifiers();
    // One slot per id, so font i belongs to id i; an empty id list gives an empty array.
    FontAsset[] fonts = new FontAsset[ids.size()];
    for (int i = 0; i < fonts.length; i++) {
      fonts[i] = assetConfig.requireAssetById(FontAsset.class, ids.get(i));
    }
    return fonts;
  }
}
