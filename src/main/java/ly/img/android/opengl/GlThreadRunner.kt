package ly.img.android.opengl

import java.util.concurrent.CountDownLatch
import ly.img.android.opengl.egl.GLThread
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The shared GL thread of the process (ThreadUtils creates and starts it). All GL work runs on it:
 * the preview views bind their window surfaces to its context, the operations and the export render here.
 */
open class GlThreadRunner : GLThread() {

    /**
     * Runs [block] with the GL context and waits for its result. On the GL thread itself it runs at once.
     * Returns null if the thread ends before the block ran.
     */
    fun <T> syncWithGlContext(block: () -> T): T? {
        if (currentThread() === this) return block()
        if (!isAlive) return null
        var result: T? = null
        var error: Throwable? = null
        val latch = CountDownLatch(1)
        queueEvent(Runnable {
            try {
                result = block()
            } catch (e: Throwable) {
                error = e
            } finally {
                latch.countDown()
            }
        })
        while (isAlive && !latch.await(100, java.util.concurrent.TimeUnit.MILLISECONDS)) Unit
        error?.let { throw it }
        return result
    }

    /**
     * Frees the GL memory that is only held for reuse (e.g. the temporary frame buffers), after GL ran out of memory.
     */
    fun freeMemory() {
        freeMemoryCallbacks.forEach { it() }
    }

    companion object {
        /** What [freeMemory] releases; the holders of reusable GL memory add themselves. */
        @JvmStatic
        val freeMemoryCallbacks: MutableList<() -> Unit> = CopyOnWriteArrayList()
    }
}
