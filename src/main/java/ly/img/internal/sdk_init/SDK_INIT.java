/*
 * Runs the init step of each listed sdk_init class against one settings holder, in a fixed order.
 * Each call also initializes its class on first use, so the static UiState registrations happen as
 * part of this sequence.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;

public class SDK_INIT {

  /**
   * @hide
   * This will init all defined static data
   */
  @SuppressWarnings("unused")
  public static void init(Object settingsHolder) {
    // The holder arrives as Object, and anything not implementing SettingsHolderInterface throws
    // ClassCastException here before any step runs. A null passes the cast.
    SettingsHolderInterface asset = (SettingsHolderInterface) settingsHolder;
    InitUiVideoTrim.init(asset);
    InitUiVideoComposition.init(asset);
    InitUiText.init(asset);
    InitUiAudioComposition.init(asset);
    InitUiSticker.init(asset);
    InitUiFilter.init(asset);
    InitUiAdjustments.init(asset);
    InitUiTextDesign.init(asset);
    InitUiSpriteDuration.init(asset);
    InitUiFocus.init(asset);
    InitBackendTextDesign.init(asset);
    InitUiVideoLibrary.init(asset);
    InitUiBrush.init(asset);
    InitBackendOverlay.init(asset);
    InitUiTransform.init(asset);
    InitAssetsFontsTextDesign.init(asset);
    InitBackendFrame.init(asset);
    InitUiAll.init(asset);
    InitAssetsFontShared.init(asset);
    InitUiFrame.init(asset);
    InitUiCore.init(asset);
    InitUiOverlay.init(asset);
    InitAssetsFilterBasic.init(asset);
    InitAssetsFontBasic.init(asset);
    InitAssetsStickerAnimated.init(asset);
  }
}
