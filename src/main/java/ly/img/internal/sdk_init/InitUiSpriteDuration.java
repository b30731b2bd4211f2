/*
 * Adds SpriteDurationToolPanel and its title to UiState under imgly_tool_sprite_duration, the same
 * string as the panel's TOOL_ID, from the static initializer.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;

@SuppressWarnings("OverwrittenKey")
/*package*/ final class InitUiSpriteDuration {

  /**
   * Empty. Calling it initializes the class, so the static block runs once.
   */
  static void init(SettingsHolderInterface settingsHolder) {
  }

  static {
    PanelData panel;
    TitleData title;
    panel = new PanelData("imgly_tool_sprite_duration", ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_sprite_duration", ly.img.android.pesdk_mobile_ui_sprite_duration.R.string.vesdk_sprite_duration);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
  }
}
