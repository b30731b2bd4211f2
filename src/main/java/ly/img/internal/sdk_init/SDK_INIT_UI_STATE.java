/*
 * Fills the shared UiState without a settings holder by forcing static initialization of the
 * listed classes, which runs their panel and title registration blocks. A class that is already
 * initialized, for instance through SDK_INIT, is not run again.
 */
package ly.img.internal.sdk_init;

public class SDK_INIT_UI_STATE {

  /**
   * @hide
   * This will init all defined static data
   */
  public static void init() {
    forceInit(InitUiVideoTrim.class);
    forceInit(InitUiVideoComposition.class);
    forceInit(InitUiText.class);
    forceInit(InitUiAudioComposition.class);
    forceInit(InitUiSticker.class);
    forceInit(InitUiFilter.class);
    forceInit(InitUiAdjustments.class);
    forceInit(InitUiTextDesign.class);
    forceInit(InitUiSpriteDuration.class);
    forceInit(InitUiFocus.class);
    forceInit(InitBackendTextDesign.class);
    forceInit(InitUiVideoLibrary.class);
    forceInit(InitUiBrush.class);
    forceInit(InitBackendOverlay.class);
    forceInit(InitUiTransform.class);
    forceInit(InitAssetsFontsTextDesign.class);
    forceInit(InitBackendFrame.class);
    forceInit(InitUiAll.class);
    forceInit(InitAssetsFontShared.class);
    forceInit(InitUiFrame.class);
    forceInit(InitUiCore.class);
    forceInit(InitUiOverlay.class);
  }

  // Loading the class with initialize=true runs its static block
  private static <T> void forceInit(Class<T> clazz) {
    try {
      // The class object already exists, so a lookup by its name in its own loader finds it. Any
      // ClassNotFoundException is dropped without a trace.
      Class.forName(clazz.getName(), true, clazz.getClassLoader());
    } catch (ClassNotFoundException ignore) {
      /*ignore*/
    }
  }
}
