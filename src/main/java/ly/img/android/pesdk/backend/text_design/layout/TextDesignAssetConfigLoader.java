package ly.img.android.pesdk.backend.text_design.layout;

import kotlin.jvm.functions.Function0;
import ly.img.android.pesdk.backend.model.state.AssetConfig;

/**
 * Fetches the AssetConfig of the state handler a text design is bound to.
 */
public final class TextDesignAssetConfigLoader implements Function0<AssetConfig> {
  private final TextDesign textDesign;

  public TextDesignAssetConfigLoader(TextDesign textDesign) {
    this.textDesign = textDesign;
  }

  @Override
  public AssetConfig invoke() {
    return textDesign.getStateHandler().get(AssetConfig.class);
  }
}
