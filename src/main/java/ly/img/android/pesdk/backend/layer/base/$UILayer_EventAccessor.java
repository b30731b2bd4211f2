/*
 * Routes the editor's transformation event to a UILayer through static lookup tables keyed by
 * event name. The entry sits in the synchrony table, unlike the GlLayerBase accessor, which uses
 * the main-thread table, so onTransformationUpdated runs with the current EditorShowState. The
 * init call makes the same update once, directly on the calling thread, when the event set reports
 * an init call for that event.
 */
package ly.img.android.pesdk.backend.layer.base;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.EditorShowState;

public class $UILayer_EventAccessor implements ly.img.android.pesdk.backend.model.EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<String, Call>();

    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<String, Call>();

    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<String, Call>();

    private static Call initCall;

    public $UILayer_EventAccessor() {
    }

    @Override
    public Map<String, Call> getSynchronyCalls() {
        return $UILayer_EventAccessor.synchronyCalls;
    }

    @Override
    public Map<String, Call> getMainThreadCalls() {
        return $UILayer_EventAccessor.mainThreadCalls;
    }

    @Override
    public Map<String, Call> getWorkerThreadCalls() {
        return $UILayer_EventAccessor.workerThreadCalls;
    }

    @Override
    public Call getInitCall() {
        return initCall;
    }

    static {
        synchronyCalls.put("EditorShowState.TRANSFORMATION", new Call() {
            @Override
            public void call(EventSetInterface esi, Object target, boolean force) {
                ((UILayer) target).onTransformationUpdated(esi
                        .getStateModel(EditorShowState.class));
            }
        });

        initCall = new Call() {
            @Override
            public void call(EventSetInterface esi, Object target, boolean force) {
                UILayer layer = (UILayer) target;
                // Without an init call for this event, the layer keeps the transformation it
                // already holds until the first real change arrives.
                if (esi.hasInitCall("EditorShowState.TRANSFORMATION")) {
                    layer.onTransformationUpdated(esi.getStateModel(EditorShowState.class));
                }
            }
        };
    }
}
