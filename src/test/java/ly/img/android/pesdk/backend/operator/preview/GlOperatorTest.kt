/*
 * Tests GlOperator, a preview chain built from GlOperation class names for a 64x48 size, with a
 * callback that counts dirty notices. An absent class name is skipped, and a class that is not a
 * GlOperation makes setGlOperation throw. A FILTER event must reach the callback once. With no
 * filter, a render returns the same camera texture it was given. After release, events no longer
 * reach the callback.
 */
package ly.img.android.pesdk.backend.operator.preview

import ly.img.android.opengl.textures.GlFrameBufferTexture
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.manager.SettingsList
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GlOperatorTest {

    @Test
    fun cameraPreviewChainIsBuiltByNameFollowsTheFilterAndLetsGoOnRelease() {
        val stateHandler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList())
        var dirty = 0
        val operator = GlOperator(stateHandler, 64, 48)
        operator.setCallback(object : GlOperator.Callback {
            override fun onResultDirty() {
                dirty++
            }
        })
        // A class that is not there is skipped; one that is no GlOperation is refused.
        operator.setGlOperation(GlFilterOperation::class.java.name, "ly.img.android.pesdk.backend.operator.preview.NoSuchOperation")
        // Any exists but is not a GlOperation, so this call has to throw; runCatching keeps the
        // exception for the check.
        val refused = runCatching { operator.setGlOperation(Any::class.java.name) }.exceptionOrNull()
        assertTrue(refused is RuntimeException)

        // Resetting the counter keeps notices raised during setup out of the count checked below.
        dirty = 0
        stateHandler.dispatchEvent(FilterSettings.Event.FILTER, false)
        assertEquals(1, dirty)

        // With no filter the camera texture passes through unchanged.
        val passed = ThreadUtils.getGlRender().syncWithGlContext {
            val camera = GlFrameBufferTexture().apply { changeSize(64, 48) }
            camera to operator.render(camera, false)
        }!!
        assertSame(passed.first, passed.second)

        operator.release()
        // After release, an INTENSITY event must leave the count at 1.
        stateHandler.dispatchEvent(FilterSettings.Event.INTENSITY, false)
        assertEquals(1, dirty)
    }
}
