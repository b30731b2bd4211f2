/*
 * Connects FrameSettings to the TransformSettings aspect event. The only handler runs
 * synchronously and calls onAspectInvalidate with the TransformSettings and AssetConfig models,
 * and the main-thread and worker-thread maps stay empty.
 */
package ly.img.android.pesdk.backend.model.state;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

public class $FrameSettings_EventAccessor implements EventAccessorInterface {

    private final static TreeMap<String, Call> synchronyCalls = new TreeMap<>();

    static {
        synchronyCalls.put("TransformSettings.ASPECT", (Call) (caller, stateModel, isInit) -> {
            ((FrameSettings) stateModel).onAspectInvalidate(caller.getStateModel(TransformSettings.class),
                    caller.getStateModel(AssetConfig.class));
        });
    }

    private final static TreeMap<String, Call> mainThreadCalls = new TreeMap<>();

    private final static TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    private static Call initCall = (caller, stateModel, isInit) -> {
        final FrameSettings object = (FrameSettings) stateModel;
        // Repeats the same synchronous call when the caller reports this event at initialization,
        // so the handler also runs before any later aspect change.
        if (caller.hasInitCall("TransformSettings.ASPECT")) {
            object.onAspectInvalidate(caller.getStateModel(TransformSettings.class),
                    caller.getStateModel(AssetConfig.class));
        }
    };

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
