/*
 * Routes named events to handler methods on a VideoState target, through static maps shared by
 * every accessor instance. All handlers are registered for synchronous dispatch, and the
 * main-thread and worker-thread maps stay empty. The init call lets an EventSetInterface replay
 * handlers for events it flags as initial. In that replay, onSourceChanged runs first, then the
 * trim-length handler, then onStartExport.
 */
package ly.img.android.pesdk.backend.model.state;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;

public class $VideoState_EventAccessor implements EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> mainThreadCalls;
    private static final TreeMap<String, Call> workerThreadCalls;
    private static Call initCall;

    static {
        // Each entry casts the target to VideoState and invokes one handler. The calledVia and
        // flag arguments are ignored.
        synchronyCalls.put("EditorSaveState.EXPORT_START", new Call() {
            @Override
            public void call(EventSetInterface calledVia, Object target, boolean flag) {
                ((VideoState) target).onStartExport();
            }
        });
        synchronyCalls.put("LoadSettings.SOURCE", new Call() {
            @Override
            public void call(EventSetInterface calledVia, Object target, boolean flag) {
                ((VideoState) target).onSourceChanged();
            }
        });
        // Five keys map to onVideoTrimLengthChanges: this one plus the four TrimSettings time
        // events. A change in source info or in any trim bound triggers the same recalculation.
        synchronyCalls.put("LoadState.SOURCE_INFO", new Call() {
            @Override
            public void call(EventSetInterface calledVia, Object target, boolean flag) {
                ((VideoState) target).onVideoTrimLengthChanges();
            }
        });
        synchronyCalls.put("TrimSettings.END_TIME", new Call() {
            @Override
            public void call(EventSetInterface calledVia, Object target, boolean flag) {
                ((VideoState) target).onVideoTrimLengthChanges();
            }
        });
        synchronyCalls.put("TrimSettings.MAX_TIME", new Call() {
            @Override
            public void call(EventSetInterface calledVia, Object target, boolean flag) {
                ((VideoState) target).onVideoTrimLengthChanges();
            }
        });
        synchronyCalls.put("TrimSettings.MIN_TIME", new Call() {
            @Override
            public void call(EventSetInterface calledVia, Object target, boolean flag) {
                ((VideoState) target).onVideoTrimLengthChanges();
            }
        });
        synchronyCalls.put("TrimSettings.START_TIME", new Call() {
            @Override
            public void call(EventSetInterface calledVia, Object target, boolean flag) {
                ((VideoState) target).onVideoTrimLengthChanges();
            }
        });

        // Both remaining maps stay empty, so every VideoState handler runs inline on the thread
        // that dispatches the event.
        mainThreadCalls = new TreeMap<>();

        workerThreadCalls = new TreeMap<>();

        initCall = new Call() {
            @Override
            public void call(EventSetInterface calledVia, Object target, boolean flag) {
                final VideoState object = (VideoState) target;

                if (calledVia.hasInitCall("LoadSettings.SOURCE")) {
                    object.onSourceChanged();
                }
                // The five trim-related events are combined with OR. If, for example, both
                // START_TIME and SOURCE_INFO are flagged, onVideoTrimLengthChanges still runs just
                // once during init instead of once per event.
                if (calledVia.hasInitCall("TrimSettings.START_TIME") || calledVia.hasInitCall("TrimSettings.END_TIME") || calledVia.hasInitCall("TrimSettings.MIN_TIME") || calledVia.hasInitCall("TrimSettings.MAX_TIME") || calledVia.hasInitCall("LoadState.SOURCE_INFO")) {
                    object.onVideoTrimLengthChanges();
                }
                // Checked after the source and trim handlers, so onStartExport sees the state
                // those handlers have already updated in this replay.
                if (calledVia.hasInitCall("EditorSaveState.EXPORT_START")) {
                    object.onStartExport();
                }
            }
        };
    }

    @Override
    public Map<String, Call> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public Map<String, Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public Map<String, Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public Call getInitCall() {
        return initCall;
    }
}
