/*
 * Checks that AssetConfig starts with the crop aspect assets in a fixed order and keeps assets per
 * type and id, so one id can serve a crop aspect and a font at once. An asset whose id is taken
 * replaces the old one only when addAsset is called with true.
 */
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.config.FontAsset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssetConfigTest {

  @Test
  fun assetsAreKeptByTypeAndIdAndReplacedOnlyOnRequest() {
    val config = AssetConfig()
    assertEquals(
      listOf("imgly_crop_free", "imgly_crop_1_1", "imgly_crop_16_9", "imgly_crop_9_16", "imgly_crop_4_3", "imgly_crop_3_4", "imgly_crop_3_2", "imgly_crop_2_3"),
      config.getAssetMap(CropAspectAsset::class.java).map { it.id }
    )

    val square = CropAspectAsset("imgly_crop_1_1", 100, 100, true)
    val font = FontAsset("imgly_crop_1_1", "fonts/a.ttf")
    config.addAsset(square, font)
    // Without the true flag the preset square stays, so its cropWidth is 1, not the new 100.
    assertEquals(1, config.getAssetById(CropAspectAsset::class.java, "imgly_crop_1_1")!!.cropWidth)
    assertSame(font, config.getAssetById(FontAsset::class.java, "imgly_crop_1_1"))

    config.addAsset(true, square)
    assertSame(square, config.requireAssetById(CropAspectAsset::class.java, "imgly_crop_1_1"))
    assertNull(config.getAssetById(FontAsset::class.java, "imgly_crop_2_3"))
    // Where getAssetById gives null, requireAssetById throws.
    assertThrows(RuntimeException::class.java) { config.requireAssetById(FontAsset::class.java, "missing") }
  }
}
