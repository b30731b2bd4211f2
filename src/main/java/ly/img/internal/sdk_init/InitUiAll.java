/*
 * Adds the main menu panel class and its title to UiState, both under the key imgly_tool_mainmenu,
 * from the static initializer.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;

@SuppressWarnings("OverwrittenKey")
/*package*/ final class InitUiAll {

  /**
   * The body is empty. Calling it makes the JVM initialize the class, which runs the static block
   * below once.
   */
  static void init(SettingsHolderInterface settingsHolder) {
  }

  static {
    PanelData panel;
    TitleData title;
    panel = new PanelData("imgly_tool_mainmenu", ly.img.android.pesdk.ui.panels.MenuToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_mainmenu", ly.img.android.pesdk.ui.R.string.pesdk_editor_title_mainMenu);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
  }
}
