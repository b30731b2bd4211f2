/*
 * Tests text design layout with TextDesignBlocksLight, together with the image row and particle
 * background types. The layout helper binds a new layout object to the shared StateHandler, seeds
 * it and lays the text out at width 1000. The first test checks seed repeatability, word order, a
 * minimum line length, row count and row size. The other tests lay out TextDesignRowImage with
 * images on both sides or on one side and check where the frames land. They also render a particle
 * background, which must leave the text area clear and repeat for the same seed.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FontAsset
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.random.PseudoRandom
import ly.img.android.pesdk.backend.text_design.model.SizeValue
import ly.img.android.pesdk.backend.text_design.model.background.TextDesignParticlesBackground
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.model.row.image.TextDesignRowImage
import ly.img.android.pesdk.backend.text_design.model.row.image.TextDesignRowSingleImage
import ly.img.android.pesdk.backend.text_design.type.Words
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextDesignTest {

  /**
   * JUnit makes a new test instance per method, so each test gets its own StateHandler, shared by
   * all layouts in that test.
   */
  private val stateHandler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList())

  /**
   * Each call builds a new TextDesignBlocksLight, so two calls with the same seed can be compared.
   * The default text has nine words on two lines.
   */
  private fun layout(seed: Long, text: String = "one two three four five six seven\neight nine") =
    TextDesignBlocksLight().apply {
      bindStateHandler(stateHandler)
      setSeed(seed)
    }.generateLayoutData(text, 1000f)

  @Test
  fun aSeedGivesTheSameRowsOfTheWholeTextAndOtherSeedsOthers() {
    val data = layout(7)
    assertEquals(layout(7).lines, data.lines)
    // The twenty other seeds must not all reproduce seed 7's lines; one seed that differs is
    // enough.
    assertTrue((1L..20L).any { layout(it).lines != data.lines })

    // Every word is kept in its order; no line is shorter than three characters.
    assertEquals("one two three four five six seven eight nine".split(" "), data.lines.flatten())
    assertTrue(data.lines.all { it.countNumberOfCharacters() >= 3 })
    // One row per line, as wide as the design less its insets, as high as its scaled text.
    assertEquals(data.lines.size, data.rows.size)
    for (row in data.rows) {
      // At a width of 1000, each row is 900 wide, so the insets take 100 together.
      assertEquals(900f, row.size.width, 0.01f)
      assertTrue(row.size.height > 0f)
    }
    // Short lines merge into a neighbour: "a b" cannot stand alone.
    assertEquals(listOf(listOf("a", "b", "cdef")), layout(3, "a b cdef").lines)
  }

  @Test
  fun imageRowsMakeRoomForTheirImagesAndParticlesStayOutsideTheText() {
    val image = TextDesignRowSingleImage.decorative1
    val row = TextDesignRowImage(Words(listOf("Hello")), 1000f, TextDesignAttributes(FontAsset.SYSTEM_FONT),
      leftImage = image, rightImage = image)
    row.layout()
    // The row holds the text and both images; the text comes first, so elements[0] is the text
    // frame.
    assertEquals(3, row.elements.size)
    val text = row.elements[0].frame
    assertTrue(text.left > 0f && text.right < 1000f)
    // With a left image, the text starts exactly one image width from the left edge.
    assertEquals(row.imageSize.width, text.left, 0.01f)

    fun particles(seed: Long) = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also {
      TextDesignParticlesBackground(listOf(image)).render(Canvas(it), SizeValue(200f, 200f),
        MultiRect.obtain(0.25f, 0.25f, 0.25f, 0.25f), Color.RED, PseudoRandom(seed))
    }
    val first = particles(5)
    // The center pixel (100,100) lies inside the text area given to render and must stay fully
    // transparent.
    assertEquals(0, Color.alpha(first.getPixel(100, 100)))
    // Scans every second pixel along row 10 and column 10, near the border, for any drawn
    // particle.
    assertTrue((0 until 200 step 2).any { Color.alpha(first.getPixel(it, 10)) > 0 || Color.alpha(first.getPixel(10, it)) > 0 })
    assertTrue(first.sameAs(particles(5)))
    // The same seed must give a pixel-identical bitmap, and seed 6 must give a different one.
    assertNotEquals(true, first.sameAs(particles(6)))
  }

  @Test
  fun aSingleRightImageSitsAtTheRowsRightEdgeAfterTheText() {
    val row = TextDesignRowImage(Words(listOf("Hello")), 1000f, TextDesignAttributes(FontAsset.SYSTEM_FONT),
      leftImage = TextDesignRowSingleImage.decorative1, imagePosition = TextDesignRowImage.ImagePosition.right)
    row.layout()
    val imageWidth = row.imageSize.width
    // The text frame takes the 1000 width less one image width, and the image fills the rest up to
    // 1000.
    assertEquals(1000f - imageWidth, row.textFrame.width, 0.01f)
    val image = row.elements[1].frame
    assertEquals(1000f - imageWidth, image.left, 0.01f)
    assertEquals(1000f, image.right, 0.01f)
  }
}
