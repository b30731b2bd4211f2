/*
 * Checks how DrawableState.findBestMatch picks from the available states: a state naming pressed
 * beats the empty wildcard, the wildcard takes any other state set, and with no match the result
 * is null.
 */
package ly.img.android.pesdk.backend.model.constant

import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawableStateTest {
    /**
     * Ids are looked up by attribute name, and getValue throws if the name is absent.
     */
    private val pressed = DrawableState.androidStates.getValue("state_pressed")
    private val enabled = DrawableState.androidStates.getValue("state_enabled")

    @Test
    fun bestMatchPrefersTheSpecificStateOverTheWildcard() {
        val any = DrawableState()
        val onPress = DrawableState(pressed)
        val available = arrayOf(any, onPress)

        assertSame(onPress, DrawableState.findBestMatch(DrawableState(pressed, enabled), available))
        assertSame(any, DrawableState.findBestMatch(intArrayOf(enabled), available))
        assertNull(DrawableState.findBestMatch(intArrayOf(enabled), arrayOf(onPress)))
        // The specific state wins even when the wildcard comes after it.
        assertSame(onPress, DrawableState.findBestMatch(intArrayOf(pressed), arrayOf(onPress, any)))
    }
}
