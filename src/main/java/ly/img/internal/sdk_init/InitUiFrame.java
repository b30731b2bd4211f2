/*
 * Adds two frame panels to UiState from the static initializer, each with a title under the same
 * key.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;

@SuppressWarnings("OverwrittenKey")
/*package*/ final class InitUiFrame {

  /**
   * Empty. Calling it initializes the class, so the static block runs once.
   */
  static void init(SettingsHolderInterface settingsHolder) {
  }

  static {
    PanelData panel;
    TitleData title;
    panel = new PanelData("imgly_tool_frame", ly.img.android.pesdk.ui.panels.FrameOptionToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_frame", ly.img.android.pesdk.ui.frame.R.string.pesdk_frame_title_name);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    panel = new PanelData("imgly_tool_frame_replacement", ly.img.android.pesdk.ui.panels.FrameToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    // The replacement panel gets the options title, not the name title used by imgly_tool_frame.
    title = new TitleData("imgly_tool_frame_replacement", ly.img.android.pesdk.ui.frame.R.string.pesdk_frame_title_options);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
  }
}
