package ly.img.android.pesdk.utils

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * A background time out: each [setTimeOut] (re)starts it, and when it runs out without being set again, the
 * callback gets the object given last, on a worker thread.
 */
class TimeOutObject<T> {

    interface Callback<T> {
        fun onTimeOut(obj: T)
    }

    private var callback: Callback<T>? = null
    private var pending: ScheduledFuture<*>? = null

    fun setCallback(callback: Callback<T>): TimeOutObject<T> {
        this.callback = callback
        return this
    }

    @Synchronized
    fun setTimeOut(milliseconds: Int, obj: T) {
        pending?.cancel(false)
        pending = scheduler.schedule(Runnable { callback?.onTimeOut(obj) }, milliseconds.toLong(), TimeUnit.MILLISECONDS)
    }

    private companion object {
        val scheduler = ScheduledThreadPoolExecutor(1) { Thread(it, "ImgLyTimeOut").apply { isDaemon = true } }
    }
}
