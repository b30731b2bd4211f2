/*
 * Adds FrameAsset.NONE_FRAME to the FrameAsset map of the AssetConfig held by the given settings
 * holder.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;

/**
 * Registers the "no frame" {@link FrameAsset}.
 */
/*package*/ final class InitBackendFrame {

  static void init(SettingsHolderInterface settingsHolder) {
    settingsHolder.getSettingsModel(AssetConfig.class).getAssetMap(FrameAsset.class).add(FrameAsset.NONE_FRAME);
  }
}
