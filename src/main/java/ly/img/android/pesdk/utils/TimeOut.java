package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A main thread time out: each {@link #setTimeOut(int)} (re)starts it, and when it runs out without being set
 * again, the callbacks get the object given at construction.
 */
public class TimeOut<T> {

    public interface Callback<T> {
        void onTimeOut(T obj);
    }

    private final T obj;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Callback<T>> callbacks = new CopyOnWriteArrayList<>();
    private int timeOut = 0;

    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            for (Callback<T> callback : callbacks) {
                callback.onTimeOut(obj);
            }
        }
    };

    public TimeOut(T obj) {
        this.obj = obj;
    }

    public TimeOut<T> addCallback(Callback<T> callback) {
        callbacks.addIfAbsent(callback);
        return this;
    }

    /**
     * @return the duration in milliseconds that was set last.
     */
    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Starts the time out anew with a duration of milliseconds, dropping the one still running.
     */
    public void setTimeOut(int milliseconds) {
        timeOut = milliseconds;
        handler.removeCallbacks(timeOutRunnable);
        handler.postDelayed(timeOutRunnable, milliseconds);
    }
}
