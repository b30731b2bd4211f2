package ly.img.android.pesdk.kotlin_extension

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A flag shared between threads that tells whether a worker loop has work (true) or may sleep (false).
 */
class AtomicSleep(initial: Boolean) {
    private val flag = AtomicBoolean(initial)

    val value: Boolean get() = flag.get()

    fun set(value: Boolean) = flag.set(value)
}
