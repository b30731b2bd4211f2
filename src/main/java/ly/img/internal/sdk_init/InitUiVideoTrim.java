/*
 * Registers the trim tool in the UI state: class initialization adds a panel for
 * VideoTrimToolPanel and a title string under the shared key imgly_tool_trim. The empty init only
 * forces that initialization, which runs once per class loader.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;

@SuppressWarnings("OverwrittenKey")
/*package*/ final class InitUiVideoTrim {

  static void init(SettingsHolderInterface settingsHolder) {
  }

  static {
    PanelData panel;
    TitleData title;
    panel = new PanelData("imgly_tool_trim", ly.img.android.pesdk.ui.panels.VideoTrimToolPanel.class);
    ly.img.android.pesdk.ui.model.state.UiState.addPanel(panel);
    title = new TitleData("imgly_tool_trim", ly.img.android.pesdk.ui.video_trim.R.string.vesdk_video_trim_title_name);
    ly.img.android.pesdk.ui.model.state.UiState.addTitle(title);
  }
}
