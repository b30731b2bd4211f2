/*
 * Registers four sticker tool panels with the shared UiState: selection, options, ink colour and
 * tint colour. A static block runs once when the class is initialized and adds each panel class
 * with a title under the same key string.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;

@SuppressWarnings("OverwrittenKey")
/*package*/ final class InitUiSticker {

  /**
   * Empty; a call from SDK_INIT initializes the class, which runs the static block.
   */
  static void init(SettingsHolderInterface settingsHolder) {
  }

  static {
    // The two locals are reused for each pair, and each object is handed to UiState right after it
    // is built, before the variable is reassigned.
    PanelData panel;
    TitleData title;
    panel = new PanelData("imgly_tool_sticker_selection", ly.img.android.pesdk.ui.panels.StickerToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_sticker_selection", ly.img.android.pesdk.ui.sticker.R.string.pesdk_sticker_title_name);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    panel = new PanelData("imgly_tool_sticker_options", ly.img.android.pesdk.ui.panels.StickerOptionToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_sticker_options", ly.img.android.pesdk.ui.sticker.R.string.pesdk_sticker_title_options);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    // The ink and tint colour panels share the pesdk_sticker_title_color string, so both show the
    // same title text while keeping separate keys.
    panel = new PanelData("imgly_tool_sticker_ink_color", ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_sticker_ink_color", ly.img.android.pesdk.ui.sticker.R.string.pesdk_sticker_title_color);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
    panel = new PanelData("imgly_tool_sticker_tint_color", ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_sticker_tint_color", ly.img.android.pesdk.ui.sticker.R.string.pesdk_sticker_title_color);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
  }
}
