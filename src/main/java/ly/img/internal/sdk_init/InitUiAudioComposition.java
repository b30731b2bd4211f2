/*
 * Adds two audio panels to UiState from the static initializer: the overlay options panel and the
 * gallery panel. Each gets a title under the same key.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;

@SuppressWarnings("OverwrittenKey")
/*package*/ final class InitUiAudioComposition {

  /**
   * Empty. Calling it initializes the class, so the static block runs once.
   */
  static void init(SettingsHolderInterface settingsHolder) {
  }

  static {
    PanelData panel;
    TitleData title;
    panel = new PanelData("imgly_tool_audio_overlay_options", ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_audio_overlay_options", ly.img.android.pesdk.ui.audio_composition.R.string.vesdk_audio_composition_title_name);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    panel = new PanelData("imgly_tool_audio_gallery", ly.img.android.pesdk.ui.panels.AudioGalleryToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    // Both audio panels use the same title string.
    title = new TitleData("imgly_tool_audio_gallery", ly.img.android.pesdk.ui.audio_composition.R.string.vesdk_audio_composition_title_name);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
  }
}
