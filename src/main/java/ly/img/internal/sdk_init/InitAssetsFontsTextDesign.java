/*
 * Adds one font, with id imgly_font_rasa_500, to the FontAsset map of the AssetConfig held by the
 * given settings holder.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.linker.ConfigMap;

/**
 * Registers the {@link FontAsset}s the text designs use besides the shared ones.
 */
final class InitAssetsFontsTextDesign {

  /**
   * Joined with the file name, this gives the path fonts/imgly_font_rasa_500.ttf.
   */
  private static final String fontAssetsFolder = "fonts/";

  static void init(SettingsHolderInterface stateHandler) {
    ConfigMap<FontAsset> fontConfigMap = stateHandler.getSettingsModel(AssetConfig.class).getAssetMap(FontAsset.class);

    fontConfigMap.add(new FontAsset("imgly_font_rasa_500", fontAssetsFolder + "imgly_font_rasa_500.ttf"));
  }
}
