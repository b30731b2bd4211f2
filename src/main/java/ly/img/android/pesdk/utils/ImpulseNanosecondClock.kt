package ly.img.android.pesdk.utils

/**
 * A play clock in nanoseconds: it stands while paused and runs in real time once started. With a range set
 * (max > min), a running time that passes max starts again at min, and a time before min reads as min.
 */
class ImpulseNanosecondClock {
    private var impulseTime = 0L
    private var impulseAt = 0L
    private var minTime = 0L
    private var maxTime = -1L

    @Volatile
    var running = false
        private set

    val time: Long
        @Synchronized get() = inRange(if (running) impulseTime + (System.nanoTime() - impulseAt) else impulseTime)

    fun start() = start(time)

    @Synchronized
    fun start(time: Long) {
        update(time)
        running = true
    }

    fun pause() = pause(time)

    @Synchronized
    fun pause(time: Long) {
        update(time)
        running = false
    }

    /**
     * Sets the time, keeping the clock running or paused.
     */
    @Synchronized
    fun update(time: Long) {
        impulseTime = time
        impulseAt = System.nanoTime()
    }

    @Synchronized
    fun setRange(min: Long, max: Long) {
        val current = time
        minTime = min
        maxTime = max
        update(current)
    }

    private fun inRange(time: Long): Long = when {
        time < minTime -> minTime
        maxTime > minTime && time > maxTime -> minTime + (time - minTime) % (maxTime - minTime)
        else -> time
    }
}
