/*
 * Registers twelve animated sticker images with the editor's asset configuration. The single entry
 * point takes a settings holder, looks up its AssetConfig model, gets the map that holds
 * ImageStickerAsset entries, and appends one asset per drawable. Each entry pairs an id string
 * with a drawable from the animated sticker resource package and marks it NO_OPTIONS. The class
 * has no static block, so only a call to init adds anything; loading or initializing the class
 * alone leaves the map untouched.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.linker.ConfigMap;

/*package*/ final class InitAssetsStickerAnimated {

  /**
   * SDK_INIT.init calls this as the last step of its sequence. Each further call on the same
   * holder adds the same twelve ids again, and what the map does with an id it already holds is up
   * to ConfigMap.
   */
  static void init(SettingsHolderInterface settingsHolder) {
    // A null holder fails here with a NullPointerException before any sticker is added. The
    // entries go into the map this holder returns, not into any static list, so a different holder
    // starts without them.
    ConfigMap<ly.img.android.pesdk.backend.model.config.ImageStickerAsset> imageStickerAssetList = settingsHolder.getSettingsModel(ly.img.android.pesdk.backend.model.state.AssetConfig.class).getAssetMap(ly.img.android.pesdk.backend.model.config.ImageStickerAsset.class);
    // Adds run in file order, camera first and thumbs_up last. The id string and the drawable
    // reference are written out separately on each line, so renaming one does not change the
    // other.
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_camera", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_camera, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_clouds", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_clouds, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_coffee", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_coffee, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_fire", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_fire, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_flower", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_flower, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_gift", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_gift, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_heart", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_heart, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_movie_clap", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_movie_clap, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_rainbow", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_rainbow, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_stars", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_stars, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_sun", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_sun, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
    imageStickerAssetList.add(new ly.img.android.pesdk.backend.model.config.ImageStickerAsset("imgly_sticker_animated_thumbs_up", ly.img.android.pesdk.assets.sticker.animated.R.drawable.imgly_sticker_animated_thumbs_up, ly.img.android.pesdk.backend.model.config.ImageStickerAsset.OPTION_MODE.NO_OPTIONS));
  }
}
