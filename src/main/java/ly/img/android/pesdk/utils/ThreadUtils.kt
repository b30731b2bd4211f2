package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.FutureTask
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.opengl.GlThreadRunner

/**
 * The threads of the editor: the main (UI) thread, the sequenced background worker and the shared GL thread.
 */
class ThreadUtils {

    /**
     * A task for the main thread. [invoke] runs it at once when called on the main thread, otherwise it is posted.
     */
    abstract class MainThreadRunnable : Runnable {
        operator fun invoke() {
            runOnMainThread(this)
        }
    }

    /**
     * A task for the background [Worker]. Tasks with the same [groupId] run one after another, in the order they
     * were added; tasks of different groups may run at the same time. [invoke] adds it to the worker.
     */
    abstract class SequencedThreadRunnable(val groupId: String) : Runnable {
        operator fun invoke() {
            getWorker().addTask(this)
        }
    }

    /**
     * A sequenced task of which only the latest pending one of its group runs: adding it drops the tasks of its
     * group that have not started yet.
     */
    abstract class ReplaceThreadRunnable(groupId: String) : SequencedThreadRunnable(groupId)

    /**
     * A [ReplaceThreadRunnable] that runs [block].
     */
    class ReplaceRunnable(groupId: String, private val block: () -> Unit) : ReplaceThreadRunnable(groupId) {
        override fun run() = block()
    }

    /**
     * Hands one response from one thread to another: [startJob], then [waitForJob] blocks until [setResponse].
     */
    class ThreadSync<T> {
        private var latch = CountDownLatch(0)

        @Volatile
        private var response: T? = null

        fun startJob() {
            response = null
            latch = CountDownLatch(1)
        }

        fun setResponse(value: T?) {
            response = value
            latch.countDown()
        }

        fun waitForJob(): T? {
            latch.await()
            return response
        }
    }

    /**
     * The background worker: a pool of daemon threads that runs each group of [SequencedThreadRunnable]s in order.
     */
    class Worker {
        private val lock = ReentrantLock()
        private val threadCount = AtomicInteger()
        private val executor = ThreadPoolExecutor(0, Int.MAX_VALUE, 10, TimeUnit.SECONDS, SynchronousQueue()) {
            Thread(it, "ImgLyWorker-" + threadCount.incrementAndGet()).apply { isDaemon = true }
        }

        /** The waiting tasks of each group that has a running task. */
        private val groups = HashMap<String, ArrayDeque<SequencedThreadRunnable>>()

        fun addTask(task: SequencedThreadRunnable) {
            lock.withLock {
                val waiting = groups[task.groupId]
                if (waiting == null) {
                    groups[task.groupId] = ArrayDeque()
                    executor.execute { runGroup(task) }
                } else {
                    if (task is ReplaceThreadRunnable) waiting.clear()
                    waiting.add(task)
                }
            }
        }

        private fun runGroup(first: SequencedThreadRunnable) {
            var task = first
            while (true) {
                try {
                    task.run()
                } catch (e: Throwable) {
                    // Reported like the crash of a plain thread, but the group goes on with its next task.
                    Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
                }
                // Taking the next task and giving up the group happen under one lock.
                task = lock.withLock {
                    groups.getValue(task.groupId).removeFirstOrNull() ?: run {
                        groups.remove(task.groupId)
                        null
                    }
                } ?: return
            }
        }
    }

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        private val workerInstance by lazy { Worker() }

        @Volatile
        private var glRender: GlThreadRunner? = null

        @JvmStatic
        fun thisIsUiThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

        @JvmStatic
        fun runOnMainThread(runnable: MainThreadRunnable) {
            if (thisIsUiThread()) runnable.run() else mainHandler.post(runnable)
        }

        @JvmStatic
        fun runOnMainThread(block: () -> Unit) {
            if (thisIsUiThread()) block() else mainHandler.post(block)
        }

        /**
         * Posts to the main thread, also when called on it: the task runs after the current one.
         */
        @JvmStatic
        fun postToMainThread(runnable: MainThreadRunnable) {
            mainHandler.post(runnable)
        }

        @JvmStatic
        fun postToMainThread(block: () -> Unit) {
            mainHandler.post(block)
        }

        /**
         * Runs [block] on the main thread and waits for its result.
         */
        @JvmStatic
        fun <T> syncWithMainThread(block: () -> T): T {
            if (thisIsUiThread()) return block()
            val task = FutureTask(block)
            mainHandler.post(task)
            return try {
                task.get()
            } catch (e: java.util.concurrent.ExecutionException) {
                throw e.cause ?: e
            }
        }

        @get:JvmName("worker")
        val worker: Worker
            get() = workerInstance

        @JvmStatic
        fun getWorker(): Worker = workerInstance

        /**
         * The shared GL thread, created and started when first needed (and again after it ended).
         */
        @JvmStatic
        @Synchronized
        fun getGlRender(): GlThreadRunner {
            return glRender?.takeIf { it.isAlive } ?: GlThreadRunner().also {
                it.start()
                glRender = it
            }
        }

        @get:JvmName("glRenderIfExists")
        val glRenderIfExists: GlThreadRunner?
            get() = glRender?.takeIf { it.isAlive }

        @JvmStatic
        fun getGlRenderIfExists(): GlThreadRunner? = glRenderIfExists
    }
}
