package ly.img.android.pesdk.utils

/**
 * The state of a [TerminableThread]'s loop: the body runs `while (loop.isAlive)`, and may wait on [pauseLock]
 * while [sleepEnacted]; [TerminableThread.awakeIfSleeping] and the termination wake it.
 */
class TerminableLoop {
    @Volatile
    var isAlive = true

    @Volatile
    var sleepEnacted = false

    val pauseLock = Object()
}
