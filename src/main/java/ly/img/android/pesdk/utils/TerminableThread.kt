package ly.img.android.pesdk.utils

/**
 * A thread that runs [body] with a [TerminableLoop] and can be asked to end.
 */
class TerminableThread(name: String, private val body: (TerminableLoop) -> Unit) : Thread(name) {
    private val loop = TerminableLoop()

    override fun run() {
        body(loop)
    }

    /**
     * Wakes the loop if it waits on its pause lock.
     */
    fun awakeIfSleeping() {
        synchronized(loop.pauseLock) {
            loop.sleepEnacted = false
            loop.pauseLock.notifyAll()
        }
    }

    /**
     * Asks the loop to end and returns at once.
     */
    fun terminateAsync() {
        loop.isAlive = false
        awakeIfSleeping()
    }

    /**
     * Asks the loop to end and waits until the thread has ended.
     *
     * @param interrupt whether the thread is also interrupted, to break off a blocking call.
     */
    @JvmOverloads
    fun terminateSync(interrupt: Boolean = true) {
        terminateAsync()
        if (currentThread() === this) return
        if (interrupt) interrupt()
        var wasInterrupted = false
        while (isAlive) {
            try {
                join()
            } catch (e: InterruptedException) {
                wasInterrupted = true // keep waiting: the thread has to end first
            }
        }
        if (wasInterrupted) currentThread().interrupt()
    }
}
