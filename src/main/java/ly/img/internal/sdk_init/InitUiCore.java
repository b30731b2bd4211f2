/*
 * Sets the theme on the holder's UiConfigTheme model to the library's Theme_Imgly style each time
 * init is called.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;

@SuppressWarnings("OverwrittenKey")
/*package*/ final class InitUiCore {

  static void init(SettingsHolderInterface settingsHolder) {
    UiConfigTheme uiConfigTheme = settingsHolder.getSettingsModel(UiConfigTheme.class);
    uiConfigTheme.setTheme(ly.img.android.pesdk.ui.R.style.Theme_Imgly);
  }
}
