/*
 * Wires a PaintGlLayer to three events. EditorShowState.CANCELED_LAYER_EVENT calls onTouchEnd and
 * LoadState.SOURCE_INFO calls onSourceInfoEvent, both from the synchrony table.
 * EditorShowState.TRANSFORMATION passes the EditorShowState model to onWorldTransformationChanged
 * from the main-thread table. The init call replays each handler once if lto reports its name.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $PaintGlLayer_EventAccessor implements EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> mainThreadCalls;
    private static final TreeMap<String, Call> workerThreadCalls;
    private static Call initCall;

    static {
        synchronyCalls.put("EditorShowState.CANCELED_LAYER_EVENT", (lto, target, ct) -> ((PaintGlLayer) target).onTouchEnd());
        synchronyCalls.put("LoadState.SOURCE_INFO", (lto, target, ct) -> ((PaintGlLayer) target).onSourceInfoEvent());

        mainThreadCalls = new TreeMap<>();
        // Listed as a main-thread call, so the matching init step below posts it with
        // runOnMainThread instead of calling it inline.
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", (lto, target, ct) -> ((PaintGlLayer) target).onWorldTransformationChanged(lto.getStateModel(EditorShowState.class)));

        workerThreadCalls = new TreeMap<>();

        initCall = (lto, target, ec) -> {
            final PaintGlLayer object = ((PaintGlLayer) target);
            if (lto.hasInitCall("EditorShowState.TRANSFORMATION"))
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        // The model is looked up inside run, so the lookup happens when the posted
                        // task runs, not when the init call started.
                        object.onWorldTransformationChanged(lto.getStateModel(EditorShowState.class));
                    }
                });
            // These two run inline on the init call's thread, matching their synchrony table
            // entries.
            if (lto.hasInitCall("EditorShowState.CANCELED_LAYER_EVENT"))
                object.onTouchEnd();
            if (lto.hasInitCall("LoadState.SOURCE_INFO"))
                object.onSourceInfoEvent();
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
