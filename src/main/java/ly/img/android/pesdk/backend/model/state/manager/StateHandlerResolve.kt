/*
 * Builds lazy property delegates that look up a state model by its reified class, through a state
 * handler or another state observable; the lookup runs on first read of the property, not at
 * declaration.
 */
package ly.img.android.pesdk.backend.model.state.manager

import ly.img.android.pesdk.ui.activity.StateHandlerAware

/**
 * Provides the [StateObservable] that holds the current state.
 */
inline fun <reified T : StateObservable<*>> StateHandlerAware.stateHandlerResolve() = lazy {
    stateHandler.getStateModel(T::class.java)
}

/**
 * A non-null settings argument is returned as is, and no lookup happens.
 */
inline fun <reified T : StateObservable<*>> StateHandlerAware.stateHandlerResolve(settings: T?) = lazy {
    settings ?: stateHandler.getStateModel(T::class.java)
}

inline fun <reified T : StateObservable<*>> StateObservable<*>.stateHandlerResolve() = lazy {
    getStateModel(T::class.java)
}

inline fun <reified T : StateObservable<*>> StateObservable<*>.stateHandlerResolve(settings: T?) = lazy {
    settings ?: getStateModel(T::class.java)
}

inline fun <reified T : StateObservable<*>> StateHandlerContext.stateHandlerResolve() = lazy {
    stateHandler.getStateModel(T::class.java)
}
