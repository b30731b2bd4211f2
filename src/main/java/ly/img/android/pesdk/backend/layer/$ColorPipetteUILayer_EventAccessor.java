/*
 * Routes named state events to a ColorPipetteUILayer. The only registered event,
 * EditorShowState.IMAGE_RECT, calls onPreviewRect with the EditorShowState model fetched from lto.
 * The init call makes that same call once if lto reports an init call for the name, and the
 * main-thread and worker-thread maps stay empty.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.state.EditorShowState;

public class $ColorPipetteUILayer_EventAccessor implements EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> mainThreadCalls;
    private static final TreeMap<String, Call> workerThreadCalls;
    private static Call initCall;

    static {
        // The key must match the string checked in the init call below, so that the first call and
        // later updates reach the same handler.
        synchronyCalls.put("EditorShowState.IMAGE_RECT", (lto, target, ct) -> ((ColorPipetteUILayer) target).onPreviewRect(lto.getStateModel(EditorShowState.class)));

        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();

        initCall = (lto, target, ec) -> {
            final ColorPipetteUILayer object = ((ColorPipetteUILayer) target);
            if (lto.hasInitCall("EditorShowState.IMAGE_RECT"))
                object.onPreviewRect(lto.getStateModel(EditorShowState
                        .class));
        };
    }


    @Override
    public Map<String, Call> getSynchronyCalls() {
        // Returns the shared static map itself, so every instance sees the same entries.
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
