/*
 * Checks that setting a TimeOut again before it fires restarts its delay, and that the callback
 * then gets the TimeOut's name.
 */
package ly.img.android.pesdk.utils

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimeOutTest {

    @Test
    fun settingTheTimeOutAgainPostponesTheCallback() {
        val calls = ArrayList<String>()
        val timeOut = TimeOut("slider").addCallback { calls.add(it) }
        val mainLooper = shadowOf(Looper.getMainLooper())

        timeOut.setTimeOut(1000)
        mainLooper.idleFor(Duration.ofMillis(600))
        timeOut.timeOut = 1000
        mainLooper.idleFor(Duration.ofMillis(600))
        assertEquals(emptyList<String>(), calls)

        // By 1700 ms the reset made at 600 ms, due at 1600, has fired exactly once.
        mainLooper.idleFor(Duration.ofMillis(500))
        assertEquals(listOf("slider"), calls)
    }
}
