/*
 * Adds a second set of font entries to the same AssetConfig FontAsset map that InitAssetsFontBasic
 * fills, using the same identifier-plus-relative-path scheme. Files are registered under their own
 * names first, and then alias identifiers reuse those paths.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.linker.ConfigMap;

/**
 * Registers the shared {@link ly.img.android.pesdk.backend.model.config.FontAsset} list.
 */
final class InitAssetsFontShared {

  /**
   * Must stay equal to the prefix in InitAssetsFontBasic, so that shared paths such as the
   * permanent marker file come out as the same string in both lists.
   */
  private static final String fontAssetsFolder = "fonts/";

  /**
   * Has the same precondition as the basic list: stateHandler must be non-null and must provide
   * AssetConfig.
   */
  static void init(SettingsHolderInterface stateHandler) {
    ConfigMap<FontAsset> fontConfigMap = stateHandler.getSettingsModel(AssetConfig.class).getAssetMap(FontAsset.class);

    fontConfigMap.add(new FontAsset("imgly_font_open_sans_bold", fontAssetsFolder + "imgly_font_open_sans_bold.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_bungee_inline", fontAssetsFolder + "imgly_font_bungee_inline.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_outfit_bold", fontAssetsFolder + "imgly_font_outfit_bold.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_lexend_bold", fontAssetsFolder + "imgly_font_lexend_bold.ttf"));
    // This same path is also the target of the gagalin_regular alias in InitAssetsFontBasic.
    fontConfigMap.add(new FontAsset("imgly_font_permanent_marker", fontAssetsFolder + "imgly_font_permanent_marker.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_roboto_black_italic", fontAssetsFolder + "imgly_font_roboto_black_italic.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_roboto_light_italic", fontAssetsFolder + "imgly_font_roboto_light_italic.ttf"));

    /* Additional names that reuse existing font files */
    // Intro
    fontConfigMap.add(new FontAsset("imgly_font_intro_inline", fontAssetsFolder + "imgly_font_bungee_inline.ttf"));
    // Panton Caps
    fontConfigMap.add(new FontAsset("imgly_font_panton_black_italic_caps", fontAssetsFolder + "imgly_font_roboto_black_italic.ttf"));
    // Each alias here maps to an entry added above; for example panton_light_italic_caps resolves
    // to "fonts/imgly_font_roboto_light_italic.ttf", the same path as roboto_light_italic.
    fontConfigMap.add(new FontAsset("imgly_font_panton_light_italic_caps", fontAssetsFolder + "imgly_font_roboto_light_italic.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_galano_grotesque_bold", fontAssetsFolder + "imgly_font_lexend_bold.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_campton_bold", fontAssetsFolder + "imgly_font_outfit_bold.ttf"));
  }

}
