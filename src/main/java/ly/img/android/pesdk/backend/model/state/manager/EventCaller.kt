/*
 * Fans one named event out to three groups of registered wrappers: sync ones are called at once on
 * the triggering thread, main-thread ones through a posted runnable, and worker ones through a
 * sequenced runnable or inline. callAll drives all three in that order. Each deferred path is
 * guarded by an atomic pending flag, with separate flags for normal and revert calls, so repeated
 * triggers before a deferred pass starts collapse into one pass.
 */
package ly.img.android.pesdk.backend.model.state.manager

import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.WeakSet

class EventCaller(private val event: String) {
    private val objects = WeakSet<EventCallWrapper>()
    private val mainThreadObjects = WeakSet<EventCallWrapper>()
    private val workerThreadObjects = WeakSet<EventCallWrapper>()

    /**
     * Each flag is true while a pass of its kind is queued but not yet started; compareAndSet in
     * callAll schedules only when the flag flips from false to true, and the matching callFrom
     * method clears it.
     */
    private val waitForMainThreadCalled = AtomicBoolean(false)
    private val waitForMainThreadRevertCalled = AtomicBoolean(false)
    private val waitForWorkerThreadCalled = AtomicBoolean(false)
    private val waitForWorkerThreadRevertCalled = AtomicBoolean(false)

    private val mainThreadRunnable = object : ThreadUtils.MainThreadRunnable() {
        override fun run() {
            callFromMainThread(false)
        }
    }

    private val mainThreadRunnableRevert = object : ThreadUtils.MainThreadRunnable() {
        override fun run() {
            callFromMainThread(true)
        }
    }

    private val workerEventThread = object : ThreadUtils.SequencedThreadRunnable("callWorkerEventsFromMainThread") {
        override fun run() {
            callFromWorkerThread(false)
        }
    }

    private val workerEventRevertThread = object : ThreadUtils.SequencedThreadRunnable("callWorkerEventsFromMainThread") {
        override fun run() {
            callFromWorkerThread(true)
        }
    }

    fun addSyncCall(obj: EventCallWrapper) {
        objects.addOnceStrict(obj)
    }

    fun addMainCall(obj: EventCallWrapper) {
        mainThreadObjects.addOnceStrict(obj)
    }

    fun addWorkCall(obj: EventCallWrapper) {
        workerThreadObjects.addOnceStrict(obj)
    }

    fun callAll(isRevert: Boolean) {
        if (objects.readLock()) {
            var i = 0
            var item: EventCallWrapper? = null
            try {
                // The lambda stores the next element in item and yields it, so iteration walks
                // indices from 0 and stops at the first null the set returns.
                while ({ item = objects[i++]; item }() != null) {
                    item?.callSync(event, isRevert)
                }
            } finally {
                // Released in finally so a callback that throws does not leave the set
                // read-locked.
                objects.readUnlock()
            }
        }

        if (isRevert) {
            if (waitForWorkerThreadRevertCalled.compareAndSet(false, true)) {
                // On the UI thread the runnable is invoked through its operator instead of run
                // here; on any other thread run() calls the worker callbacks inline, so callAll
                // returns only after they finish.
                if (ThreadUtils.thisIsUiThread()) workerEventRevertThread() else workerEventRevertThread.run()
            }
        } else {
            if (waitForWorkerThreadCalled.compareAndSet(false, true)) {
                if (ThreadUtils.thisIsUiThread()) workerEventThread() else workerEventThread.run()
            }
        }

        if (isRevert) {
            if (waitForMainThreadRevertCalled.compareAndSet(false, true)) {
                ThreadUtils.runOnMainThread(mainThreadRunnableRevert)
            }
        } else {
            if (waitForMainThreadCalled.compareAndSet(false, true)) {
                ThreadUtils.runOnMainThread(mainThreadRunnable)
            }
        }
    }

    fun callFromMainThread(isRevert: Boolean) {
        if (isRevert) {
            // Cleared before the callbacks run, so an event triggered during or after them queues
            // a fresh pass instead of being dropped as already pending.
            waitForMainThreadRevertCalled.set(false)
        } else {
            waitForMainThreadCalled.set(false)
        }
        if (mainThreadObjects.readLock()) {
            var i = 0
            var item: EventCallWrapper? = null
            try {
                while ({ item = mainThreadObjects[i++]; item }() != null) {
                    item?.callMain(event, isRevert)
                }
            } finally {
                mainThreadObjects.readUnlock()
            }
        }
    }

    fun callFromWorkerThread(isRevert: Boolean) {
        if (isRevert) {
            waitForWorkerThreadRevertCalled.set(false)
        } else {
            waitForWorkerThreadCalled.set(false)
        }
        // do not check Thread here!

        if (workerThreadObjects.readLock()) {
            var i = 0
            var item: EventCallWrapper? = null
            try {
                while ({ item = workerThreadObjects[i++]; item }() != null) {
                    item?.callWork(event, isRevert)
                }
            } finally {
                workerThreadObjects.readUnlock()
            }
        }
    }
}
