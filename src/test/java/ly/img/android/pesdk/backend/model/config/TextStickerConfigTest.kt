/*
 * Sends a TextStickerConfig through a Parcel and checks equality, hashing, the typeface fallback
 * and that a changed alignment breaks equality.
 */
package ly.img.android.pesdk.backend.model.config

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextStickerConfigTest {

  @Test
  fun aTextConfigComesBackEqualThroughAParcelAndFallsBackToTheDefaultTypeface() {
    val config = TextStickerConfig("Hello", Paint.Align.LEFT, FontAsset("imgly_font_missing", "fonts/missing.ttf"), 0xFFFF0000.toInt(), 0x80000000.toInt())
    val parcel = Parcel.obtain()
    // The parcel is recycled in finally, so it goes back even when reading throws.
    val copy = try {
      parcel.writeParcelable(config, 0)
      // Writing moved the position to the end, so reading must start again at 0.
      parcel.setDataPosition(0)
      parcel.readParcelable<TextStickerConfig>(TextStickerConfig::class.java.classLoader)!!
    } finally {
      parcel.recycle()
    }

    assertEquals(config, copy)
    assertEquals(config.hashCode(), copy.hashCode())
    // The font file of the asset is absent, so the copy uses Typeface.DEFAULT.
    assertSame(Typeface.DEFAULT, copy.typeface)
    copy.setText("Hello", Paint.Align.RIGHT)
    assertNotEquals(config, copy)
  }
}
