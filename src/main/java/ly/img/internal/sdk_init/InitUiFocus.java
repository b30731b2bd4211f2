/*
 * Adds the focus panel class and its title to UiState, both under imgly_tool_focus, from the
 * static initializer.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;

@SuppressWarnings("OverwrittenKey")
/*package*/ final class InitUiFocus {

  /**
   * Empty. Calling it initializes the class, so the static block runs once.
   */
  static void init(SettingsHolderInterface settingsHolder) {
  }

  static {
    PanelData panel;
    TitleData title;
    panel = new PanelData("imgly_tool_focus", ly.img.android.pesdk.ui.panels.FocusToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_focus", ly.img.android.pesdk.ui.focus.R.string.pesdk_focus_title_name);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
  }
}
