package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoxAdjustOperationTest {

    /** Draws one pixel of [color] through the paint's color filter and returns the result. */
    private fun filtered(paint: Paint, color: Int): Int {
        val source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { setPixel(0, 0, color) }
        val target = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        Canvas(target).drawBitmap(source, 0f, 0f, paint)
        return target.getPixel(0, 0)
    }

    @Test
    fun adjustmentsBecomeTheColorMatrixOfAPaint() {
        StateHandler(RuntimeEnvironment.getApplication(), SettingsList())
        val operation = RoxAdjustOperation()

        // Defaults leave colors as they are.
        val neutral = Paint().also { operation.changePaintColorMatrix(it, ColorAdjustmentSettings()) }
        assertEquals(Color.rgb(200, 40, 40), filtered(neutral, Color.rgb(200, 40, 40)))

        // No saturation makes gray, brightness lifts all channels (an editor-free settings object, as an app
        // passes to the helper for its own paint).
        val settings = ColorAdjustmentSettings().apply {
            setSaturation(-1f)
            setBrightness(0.1f)
        }
        val gray = filtered(Paint().also { operation.changePaintColorMatrix(it, settings) }, Color.rgb(200, 40, 40))
        assertEquals(Color.red(gray), Color.green(gray))
        assertEquals(Color.green(gray), Color.blue(gray))
        val plainGray = filtered(Paint().also { operation.changePaintColorMatrix(it, ColorAdjustmentSettings().apply { setSaturation(-1f) }) }, Color.rgb(200, 40, 40))
        assertTrue(Color.red(gray) - Color.red(plainGray) in 24..27)
    }
}
