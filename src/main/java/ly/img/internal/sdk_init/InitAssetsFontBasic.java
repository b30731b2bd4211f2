/*
 * Fills the FontAsset map of the AssetConfig settings model with font entries, each pairing an
 * identifier with a relative path under the fonts folder. init fetches that map once through the
 * given settings holder and appends entries in a fixed order. The first group uses identifiers
 * that match their file names, and the second adds alias identifiers that point at files already
 * listed. Nothing is returned, so the only effect is the state kept by the settings model.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.linker.ConfigMap;

/**
 * Registers the basic {@link ly.img.android.pesdk.backend.model.config.FontAsset} list.
 */
final class InitAssetsFontBasic {

  /**
   * Joined to each file name by plain concatenation, so it must keep its trailing slash; for
   * example "fonts/" + "imgly_font_lobster.otf" gives "fonts/imgly_font_lobster.otf".
   */
  private static final String fontAssetsFolder = "fonts/";

  /**
   * stateHandler must be non-null and able to supply AssetConfig, because it is dereferenced at
   * once. Whether a repeated identifier replaces or duplicates an entry is decided by
   * ConfigMap.add, not here.
   */
  static void init(SettingsHolderInterface stateHandler) {
    // Fetched once, and every add below writes into this same map instance, so the registrations
    // accumulate there in source order.
    ConfigMap<FontAsset> fontConfigMap = stateHandler.getSettingsModel(AssetConfig.class).getAssetMap(FontAsset.class);

    // Each entry in this group uses the file's own stem as its identifier, with the extension
    // (.otf or .ttf) matching the actual file.
    fontConfigMap.add(new FontAsset("imgly_font_aleo_bold", fontAssetsFolder + "imgly_font_aleo_bold.otf"));
    fontConfigMap.add(new FontAsset("imgly_font_ostrich_sans_black", fontAssetsFolder + "imgly_font_ostrich_sans_black.otf"));
    fontConfigMap.add(new FontAsset("imgly_font_amaticsc", fontAssetsFolder + "imgly_font_amaticsc.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_sancreek", fontAssetsFolder + "imgly_font_sancreek.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_kumar_one_outline", fontAssetsFolder + "imgly_font_kumar_one_outline.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_fira_sans_regular", fontAssetsFolder + "imgly_font_fira_sans_regular.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_nixie_one", fontAssetsFolder + "imgly_font_nixie_one.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_lobster", fontAssetsFolder + "imgly_font_lobster.otf"));
    fontConfigMap.add(new FontAsset("imgly_font_molle", fontAssetsFolder + "imgly_font_molle.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_ostrich_sans_bold", fontAssetsFolder + "imgly_font_ostrich_sans_bold.otf"));
    fontConfigMap.add(new FontAsset("imgly_font_oswald_semi_bold", fontAssetsFolder + "imgly_font_oswald_semi_bold.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_codystar", fontAssetsFolder + "imgly_font_codystar.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_poppins", fontAssetsFolder + "imgly_font_poppins.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_trash_hand", fontAssetsFolder + "imgly_font_trash_hand.ttf"));
    // This identifier repeats its prefix and so differs from the file stem; any lookup must use
    // the identifier exactly as written here.
    fontConfigMap.add(new FontAsset("imgly_font_imgly_font_archivo_black", fontAssetsFolder + "imgly_font_archivo_black.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_carter_one", fontAssetsFolder + "imgly_font_carter_one.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_krona_one", fontAssetsFolder + "imgly_font_krona_one.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_monoton", fontAssetsFolder + "imgly_font_monoton.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_notable", fontAssetsFolder + "imgly_font_notable.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_palanquin_dark_semi_bold", fontAssetsFolder + "imgly_font_palanquin_dark_semi_bold.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_stint_ultra_expanded", fontAssetsFolder + "imgly_font_stint_ultra_expanded.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_yeseva_one", fontAssetsFolder + "imgly_font_yeseva_one.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_vt323", fontAssetsFolder + "imgly_font_vt323.ttf"));

    /* Additional names that reuse existing font files */
    fontConfigMap.add(new FontAsset("imgly_font_bernier_regular", fontAssetsFolder + "imgly_font_sancreek.ttf"));
    // Each alias gets a new identifier but an earlier entry's path; for example cheque_regular and
    // kumar_one_outline both resolve to "fonts/imgly_font_kumar_one_outline.ttf".
    fontConfigMap.add(new FontAsset("imgly_font_cheque_regular", fontAssetsFolder + "imgly_font_kumar_one_outline.ttf"));
    // This path is not registered by this method; the same string is added as its own entry by
    // InitAssetsFontShared.init.
    fontConfigMap.add(new FontAsset("imgly_font_gagalin_regular", fontAssetsFolder + "imgly_font_permanent_marker.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_hagin_caps_thin", fontAssetsFolder + "imgly_font_nixie_one.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_nexa_script", fontAssetsFolder + "imgly_font_molle.ttf"));
    fontConfigMap.add(new FontAsset("imgly_font_perfograma", fontAssetsFolder + "imgly_font_codystar.ttf"));
  }

}
