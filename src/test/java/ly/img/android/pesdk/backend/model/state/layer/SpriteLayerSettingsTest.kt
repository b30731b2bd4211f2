/*
 * Checks placing a text layer with setPosition, where a size above MAX_STICKER_SCALING is clamped
 * and the width is scaled by the same ratio, and stepping through the variants of a multi-image
 * sticker.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.graphics.Paint
import android.net.Uri
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.MultiImageStickerAsset
import ly.img.android.pesdk.backend.model.config.TextStickerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpriteLayerSettingsTest {

  @Test
  fun placingATextClampsItsSizeAndScalesItsWidthAlong() {
    val text = TextLayerSettings(TextStickerConfig("Hi", Paint.Align.CENTER, FontAsset.SYSTEM_FONT, -1, 0))

    // The requested size of 3.0 is clamped, and the width of 0.5 is scaled by the same ratio to
    // 0.25, so here the clamp halves the size.
    text.setPosition(0.25, 0.75, 30f, 3.0, 0.5)

    assertTrue(text.hasInitialPosition)
    assertEquals(0.25, text.normalizedXValue, 0.0)
    assertEquals(0.75, text.normalizedYValue, 0.0)
    assertEquals(30f, text.rotationValue)
    assertEquals(TextLayerSettings.MAX_STICKER_SCALING, text.stickerTextSize, 0.0)
    assertEquals(0.25, text.stickerWidth, 1e-9)
    // Sprite event names are prefixed with the name of the concrete class.
    assertEquals("TextLayerSettings.SpriteLayer.POSITION", text.getSpriteEventName(SpriteLayerSettings.Event.POSITION))
  }

  @Test
  fun placingATextAgainWithTheSameOversizedSizeKeepsItsWidth() {
    val text = TextLayerSettings(TextStickerConfig("Hi", Paint.Align.CENTER, FontAsset.SYSTEM_FONT, -1, 0))
    text.setStickerWidth(0.8)

    // Without a width argument the current width of 0.8 is scaled by the same half, to 0.4.
    text.setPosition(0.5, 0.5, 0f, 3.0)
    assertEquals(0.4, text.stickerWidth, 1e-9)
    // Placing again with the same size changes nothing more: the width stays 0.4.
    text.setPosition(0.5, 0.5, 0f, 3.0)
    assertEquals(0.4, text.stickerWidth, 1e-9)
  }

  @Test
  fun aStickerWithVariantsShowsOneVariantAtATimeAndCyclesThem() {
    val variants = List(3) { ImageStickerAsset("imgly_sticker_v$it", ImageSource.create(Uri.parse("file:///v$it.png"))) }
    val sticker = ImageStickerLayerSettings(MultiImageStickerAsset("imgly_sticker_multi", variants))

    assertTrue(sticker.hasVariants())
    assertSame(variants[0], sticker.stickerConfig)
    // nextVariant moves on by one and wraps from the last variant back to the first.
    sticker.nextVariant()
    sticker.nextVariant()
    assertSame(variants[2], sticker.stickerConfig)
    sticker.nextVariant()
    assertSame(variants[0], sticker.stickerConfig)
    // The variants hold the id of the multi-sticker that contains them, as variants[1] shows.
    assertEquals("imgly_sticker_multi", variants[1].parentId)
  }
}
