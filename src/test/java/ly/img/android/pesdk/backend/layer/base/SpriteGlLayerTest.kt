/*
 * Tests SpriteGlLayer through a minimal sprite: BadgeSettings stores position, rotation and size,
 * and Badge is a 2:1 layer that counts the bitmaps it creates. The test loads a 200x100 photo,
 * computes the image rect and adds the badge to the layer list. It then checks the sprite rect and
 * hit tests before and after a 90° turn. Dragging must move the sprite only once the layer is
 * active. A non-preview request must draw at once and make exactly one bitmap.
 */
package ly.img.android.pesdk.backend.layer.base

import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.configure
import ly.img.android.pesdk.backend.operator.rox.models.Request
import ly.img.android.pesdk.utils.TransformedMotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The stickers, texts and text designs share the sprite geometry, hit test, gestures and drawing of SpriteGlLayer.
 * Their settings are licensed features (locked to their defaults here), so a plain 2:1 sprite stands in for them.
 */
@RunWith(RobolectricTestRunner::class)
class SpriteGlLayerTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * setPosition writes position, rotation and size straight into the settings fields and returns
     * the same object.
     */
    class BadgeSettings : SpriteLayerSettings() {
        var size = 0.5
        override fun setPosition(x: Double, y: Double, angle: Float, size: Double): SpriteLayerSettings {
            normalizedXValue = x
            normalizedYValue = y
            rotationValue = angle
            this.size = size
            return this
        }
        override fun getLayerToolId() = "test_badge"
        override fun isSingleton() = false
        // The layer is bound to the settings' own handler.
        override fun createLayer(): LayerI = Badge(settingsHandler, this)
    }

    class Badge(stateHandler: StateHandler, private val badge: BadgeSettings) : SpriteGlLayer(stateHandler, badge) {
        var bitmaps = 0
        /**
         * Read from the settings on every access, so a size passed to setPosition takes effect at
         * once.
         */
        override val relativeSize get() = badge.size
        override fun spriteAspect() = 2f
        override fun contentKey(): Any = "badge"
        /**
         * Each created bitmap is counted so the test can see how many draws made one.
         */
        override fun createBitmap(width: Int, height: Int): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmaps++ }
        override val redrawEvents = arrayOf<String>()
    }

    /**
     * Events start at downTime 0, carry the given event time and have no meta state; the tests
     * pass rising times.
     */
    private fun event(action: Int, x: Float, y: Float, time: Long): TransformedMotionEvent =
        TransformedMotionEvent.obtain(MotionEvent.obtain(0L, time, action, x, y, 0))

    @Test
    fun spriteIsHitMovedTurnedAndDrawn() {
        val photo = File(folder.root, "photo.png").also { ImageIO.write(BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", it) }
        val stateHandler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList().configure<LoadSettings> { source = Uri.fromFile(photo) })
        // The photo's info is loaded and the image rect is set before the layer is added, so the
        // sprite rect below uses 200x100.
        stateHandler[EditorShowState::class.java].invalidateImageRect(stateHandler[LoadState::class.java].apply { loadSourceInfo() })
        val settings = BadgeSettings()
        stateHandler[LayerListSettings::class.java].addLayer(settings)
        val layer = settings.layer as Badge

        // Half of the shorter side (100 px) wide, 2:1, centered: (75,37.5)-(125,62.5).
        assertEquals(MultiRect.obtain(75f, 37.5f, 125f, 62.5f), MultiRect.obtain(layer.obtainSpriteRect(android.graphics.RectF())))
        // (120,50) lies inside x 75..125; (100,70) lies below y 62.5 and misses.
        assertTrue(layer.doRespondOnClick(event(MotionEvent.ACTION_DOWN, 120f, 50f, 10)))
        assertFalse(layer.doRespondOnClick(event(MotionEvent.ACTION_DOWN, 100f, 70f, 20)))

        // Turned by 90 degrees the sprite stands upright.
        settings.setPosition(0.5, 0.5, 90f, 0.5)
        // Turned 90°, the sprite spans x 87.5..112.5 and y 25..75: (120,50) now misses and
        // (100,70) hits.
        assertFalse(layer.doRespondOnClick(event(MotionEvent.ACTION_DOWN, 120f, 50f, 30)))
        assertTrue(layer.doRespondOnClick(event(MotionEvent.ACTION_DOWN, 100f, 70f, 40)))

        // While active, a finger drags it; unselected it stays.
        layer.onMotionEvent(event(MotionEvent.ACTION_DOWN, 100f, 50f, 50))
        layer.onMotionEvent(event(MotionEvent.ACTION_MOVE, 140f, 70f, 60))
        assertEquals(0.5, settings.normalizedXValue, 1e-6)
        layer.onActivated()
        layer.onMotionEvent(event(MotionEvent.ACTION_DOWN, 100f, 50f, 70))
        layer.onMotionEvent(event(MotionEvent.ACTION_MOVE, 140f, 70f, 80))
        // The 40 px drag is 40/200 = 0.2 of the width and the 20 px drag is 20/100 = 0.2 of the
        // height, so both become 0.7; the rotation is untouched.
        assertEquals(0.7, settings.normalizedXValue, 1e-6)
        assertEquals(0.7, settings.normalizedYValue, 1e-6)
        assertEquals(90f, settings.rotationValue)

        // The export draws at once, in the sampling the request asks for.
        val export = Request.obtain().apply {
            setIsPreviewMode(false)
            setRegion(MultiRect.obtain(0f, 0f, 200f, 100f))
            sourceSampling = 2f
        }
        assertTrue(layer.glDrawLayer(export))
        // The hit tests drew nothing, so this single bitmap comes from the export draw.
        assertEquals(1, layer.bitmaps)
    }
}
