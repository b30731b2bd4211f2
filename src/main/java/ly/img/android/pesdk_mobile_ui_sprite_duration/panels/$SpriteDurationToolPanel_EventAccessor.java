/*
 * Routes named editor events to callbacks on SpriteDurationToolPanel, which the event system finds
 * through the three lookup tables and the init call returned by the getters at the end. Time
 * changes on sprite layers, trim settings and the video composition all schedule
 * onSettingsChangedEvents through the event set with a timeout of 100. Video start and stop call
 * onPlayStateChanged synchronously and onMenuChanged on the main thread, while history create,
 * undo and redo call only onMenuChanged. The tables and init call are static, so every panel
 * instance shares them, and the worker-thread table stays empty.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels;

public class $SpriteDurationToolPanel_EventAccessor implements ly.img.android.pesdk.backend.model.EventAccessorInterface {
    /**
     * One static callback shared by all six time-change entries, so the same callback object is
     * handed to setTimeOut each time. It casts the wrapper to the panel and calls
     * onSettingsChangedEvents.
     */
    private static final ly.img.android.pesdk.backend.model.EventSetInterface.TimeOutCallback onSettingsChangedEvents = (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper) -> ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper).onSettingsChangedEvents();

    /**
     * Handlers run on the thread that dispatches the event, keyed by "StateClass.EVENT_NAME"
     * strings. TreeMap keeps the keys sorted.
     */
    static private final java.util.TreeMap<java.lang.String, ly.img.android.pesdk.backend.model.EventAccessorInterface.Call> synchronyCalls;
    /**
     * Handlers keyed the same way as synchronyCalls, meant for main-thread dispatch. Video start
     * and stop appear here and in synchronyCalls, so one such event reaches the panel twice
     * through different methods.
     */
    static private final java.util.TreeMap<java.lang.String, ly.img.android.pesdk.backend.model.EventAccessorInterface.Call> mainThreadCalls;
    static private final java.util.TreeMap<java.lang.String, ly.img.android.pesdk.backend.model.EventAccessorInterface.Call> workerThreadCalls;
    /**
     * Assigned once in the static block below and never reassigned, so getInitCall returns
     * non-null despite its annotation.
     */
    static private ly.img.android.pesdk.backend.model.EventAccessorInterface.Call initCall;

    static {
    synchronyCalls = new java.util.TreeMap<java.lang.String, ly.img.android.pesdk.backend.model.EventAccessorInterface.Call>();
    synchronyCalls.put("SpriteLayer.END_TIME", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> {
        ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel object = ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper);
        // When the event is replayed at registration, this handler does nothing. The init call
        // below also never checks the time events, so onSettingsChangedEvents runs only after a
        // real change.
        if (isInit) {
            return;
        }
        // Hands the panel and the shared callback to the event set, which decides when
        // onSettingsChangedEvents runs.
        eventSet.setTimeOut(100, object, onSettingsChangedEvents);
    });
    synchronyCalls.put("SpriteLayer.START_TIME", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> {
        ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel object = ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper);
        if (isInit) {
            return;
        }
        eventSet.setTimeOut(100, object, onSettingsChangedEvents);
    });
    synchronyCalls.put("TrimSettings.END_TIME", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> {
        ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel object = ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper);
        if (isInit) {
            return;
        }
        eventSet.setTimeOut(100, object, onSettingsChangedEvents);
    });
    synchronyCalls.put("TrimSettings.START_TIME", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> {
        ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel object = ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper);
        if (isInit) {
            return;
        }
        eventSet.setTimeOut(100, object, onSettingsChangedEvents);
    });
    synchronyCalls.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> {
        ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel object = ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper);
        if (isInit) {
            return;
        }
        eventSet.setTimeOut(100, object, onSettingsChangedEvents);
    });
    synchronyCalls.put("VideoCompositionSettings.VIDEO_START_TIME", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> {
        ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel object = ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper);
        if (isInit) {
            return;
        }
        eventSet.setTimeOut(100, object, onSettingsChangedEvents);
    });
    // Unlike the time handlers, this ignores isInit and calls onPlayStateChanged at once, during
    // init replay as well.
    synchronyCalls.put("VideoState.VIDEO_START", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper).onPlayStateChanged());
    synchronyCalls.put("VideoState.VIDEO_STOP", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper).onPlayStateChanged());
    mainThreadCalls = new java.util.TreeMap<java.lang.String, ly.img.android.pesdk.backend.model.EventAccessorInterface.Call>();
    // onMenuChanged gets the HistoryState looked up from the event set at dispatch time, not a
    // cached one.
    mainThreadCalls.put("HistoryState.HISTORY_CREATED", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper).onMenuChanged(eventSet.<ly.img.android.pesdk.backend.model.state.HistoryState>getStateModel(ly.img.android.pesdk.backend.model.state.HistoryState.class)));
    mainThreadCalls.put("HistoryState.REDO", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper).onMenuChanged(eventSet.<ly.img.android.pesdk.backend.model.state.HistoryState>getStateModel(ly.img.android.pesdk.backend.model.state.HistoryState.class)));
    mainThreadCalls.put("HistoryState.UNDO", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper).onMenuChanged(eventSet.<ly.img.android.pesdk.backend.model.state.HistoryState>getStateModel(ly.img.android.pesdk.backend.model.state.HistoryState.class)));
    // Play and stop also refresh the menu, still passing HistoryState rather than a video state.
    mainThreadCalls.put("VideoState.VIDEO_START", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper).onMenuChanged(eventSet.<ly.img.android.pesdk.backend.model.state.HistoryState>getStateModel(ly.img.android.pesdk.backend.model.state.HistoryState.class)));
    mainThreadCalls.put("VideoState.VIDEO_STOP", (ly.img.android.pesdk.backend.model.EventAccessorInterface.Call) (ly.img.android.pesdk.backend.model.EventSetInterface eventSet, Object __figgyWrapper, boolean isInit) -> ((ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper).onMenuChanged(eventSet.<ly.img.android.pesdk.backend.model.state.HistoryState>getStateModel(ly.img.android.pesdk.backend.model.state.HistoryState.class)));
    // No worker-thread handlers are registered, so getWorkerThreadCalls returns an empty map.
    workerThreadCalls = new java.util.TreeMap<java.lang.String, ly.img.android.pesdk.backend.model.EventAccessorInterface.Call>();
        // Runs when the panel is registered and replays what the tables would do for events the
        // caller reports through hasInitCall. The ignore flag is unused.
        initCall = (ly.img.android.pesdk.backend.model.EventSetInterface caller, Object __figgyWrapper, boolean ignore) -> {
            ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel object = (ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel) __figgyWrapper;
            // Either video event triggers onPlayStateChanged once, on the calling thread, matching
            // the synchronous table.
            if (caller.hasInitCall("VideoState.VIDEO_START") || caller.hasInitCall("VideoState.VIDEO_STOP")) {
                object.onPlayStateChanged();
            }
            // The five names are ORed, so onMenuChanged runs at most once here even if several of
            // them are pending. Example: UNDO and VIDEO_STOP both pending give one
            // onPlayStateChanged and one onMenuChanged.
            if (caller.hasInitCall("HistoryState.UNDO")
                    || caller.hasInitCall("HistoryState.REDO")
                    || caller.hasInitCall("HistoryState.HISTORY_CREATED")
                    || caller.hasInitCall("VideoState.VIDEO_START")
                    || caller.hasInitCall("VideoState.VIDEO_STOP")) {
                // Posted to the main thread so the init path matches mainThreadCalls, whose
                // handlers also call onMenuChanged.
                ly.img.android.pesdk.utils.ThreadUtils.runOnMainThread(new ly.img.android.pesdk.utils.ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        // The HistoryState is fetched when the runnable runs, not when it was
                        // posted.
                        object.onMenuChanged(caller.<ly.img.android.pesdk.backend.model.state.HistoryState>getStateModel(ly.img.android.pesdk.backend.model.state.HistoryState.class));
                    }
                });
            }
        };
    }

    /**
     * Returns the shared static map itself, so a caller that changes it changes dispatch for every
     * panel instance.
     */
    @Override
    @androidx.annotation.NonNull
    public java.util.Map<java.lang.String, ly.img.android.pesdk.backend.model.EventAccessorInterface.Call> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    @androidx.annotation.NonNull
    public java.util.Map<java.lang.String, ly.img.android.pesdk.backend.model.EventAccessorInterface.Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    @androidx.annotation.NonNull
    public java.util.Map<java.lang.String, ly.img.android.pesdk.backend.model.EventAccessorInterface.Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    @androidx.annotation.Nullable
    public ly.img.android.pesdk.backend.model.EventAccessorInterface.Call getInitCall() {
        // Always the lambda assigned in the static block.
        return initCall;
    }
}
