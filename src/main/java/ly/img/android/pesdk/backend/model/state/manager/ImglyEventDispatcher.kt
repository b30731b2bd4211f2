/*
 * Routes named events to registered objects. On registration, the object's class and its
 * superclasses are merged into a per-class table of sync, main-thread and worker calls, cached for
 * all dispatchers, and the object's wrapper joins one EventCaller per event it handles. A trigger
 * records the event name in initStates, which is shared with every wrapper, then lets that event's
 * caller fan it out. Both caches are filled lazily with a read-then-write lock pattern.
 */
package ly.img.android.pesdk.backend.model.state.manager

import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.concurrent.write
import ly.img.android.pesdk.backend.model.EventAccessorInterface
import ly.img.android.pesdk.backend.model.EventSetInterface
import ly.img.android.sdk.IMGLYEventAccessors

class ImglyEventDispatcher(private val stateHandler: StateHandler) : EventHandlerInterface {

    private var eventAccessorLock = ReentrantLock(true)

    /**
     * Names of every event triggered so far, shared with each wrapper; only add and contains are
     * synchronized.
     */
    private val initStates: HashSet<String> = object : HashSet<String>() {
        @Synchronized
        override fun add(element: String): Boolean = super.add(element)

        @Synchronized
        override fun contains(element: String): Boolean = super.contains(element)
    }
    private val eventCallerList = HashMap<String, EventCaller>()
    private val eventCallerLock = ReentrantReadWriteLock()

    /**
     * Keyed by the registered object, so registering the same object again reuses its wrapper and
     * adds nothing to the callers.
     */
    private val registeredWrappers = WeakHashMap<Any, EventCallWrapper>()

    override fun register(obj: Any) {
        // Resolved before taking the lock; the result is cached per class, so only the first
        // object of a class pays for the superclass walk.
        val eventInterfaceCollection = getEventInterfaceCollection(obj::class.java)

        eventAccessorLock.withLock {
            val eventWrapper = registeredWrappers.getOrPut(obj) {
                // Runs only for a new object: the wrapper joins the caller of each event in each
                // of the three tables, so one object can sit in several callers.
                EventCallWrapper(obj, eventInterfaceCollection, initStates, stateHandler).also { eventCallWrapper ->
                    for (event in eventInterfaceCollection.synchronyCalls.keys) {
                        getEventCaller(event).addSyncCall(eventCallWrapper)
                    }
                    for (event in eventInterfaceCollection.mainThreadCalls.keys) {
                        getEventCaller(event).addMainCall(eventCallWrapper)
                    }
                    for (event in eventInterfaceCollection.workerThreadCalls.keys) {
                        getEventCaller(event).addWorkCall(eventCallWrapper)
                    }
                }
            }

        }
    }

    override fun unregister(obj: Any) {
        eventAccessorLock.withLock {
            // An object that was never registered is ignored; a found wrapper is released after
            // its map entry is gone.
            registeredWrappers.remove(obj)?.releaseInstance()
        }
    }

    override fun triggerEventCall(event: String, isRevert: Boolean) {
        // Recorded before dispatch, so the set already holds this event when the callbacks run.
        initStates.add(event)
        getEventCaller(event).callAll(isRevert)
    }

    private fun getEventCaller(event: String): EventCaller {
        val read = eventCallerLock.read {
            eventCallerList[event]
        }
        // A read lock cannot be upgraded, so the read block ends first; getOrPut under the write
        // lock then keeps one caller per event even if two threads miss at once.
        return read ?: eventCallerLock.write {
            eventCallerList.getOrPut(event, { EventCaller(event) })
        }
    }

    private fun getEventInterfaceCollection(instanceClass: Class<*>): EventAccessorCollection {
        var eventAccessorCollection = eventAccessorCollectionLock.read {
            eventWrapperCollections[instanceClass]
        }

        if (eventAccessorCollection == null) {
            eventAccessorCollectionLock.write {
                eventAccessorCollection = eventWrapperCollections.getOrPut(instanceClass) {
                    EventAccessorCollection(instanceClass)
                }
            }
        }

        // Non-null here, since either the read found an entry or the write block assigned one.
        return eventAccessorCollection!!
    }

    class EventAccessorCollection(
            instanceClass: Class<*>
    ) : EventAccessorInterface {
        override lateinit var initCall: EventAccessorInterface.Call
        override val synchronyCalls = HashMap<String, EventAccessorInterface.Call>()
        override val mainThreadCalls = HashMap<String, EventAccessorInterface.Call>()
        override val workerThreadCalls = HashMap<String, EventAccessorInterface.Call>()

        init {
            var currentClass: Class<*> = instanceClass

            var isSet = false
            // Walks from the given class toward the root, stopping at the class whose simple name
            // is Object or Any.
            while (currentClass.simpleName != "Object" && currentClass.simpleName != "Any") {
                val metaInfo: EventAccessorInterface? = eventWrapper[currentClass]
                if (metaInfo != null) {
                    // The first class with metadata is the most derived one, so its initCall wins.
                    if (!isSet) {
                        isSet = true
                        initCall = metaInfo.initCall
                    }

                    for ((eventName, call) in metaInfo.synchronyCalls) {
                        // Only names not seen yet are kept, so a subclass handler overrides its
                        // superclass for the same event; e.g. if B extends A and both handle X
                        // synchronously, B's call stays.
                        if (synchronyCalls[eventName] == null) {
                            synchronyCalls[eventName] = call
                        }
                    }

                    for ((eventName, call) in metaInfo.mainThreadCalls) {
                        if (mainThreadCalls[eventName] == null) {
                            mainThreadCalls[eventName] = call
                        }
                    }
                    for ((eventName, call) in metaInfo.workerThreadCalls) {
                        if (workerThreadCalls[eventName] == null) {
                            workerThreadCalls[eventName] = call
                        }
                    }
                }
                currentClass = currentClass.superclass
            }

            // No class in the chain had metadata, so initCall becomes a no-op and the lateinit
            // never fails on access.
            if (!isSet) {
                initCall = object : EventAccessorInterface.Call {
                    override fun call(caller: EventSetInterface, rawObject: Any, isRevert: Boolean) {
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Loaded when the companion is initialized; a NoClassDefFoundError from the accessor class
         * becomes a RuntimeException carrying setup guidance.
         */
        private var eventWrapper: HashMap<Class<*>, EventAccessorInterface> = try {
            IMGLYEventAccessors.eventWrapper as HashMap<Class<*>, EventAccessorInterface>
        } catch (e: NoClassDefFoundError) {
            throw genClassNotFound()
        }
        private val eventAccessorCollectionLock = ReentrantReadWriteLock()
        private var eventWrapperCollections: HashMap<Class<*>, EventAccessorCollection> = HashMap()

        /**
         * Forwards the settings holder to the accessor class, turning a missing class into the
         * same setup error.
         */
        @JvmStatic
        fun init(settingsHolder: SettingsHolderInterface) {
            try {
                IMGLYEventAccessors.init(settingsHolder)
            } catch (e: NoClassDefFoundError) {
                throw genClassNotFound()
            }
        }

        private fun genClassNotFound() = RuntimeException(
                """-->
            ┌──────────────────────────────────────────────────────────────────────────────────┐
            │ Error: Unable to find autogenerated SDK classes!                                │
            │ This issue is likely due to a misconfiguration in Gradle.                       │
            │                                                                                 │
            │ To resolve this issue, please follow our Getting Started guide to properly      │
            │ set up the SDK. Visit:                                                          │
            │ https://img.ly/docs/vesdk/android/getting-started/integration/                  │
            │                                                                                 │
            │ If you use Kotlin 1.7.0 - 1.7.20 and KAPT, this is a source path bug in kotlin, │   
            │ you should update to 1.7.21, manually add the source path or use KSP.           │
            │                                                                                 │
            │ If you already use KSP, ensure that the KSP (Kotlin Symbol Processing) plugin   │
            │ is configured and applied correctly to your project.                            │
            └──────────────────────────────────────────────────────────────────────────────────┘"""
        )
    }
}
