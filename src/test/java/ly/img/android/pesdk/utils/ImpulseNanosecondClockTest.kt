/*
 * Checks that ImpulseNanosecondClock keeps its time within its range: a pause at 250 in 100 to 200
 * loops to 150, and with an end of -1 the value 250 stays as it is.
 */
package ly.img.android.pesdk.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ImpulseNanosecondClockTest {

    @Test
    fun timeStaysInTheRangeAndLoopsPastItsEnd() {
        val clock = ImpulseNanosecondClock()
        clock.setRange(100, 200)

        clock.pause(250)
        assertEquals(150, clock.time)
        clock.update(40)
        assertEquals(100, clock.time)
        assertFalse(clock.running)

        clock.setRange(0, -1) // no end
        clock.update(250)
        assertEquals(250, clock.time)
    }
}
