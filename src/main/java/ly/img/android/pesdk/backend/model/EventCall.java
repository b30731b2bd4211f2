/*
 * Declares a callback that runs an event on a target directly, on the main thread, or on a worker
 * thread.
 */
package ly.img.android.pesdk.backend.model;

public interface EventCall {

  void call(EventSetInterface caller, Object targetObject, boolean isInit);

  void callInMainThread(EventSetInterface caller, Object targetObject, boolean isInit);

  void callOnWorkerThread(EventSetInterface caller, Object targetObject, boolean isInit);
}
