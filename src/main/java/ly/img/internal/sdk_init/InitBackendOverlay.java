/*
 * Adds OverlayAsset.NONE_BACKDROP to the OverlayAsset map of the AssetConfig held by the given
 * settings holder.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.config.OverlayAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;

/**
 * Registers the "no overlay" {@link OverlayAsset}.
 */
/*package*/ final class InitBackendOverlay {

  static void init(SettingsHolderInterface settingsHolder) {
    settingsHolder.getSettingsModel(AssetConfig.class).getAssetMap(OverlayAsset.class).add(OverlayAsset.NONE_BACKDROP);
  }
}
