package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.constant.RectEdge
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.configure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The crop is a licensed feature, locked to the whole image in an unlicensed editor, so this follows the layer
 * behind that check: fitting the crop to the stage, finding the touched corner and drawing the crop UI.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TransformUILayerTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun cropLayerFitsTheCropFindsCornersAndDimsOutsideIt() {
        val photo = File(folder.root, "photo.png").also { ImageIO.write(BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB), "png", it) }
        val stateHandler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList().configure<LoadSettings> { source = Uri.fromFile(photo) })
        val loadState = stateHandler[LoadState::class.java].apply { loadSourceInfo() }
        val showState = stateHandler[EditorShowState::class.java]
        showState.changeSize(200, 200)
        showState.invalidateImageRect(loadState)

        val layer = TransformUILayer(stateHandler)
        layer.onSizeChanged(200, 200)
        layer.setImageRect(showState.imageRect)
        layer.onActivated()
        layer.onTransformationUpdated(showState)

        // Activating fits the crop (the whole 2:1 image) into the 200x200 stage: (0,50)-(200,150).
        val world = showState.obtainWorldTransformation()
        val fitRect = stateHandler[TransformSettings::class.java].getFitRect(MultiRect.obtain(), world)
        world.recycle()
        assertEquals(MultiRect.obtain(0f, 50f, 200f, 150f), fitRect)

        // A touch near a corner takes that corner; one far from all takes none.
        assertEquals(RectEdge.TOP_LEFT, layer.getTouchedEdge(fitRect, floatArrayOf(4f, 53f)))
        assertEquals(RectEdge.BOTTOM_RIGHT, layer.getTouchedEdge(fitRect, floatArrayOf(198f, 148f)))
        assertNull(layer.getTouchedEdge(fitRect, floatArrayOf(100f, 100f)))

        // The UI dims what is outside the crop and leaves its middle clear.
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        layer.onDrawUI(Canvas(bitmap))
        assertEquals(Color.alpha(TransformUILayer.OUTER_RANGE_COLOR), Color.alpha(bitmap.getPixel(100, 20)))
        assertEquals(0, bitmap.getPixel(100, 100))
    }
}
