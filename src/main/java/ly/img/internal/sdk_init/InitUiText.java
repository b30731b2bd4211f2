/*
 * Registers five text tool panels with the shared UiState: background colour, foreground colour,
 * font, options and the text input tool. A static block builds each PanelData and a matching
 * TitleData under one key and adds them in that order. The block runs once per class loader, on
 * the first call to init or on a forced class initialization.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;

@SuppressWarnings("OverwrittenKey")
/*package*/ final class InitUiText {

  /**
   * No body; a call has the side effect of initializing the class, which runs the static block
   * once however often init is called.
   */
  static void init(SettingsHolderInterface settingsHolder) {
  }

  static {
    PanelData panel;
    TitleData title;
    // The background and foreground colour panels both use the pesdk_text_title_textColor string,
    // so their titles read the same even though their keys differ.
    panel = new PanelData("imgly_tool_text_background_color", ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_text_background_color", ly.img.android.pesdk.ui.text.R.string.pesdk_text_title_textColor);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    panel = new PanelData("imgly_tool_text_foreground_color", ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_text_foreground_color", ly.img.android.pesdk.ui.text.R.string.pesdk_text_title_textColor);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    panel = new PanelData("imgly_tool_text_font", ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_text_font", ly.img.android.pesdk.ui.text.R.string.pesdk_text_title_font);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    panel = new PanelData("imgly_tool_text_options", ly.img.android.pesdk.ui.panels.TextOptionToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_text_options", ly.img.android.pesdk.ui.text.R.string.pesdk_text_title_options);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    panel = new PanelData("imgly_tool_text", ly.img.android.pesdk.ui.panels.TextToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_text", ly.img.android.pesdk.ui.text.R.string.pesdk_text_title_input);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
  }
}
