/*
 * Connects LoadState to two events, EditorShowState readiness and a LoadSettings source change.
 * Both run synchronously and call loadSourceInfo with the EditorShowState model, and the
 * main-thread and worker maps stay empty.
 */
package ly.img.android.pesdk.backend.model.state;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

public class $LoadState_EventAccessor implements EventAccessorInterface {

    private final static TreeMap<String, Call> synchronyCalls = new TreeMap<>();

    static {
        synchronyCalls.put("EditorShowState.IS_READY", (Call) (caller, stateModel, isInit) -> {
            ((LoadState) stateModel).loadSourceInfo(caller.getStateModel(EditorShowState.class));
        });
        synchronyCalls.put("LoadSettings.SOURCE", (Call) (caller, stateModel, isInit) -> {
            ((LoadState) stateModel).loadSourceInfo(caller.getStateModel(EditorShowState.class));
        });
    }

    private final static TreeMap<String, Call> mainThreadCalls = new TreeMap<>();

    private final static TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    private static Call initCall = (caller, stateModel, isInit) -> {
        final LoadState object = (LoadState) stateModel;
        // Either reported event triggers a single loadSourceInfo call, run directly in the calling
        // thread because both map entries are synchronous.
        if (caller.hasInitCall("EditorShowState.IS_READY") || caller.hasInitCall("LoadSettings.SOURCE")) {
            object.loadSourceInfo(caller.getStateModel(EditorShowState.class));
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
