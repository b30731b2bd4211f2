package ly.img.android.pesdk.backend.text_design.layout;

import kotlin.jvm.functions.Function0;
import ly.img.android.pesdk.backend.model.config.FontAsset;

/**
 * Supplies the fonts of a text design to its random font choice.
 */
public final class TextDesignPseudoFontRandomClosure implements Function0<FontAsset[]> {
  private final TextDesign textDesign;

  public TextDesignPseudoFontRandomClosure(TextDesign textDesign) {
    this.textDesign = textDesign;
  }

  @Override
  public FontAsset[] invoke() {
    return textDesign.getFonts();
  }
}
