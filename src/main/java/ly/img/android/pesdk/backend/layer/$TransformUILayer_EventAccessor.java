/*
 * Connects named state events to handler methods on a TransformUILayer, grouped by where each
 * should run. One transformation event is called directly, and two transform-settings events are
 * marked for the main thread. The worker-thread map is left empty. A separate init call replays
 * whichever of these events the event set flags as needing an initial call. All four are handed
 * out through the EventAccessorInterface getters.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $TransformUILayer_EventAccessor implements EventAccessorInterface {
    private final static TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private final static TreeMap<String, Call> mainThreadCalls;
    private final static TreeMap<String, Call> workerThreadCalls;
    private static Call initCall;

    static {
        // The handler reads the current EditorShowState from the event set and passes it straight
        // to the layer, with no thread switch.
        synchronyCalls.put(
                "EditorShowState.TRANSFORMATION",
                (Call) (eventSet, instance, state) -> ((TransformUILayer) instance).onTransformationUpdated(eventSet.getStateModel(EditorShowState.class))
        );
        mainThreadCalls = new TreeMap<>();

        mainThreadCalls.put("TransformSettings.ASPECT", (Call) (eventSet, instance, state) -> {
            ((TransformUILayer) instance).onFitRectInvalidAfterAspectChange();
        });

        mainThreadCalls.put("TransformSettings.ROTATION", (Call) (eventSet, instance, state) -> {
            ((TransformUILayer) instance).onFitRectInvalidAfterRotation();
        });

        // No event of this layer runs on a worker thread, so this map stays empty.
        workerThreadCalls = new TreeMap<>();

        // Checks each key with hasInitCall and runs only the flagged handlers. The transformation
        // handler runs on the calling thread, while the aspect and rotation handlers are posted
        // with ThreadUtils.runOnMainThread, which matches their placement in mainThreadCalls.
        initCall = (Call) (eventSet, target, state) -> {
            final TransformUILayer instance = (TransformUILayer) target;
            if (eventSet.hasInitCall("EditorShowState.TRANSFORMATION")) {
                instance.onTransformationUpdated(eventSet.getStateModel(EditorShowState.class));
            }
            if (eventSet.hasInitCall("TransformSettings.ASPECT")) {
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        instance.onFitRectInvalidAfterAspectChange();
                    }
                });
            }
            if (eventSet.hasInitCall("TransformSettings.ROTATION")) {
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        instance.onFitRectInvalidAfterRotation();
                    }
                });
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
