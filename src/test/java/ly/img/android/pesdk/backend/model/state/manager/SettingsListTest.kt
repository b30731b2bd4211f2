/*
 * Tests SettingsList as the carrier of configuration into the editor. Values set with configure
 * survive a Parcel round trip and reach a StateHandler built from the copy, where values out of
 * range come back clamped. A fresh list brings the default fonts and filters, a settings model can
 * be dumped and reverted, and without a licence the licensed values fall back to their defaults
 * once a StateHandler takes the list.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import java.util.concurrent.TimeUnit
import ly.img.android.Feature
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.assets.filter.basic.ColorFilterAssetAD1920
import ly.img.android.pesdk.backend.filter.FilterAsset
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.ui.model.state.UiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsListTest {

  private val context = RuntimeEnvironment.getApplication()

  /**
   * Writes and reads one Parcel, rewinding in between, and recycles it even when reading throws.
   */
  private fun throughParcel(list: SettingsList): SettingsList {
    val parcel = Parcel.obtain()
    try {
      parcel.writeParcelable(list, 0)
      parcel.setDataPosition(0)
      return parcel.readParcelable(SettingsList::class.java.classLoader)!!
    } finally {
      parcel.recycle()
    }
  }

  @Test
  fun settingsConfiguredBeforeTheStartReachTheEditorThroughAParcelClamped() {
    val list = SettingsList()
      .configure<WatermarkSettings> {
        size = 2f
        inset = 0.3f
        alignment = WatermarkSettings.Alignment.BOTTOM_LEFT
      }
      .configure<AudioOverlaySettings> { audioLevel = -3f }
      .configure<FilterSettings> { filter = ColorFilterAssetAD1920() }

    val copy = throughParcel(list)
    // The filter comes through the parcel with the same asset id.
    assertEquals("imgly_lut_ad1920", copy.getSettingsModel(FilterSettings::class.java).filter.id)
    val stateHandler = StateHandler(context, copy)

    val watermark = stateHandler[WatermarkSettings::class.java]
    // size 2 comes back as 1 and audioLevel -3 as -1, while inset 0.3 and the alignment pass
    // unchanged.
    assertEquals(1f, watermark.size)
    assertEquals(0.3f, watermark.inset)
    assertEquals(WatermarkSettings.Alignment.BOTTOM_LEFT, watermark.alignment)
    assertEquals(-1f, stateHandler[AudioOverlaySettings::class.java].audioLevel)
  }

  @Test
  fun aNewListHoldsTheSdkDefaultsAndTheEditorRegistersThePanels() {
    val list = SettingsList()
    val fonts = list.getSettingsModel(AssetConfig::class.java).getAssetMap(FontAsset::class.java)
    assertNotNull(fonts["imgly_font_open_sans_bold"])
    assertNotNull(fonts["imgly_font_aleo_bold"])
    val filters = list.getSettingsModel(AssetConfig::class.java).getAssetMap(FilterAsset::class.java)
    assertEquals(70, filters.count())

    // Creating the handler registers the panels read below; the handler itself is not kept.
    StateHandler(context, list)
    assertNotNull(UiState.getPanelData("imgly_tool_trim"))
    assertNotNull(UiState.getPanelData("imgly_tool_mainmenu"))
  }

  @Test
  fun historyDumpsRestoreTheValuesOfASettingsModel() {
    val stateHandler = StateHandler(context, SettingsList())
    val watermark = stateHandler[WatermarkSettings::class.java]
    // saveInitState sets the starting point that hasChanges compares against.
    watermark.saveInitState()
    val saved = watermark.createSaveState()
    watermark.size = 0.5f
    assertTrue(watermark.hasChanges())

    watermark.revertState(saved)

    // 0.2 is the size from before the change, restored from the dump.
    assertEquals(0.2f, watermark.size)
    assertFalse(watermark.hasChanges())
  }

  @Test
  fun withoutALicenceLicensedValuesKeepTheirDefaultsOnceTheEditorStarts() {
    // Guards the premise: neither product has any Feature in this run, so no licence is active.
    assertFalse(Feature.values().any { IMGLYProduct.PESDK.hasFeature(it) || IMGLYProduct.VESDK.hasFeature(it) })

    val list = SettingsList(IMGLYProduct.VESDK).configure<TrimSettings> {
      setMinimumVideoLength(2, TimeUnit.SECONDS)
      isMuted = true
    }
    // Before a StateHandler takes the list the value is kept as set: 2 s is 2,000,000,000 ns.
    assertEquals(2_000_000_000L, list.getSettingsModel(TrimSettings::class.java).minimalVideoLengthInNanoseconds)

    val trim = StateHandler(context, list)[TrimSettings::class.java]
    // Once the editor runs without the licence the minimum is 500,000,000 ns, that is 0.5 s, and a
    // later set is ignored.
    assertEquals(500_000_000L, trim.minimalVideoLengthInNanoseconds)
    trim.setMinimumVideoLength(3, TimeUnit.SECONDS)
    assertEquals(500_000_000L, trim.minimalVideoLengthInNanoseconds)
    // isMuted is not held back by the missing licence and stays true.
    assertTrue(trim.isMuted)
  }
}
