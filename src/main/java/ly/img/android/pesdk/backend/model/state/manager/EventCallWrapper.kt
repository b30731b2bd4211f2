package ly.img.android.pesdk.backend.model.state.manager

import androidx.annotation.WorkerThread
import ly.img.android.pesdk.backend.model.EventAccessorInterface
import ly.img.android.pesdk.backend.model.EventAccessorInterface.Call
import ly.img.android.pesdk.backend.model.EventSetInterface
import ly.img.android.pesdk.backend.model.EventSetInterface.TimeOutCallback
import ly.img.android.pesdk.kotlin_extension.weak
import ly.img.android.pesdk.utils.TimeOutObject

/**
 * Represents an event call wrapper for the asynchronous call EventCall.
 * This is an object on the work thread. that's why all calls are only recycling access objects
 * and can read data from other objects
 *
 * @param obj      The UI part of the event listener.
 * This is a weak reference. This mean this instance can be garbage collected.
 * @param accessorInterface Accessor object to the Event call method.
 * To call changes on instance or read changes from instance.
 * @param initStates List of initial events when instance != null.
 * @param stateHandler Reference the [StateHandler]
 */
@WorkerThread
class EventCallWrapper(
                                obj: Any,
                                accessorInterface: EventAccessorInterface,
                                initStates: HashSet<String>,
                                /**
                                 * The [StateHandler] which is linked with this
                                 * [EventCallWrapper] instance.
                                 */
                                var stateHandler: StateHandler) : EventSetInterface, TimeOutObject.Callback<TimeOutCallback> {
    private val initStates: HashSet<String> = initStates
    private var instance by weak(obj)
    private val syncCallers: Map<String, Call>
    private val mainCallers: Map<String, Call>
    private val workCallers: Map<String, Call>
    private val timer = HashMap<EventSetInterface.TimeOutCallback, TimeOutObject<EventSetInterface.TimeOutCallback>>()

    init {
        syncCallers = accessorInterface.synchronyCalls
        mainCallers = accessorInterface.mainThreadCalls
        workCallers = accessorInterface.workerThreadCalls


        // EventCall init
        instance?.also {
            accessorInterface.initCall.call(this, it, false)
        }
    }


    /**
     * This can be used to release the reference of this [EventCallWrapper]
     * to the register instance and open for garbage collection or release the hold [TimeOutCallback]
     */
    @WorkerThread
    fun releaseInstance() {
        instance = null
    }

    /**
     * Call EventCall methods synchronously on this thread.
     *
     * @param event   to call the EventCall method on registered instance.
     * @param isRevert true if the event is caused by a revert.
     * @return true, if EventCall methods were called or there was no callback registered.
     * false if there is a registered callback but its instance has been released.
     */
    @WorkerThread
    fun callSync(event: String, isRevert: Boolean): Boolean {
        val call = syncCallers[event]

        if (call != null) {
            val currentInstance: EventCallWrapper = this
            val inst = instance ?: return false
            call.call(currentInstance, inst, isRevert)
        }

        return true
    }

    /**
     * Call the main thread EventCall methods.
     *
     * @param event   to call the EventCall method on registered instance.
     * @param isRevert true if the event is caused by a revert.
     * @return true, if EventCall methods were called or there was no callback registered.
     * false if there is a registered callback but its instance has been released.
     */
    @WorkerThread
    fun callMain(event: String, isRevert: Boolean): Boolean {
        val call = mainCallers[event]

        if (call != null) {
            val currentInstance: EventCallWrapper = this
            val inst = instance ?: return false
            call.call(currentInstance, inst, isRevert)
        }

        return true
    }


    @WorkerThread
    fun callWork(event: String, isRevert: Boolean): Boolean {
        val call = workCallers[event]

        if (call != null) {
            val currentInstance: EventCallWrapper = this
            val inst = instance ?: return false
            call.call(currentInstance, inst, isRevert)
        }

        return true
    }

    override fun hasInitCall(event: String): Boolean {
        return initStates.contains(event)
    }

    override fun <StateClass : StateObservable<*>> getStateModel(stateClass: Class<StateClass>): StateClass {
        return stateHandler[stateClass]
    }

    @WorkerThread
    override fun setTimeOut(milliseconds: Int, rawObject: Any, callback: TimeOutCallback) {
        var timeout = timer[callback]
        if (timeout == null) {
            timeout = TimeOutObject<TimeOutCallback>().setCallback(this)
            timer[callback] = timeout
        }
        timeout.setTimeOut(milliseconds, callback)

    }

    @WorkerThread
    override fun onTimeOut(rawCallback: TimeOutCallback) {
        val inst = instance ?: return
        rawCallback.onTimeOut(this, inst)
    }

}
