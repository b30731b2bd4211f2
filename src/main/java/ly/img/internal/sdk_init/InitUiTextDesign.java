/*
 * Adds four text design panels to UiState from the static initializer: the main panel, options,
 * layout and color. Each title is added under the same key as its panel.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;

@SuppressWarnings("OverwrittenKey")
/*package*/ final class InitUiTextDesign {

  /**
   * Empty. Calling it initializes the class, so the static block runs once, and later calls add
   * nothing again.
   */
  static void init(SettingsHolderInterface settingsHolder) {
  }

  static {
    PanelData panel;
    TitleData title;
    panel = new PanelData("imgly_tool_text_design", ly.img.android.pesdk.ui.panels.TextDesignToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_text_design", ly.img.android.pesdk.ui.text_design.R.string.pesdk_textDesign_title_name);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    panel = new PanelData("imgly_tool_text_design_options", ly.img.android.pesdk.ui.panels.TextDesignOptionToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    // The options, layout and color panels all use the same options title string. Only
    // imgly_tool_text_design uses the name title.
    title = new TitleData("imgly_tool_text_design_options", ly.img.android.pesdk.ui.text_design.R.string.pesdk_textDesign_title_options);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    panel = new PanelData("imgly_tool_text_design_layout", ly.img.android.pesdk.ui.panels.TextDesignLayoutToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_text_design_layout", ly.img.android.pesdk.ui.text_design.R.string.pesdk_textDesign_title_options);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    panel = new PanelData("imgly_tool_text_design_color", ly.img.android.pesdk.ui.panels.TextDesignColorToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_text_design_color", ly.img.android.pesdk.ui.text_design.R.string.pesdk_textDesign_title_options);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
  }
}
