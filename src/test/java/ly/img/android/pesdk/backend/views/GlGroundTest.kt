package ly.img.android.pesdk.backend.views

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import ly.img.android.pesdk.backend.layer.base.LayerBase
import ly.img.android.pesdk.backend.layer.base.LayerI
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.configure
import ly.img.android.pesdk.ui.activity.StateHandlerAware
import ly.img.android.pesdk.utils.TransformedMotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GlGroundTest {

    @get:Rule
    val folder = TemporaryFolder()

    class Host : Activity(), StateHandlerAware {
        override lateinit var stateHandler: StateHandler
    }

    /** A layer covering the image square (0,0)-(50,50) that records its UI drawing. */
    class SquareLayer(stateHandler: StateHandler) : LayerBase(stateHandler) {
        var drawnUi = 0

        init {
            willDrawUi = true
        }

        override fun onDrawUI(canvas: Canvas) {
            drawnUi++
        }

        override fun onMotionEvent(event: TransformedMotionEvent) {}
        override fun doRespondOnClick(event: TransformedMotionEvent) = event.getPosition(0).let { it[0] in 0f..50f && it[1] in 0f..50f }
        override fun setImageRect(imageRect: Rect) {}
        override fun isSelectable() = true
        override fun isRelativeToCrop() = false
    }

    class SquareSettings : AbsLayerSettings() {
        override fun getLayerToolId() = "test_square"
        override fun isSingleton() = false
        override fun createLayer(): LayerI = SquareLayer(settingsHandler)
    }

    private var time = 1000L

    private fun touch(ground: GlGround, action: Int, vararg points: Float) {
        val count = points.size / 2
        val properties = Array(count) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(count) { MotionEvent.PointerCoords().apply { x = points[it * 2]; y = points[it * 2 + 1] } }
        time += 20
        val event = MotionEvent.obtain(1000L, time, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        ground.onTouchEvent(event)
        event.recycle()
    }

    @Test
    fun previewTouchesSelectZoomAndDoubleTapAndLayersDrawTheirUi() {
        val photo = File(folder.root, "photo.png").also { ImageIO.write(BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), "png", it) }
        val controller = Robolectric.buildActivity(Host::class.java).create()
        val host = controller.get()
        host.stateHandler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList().configure<LoadSettings> { source = Uri.fromFile(photo) })
        val stateHandler = host.stateHandler
        val loadState = stateHandler[LoadState::class.java].apply { loadSourceInfo() }
        val showState = stateHandler[EditorShowState::class.java]
        val layers = stateHandler[LayerListSettings::class.java]
        val square = SquareSettings()
        layers.addLayer(square)

        val ground = GlGround(host)
        host.setContentView(ground)
        controller.start().resume().visible()
        ground.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        ground.layout(0, 0, 200, 200)
        showState.invalidateImageRect(loadState)
        showState.fitImageToStage(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(ground, showState.currentPreviewDisplay)
        val fitScale = showState.scale
        assertEquals(2f, fitScale, 0.001f)

        // A tap on the square (image (25,25) is at (50,100) on the 200x200 view) selects its layer.
        touch(ground, MotionEvent.ACTION_DOWN, 50f, 100f)
        touch(ground, MotionEvent.ACTION_UP, 50f, 100f)
        assertSame(square, layers.selected)

        // Two fingers pulled apart to 1.5 times their distance zoom the image by 1.5.
        time += 1000
        touch(ground, MotionEvent.ACTION_DOWN, 50f, 100f)
        touch(ground, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50f, 100f, 150f, 100f)
        touch(ground, MotionEvent.ACTION_MOVE, 25f, 100f, 175f, 100f)
        assertEquals(fitScale * 1.5f, showState.scale, 0.001f)
        touch(ground, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 25f, 100f, 175f, 100f)
        touch(ground, MotionEvent.ACTION_UP, 25f, 100f)

        // Two quick taps are a double tap.
        var doubleTaps = 0
        stateHandler.addCallback({ _, _ -> doubleTaps++ }, EditorShowState.Event.LAYER_DOUBLE_TAPPED)
        time += 1000
        touch(ground, MotionEvent.ACTION_DOWN, 120f, 120f)
        touch(ground, MotionEvent.ACTION_UP, 120f, 120f)
        touch(ground, MotionEvent.ACTION_DOWN, 120f, 120f)
        touch(ground, MotionEvent.ACTION_UP, 120f, 120f)
        assertEquals(1, doubleTaps)

        // Drawing the view draws the UI of the layers above the GL image.
        ground.draw(Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)))
        assertTrue((square.layer as SquareLayer).drawnUi > 0)

        // A detached view renders no frame, so an offscreen render fails instead of waiting for one.
        host.setContentView(View(host))
        val render = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }.submit<Bitmap> { ground.renderOffscreen(false) }
        assertTrue(runCatching { render.get(5, TimeUnit.SECONDS) }.exceptionOrNull()?.cause is IllegalStateException)
    }
}
