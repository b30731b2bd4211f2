/*
 * Adds a TextDesignBlocksLight layout to the TextDesign map of the settings holder's AssetConfig.
 * Each call to init creates and adds a new instance.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.backend.text_design.layout.TextDesign;
import ly.img.android.pesdk.backend.text_design.layout.TextDesignBlocksLight;
import ly.img.android.pesdk.linker.ConfigMap;

/**
 * Registers the {@link TextDesign} layouts.
 */
/*package*/ final class InitBackendTextDesign {

  static void init(SettingsHolderInterface settingsHolder) {
    ConfigMap<TextDesign> textDesignMap = settingsHolder.getSettingsModel(AssetConfig.class).getAssetMap(TextDesign.class);
    textDesignMap.add(new TextDesignBlocksLight());
  }
}
