/*
 * Keeps a two-way index between state callbacks and the event names they listen to, guarded by a
 * read-write lock. addCallback files a callback under each of its names, or under the null key
 * when the array is empty, and stores the array; removeCallback uses that stored array to undo
 * exactly those entries; triggerEventCall only reads.
 */
package ly.img.android.pesdk.backend.model.state.manager

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import ly.img.android.pesdk.backend.model.state.manager.StateHandler.EventCallback

class EventCallbackHolder {
    private val lock = ReentrantReadWriteLock()
    /**
     * The null key holds callbacks that receive every event.
     */
    private val eventCallbacks = mutableMapOf<String?, MutableList<EventCallback>>()
    /**
     * Reverse index, so removal visits only the lists the callback was filed in.
     */
    private val callbackEvents = mutableMapOf<EventCallback, Array<String>>()

    fun addCallback(eventCallback: EventCallback, events: Array<String>) = lock.write {
        callbackEvents[eventCallback] = events
        if (events.isNotEmpty()) {

            events.forEach {
                eventCallbacks.getOrPut(it) { mutableListOf() }.add(eventCallback)
            }
        } else {
            eventCallbacks.getOrPut(null) { mutableListOf() }.add(eventCallback)
        }
    }

    fun removeCallback(eventCallback: EventCallback) = lock.write {
        val events = callbackEvents.remove(eventCallback)
        // An unregistered callback yields null here and falls through to searching only the
        // null-key list.
        if (events != null && events.isNotEmpty()) {
            events.forEach {
                eventCallbacks[it]?.remove(eventCallback)
            }
        } else {
            eventCallbacks[null]?.remove(eventCallback)
        }
    }

    /**
     * Notifies the callbacks registered for all events, then those registered for [event].
     * A callback may add or remove callbacks meanwhile: each list is copied before it is called.
     */
    fun triggerEventCall(event: String, isRevert: Boolean) = lock.read {
        eventCallbacks[null]?.toList()?.forEach {
            it.onStateChanged(event, isRevert)
        }

        eventCallbacks[event]?.toList()?.forEach {
            it.onStateChanged(event, isRevert)
        }
    }
}
