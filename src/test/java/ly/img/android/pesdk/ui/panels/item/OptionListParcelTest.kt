/*
 * Checks that a SettingsList written into a Parcel and read back keeps the quick option list of
 * its UiConfigTextDesign model, in the same order and with an added SpaceFillItem of weight 3 at
 * its end.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OptionListParcelTest {

  @Test
  fun configuredOptionListsReachTheEditorThroughAParcelWithTheirSpacing() {
    val list = SettingsList()
    val options = list.getSettingsModel(UiConfigTextDesign::class.java).quickOptionList
    options.add(SpaceFillItem(3))
    // Class and id pairs are taken before the write, so the comparison does not rest on how the
    // items define equality.
    val sent = options.map { it.javaClass to it.id }

    val parcel = Parcel.obtain()
    parcel.writeParcelable(list, 0)
    // The read must start from position 0, where the write began.
    parcel.setDataPosition(0)
    val received = parcel.readParcelable<SettingsList>(SettingsList::class.java.classLoader)!!
    parcel.recycle()

    val restored = received.getSettingsModel(UiConfigTextDesign::class.java).quickOptionList
    assertEquals(sent, restored.map { it.javaClass to it.id })
    // The id check alone would not show that the weight survived.
    assertEquals(3, (restored.last() as SpaceFillItem).weight)
  }
}
