/*
 * Sets four UI settings models on a PESDK settings list, writes the list into a Parcel, rewinds
 * and reads it back, then checks each configured value on the copy that was read.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.configure
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.panels.item.CropAspectItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The UI configuration an app sets reaches the editor: the settings list goes through a Parcel (the Intent). */
@RunWith(RobolectricTestRunner::class)
class UiConfigParcelTest {

  @Test
  fun uiConfigurationSurvivesTheParcel() {
    val sent = SettingsList(IMGLYProduct.PESDK)
      .configure<UiConfigMainMenu> { setInitialTool("imgly_tool_filter") }
      .configure<UiConfigAspect> {
        setAspectList(CropAspectItem("imgly_crop_1_1"), CropAspectItem("imgly_crop_16_9"))
        forceCropMode = UiConfigAspect.ForceCrop.SHOW_TOOL_ALWAYS
      }
      .configure<UIConfigScreenOrientation> { mode = UIConfigScreenOrientation.Mode.LANDSCAPE }
      .configure<UiConfigTheme> { theme = R.style.Theme_Imgly }

    val parcel = Parcel.obtain()
    parcel.writeParcelable(sent, 0)
    // Without rewinding, the read would start after the written data.
    parcel.setDataPosition(0)
    // The class loader lets the parcel find SettingsList, and a null read fails the test at the
    // !!.
    val received = parcel.readParcelable<SettingsList>(SettingsList::class.java.classLoader)!!
    parcel.recycle()

    assertEquals("imgly_tool_filter", received.getSettingsModel(UiConfigMainMenu::class.java).getInitialTool())
    val aspect = received.getSettingsModel(UiConfigAspect::class.java)
    // Ids are compared in order, so a dropped or reordered aspect fails.
    assertEquals(listOf("imgly_crop_1_1", "imgly_crop_16_9"), aspect.aspectList.map { it.id })
    assertEquals(UiConfigAspect.ForceCrop.SHOW_TOOL_ALWAYS, aspect.forceCropMode)
    assertEquals(UIConfigScreenOrientation.Mode.LANDSCAPE, received.getSettingsModel(UIConfigScreenOrientation::class.java).mode)
    assertEquals(R.style.Theme_Imgly, received.getSettingsModel(UiConfigTheme::class.java).theme)
  }
}
