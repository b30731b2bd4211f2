/*
 * Tests the grouped runnables of ThreadUtils. SequencedThreadRunnable tasks that share a group
 * name run one after another off the UI thread, and a ReplaceRunnable waiting in its group is
 * dropped when a newer one with the same name arrives. Every wait on a latch is capped at five
 * seconds, so a hang fails the test instead of blocking it.
 */
package ly.img.android.pesdk.utils

import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThreadUtilsTest {

    @Test
    fun tasksOfOneGroupRunInOrderOnTheWorker() {
        val order = Collections.synchronizedList(ArrayList<Int>())
        val onMainThread = Collections.synchronizedList(ArrayList<Boolean>())
        val done = CountDownLatch(4)
        for (i in 0 until 4) {
            object : ThreadUtils.SequencedThreadRunnable("ordered") {
                override fun run() {
                    Thread.sleep((4 - i) * 5L) // later tasks are shorter, yet must not overtake
                    onMainThread.add(ThreadUtils.thisIsUiThread())
                    order.add(i)
                    done.countDown()
                }
            }()
        }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(0, 1, 2, 3), order)
        assertEquals(listOf(false, false, false, false), onMainThread)
    }

    @Test
    fun replaceRunnableDropsTheWaitingTaskOfItsGroup() {
        val running = CountDownLatch(1)
        val release = CountDownLatch(1)
        val finished = CountDownLatch(1)
        val ran = Collections.synchronizedList(ArrayList<String>())
        // The first task blocks on release, which keeps the group busy so that the next two have
        // to wait.
        ThreadUtils.ReplaceRunnable("replace") { running.countDown(); release.await() }()
        assertTrue(running.await(5, TimeUnit.SECONDS))

        ThreadUtils.ReplaceRunnable("replace") { ran.add("outdated") }()
        // This one is queued while the first still runs and replaces outdated, so only latest runs
        // once release opens.
        ThreadUtils.ReplaceRunnable("replace") { ran.add("latest"); finished.countDown() }()
        release.countDown()

        assertTrue(finished.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("latest"), ran)
    }
}
