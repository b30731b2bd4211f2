/*
 * Routes the editor's transformation event to a GlLayerBase through static lookup tables keyed by
 * event name. Only the main-thread table has an entry, so each change to
 * EditorShowState.TRANSFORMATION reaches onWorldTransformationChanged with the current
 * EditorShowState, while the synchrony and worker tables stay empty. The init call repeats that
 * update once for a newly set-up target, and posts it to the main thread just as a regular
 * dispatch would.
 */
package ly.img.android.pesdk.backend.layer.base;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $GlLayerBase_EventAccessor implements ly.img.android.pesdk.backend.model.EventAccessorInterface {
    /**
     * These tables are static and shared by every accessor instance, and the getters return them
     * directly, so all instances expose the same callbacks.
     */
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<String, Call>();

    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<String, Call>();

    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<String, Call>();

    private static Call initCall;

    public $GlLayerBase_EventAccessor() {
    }

    @Override
    public Map<String, Call> getSynchronyCalls() {
        return $GlLayerBase_EventAccessor.synchronyCalls;
    }

    @Override
    public Map<String, Call> getMainThreadCalls() {
        return $GlLayerBase_EventAccessor.mainThreadCalls;
    }

    @Override
    public Map<String, Call> getWorkerThreadCalls() {
        return $GlLayerBase_EventAccessor.workerThreadCalls;
    }

    @Override
    public Call getInitCall() {
        return initCall;
    }

    static {
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", new Call() {
            @Override
            public void call(EventSetInterface esi, Object target, boolean force) {
                ((GlLayerBase) target).onWorldTransformationChanged(esi
                        .getStateModel(EditorShowState.class));
            }
        });

        initCall = new Call() {
            @Override
            public void call(final EventSetInterface caller, Object target,
                             boolean force) {
                final GlLayerBase object = (GlLayerBase) target;
                // The update is replayed only when the event set reports an init call for this
                // event name; otherwise the target waits for a real change.
                if (caller.hasInitCall("EditorShowState.TRANSFORMATION")) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            object.onWorldTransformationChanged(caller
                                    .getStateModel(EditorShowState.class));
                        }
                    });
                }
            }
        };
    }
}
