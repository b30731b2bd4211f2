/*
 * Connects HistoryState to the LoadSettings source event. The single handler, onSourceInfoChanged,
 * runs on the main thread, and the synchronous and worker maps are empty.
 */
package ly.img.android.pesdk.backend.model.state;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $HistoryState_EventAccessor implements EventAccessorInterface {

    private final static TreeMap<String, Call> synchronyCalls = new TreeMap<>();

    private final static TreeMap<String, Call> mainThreadCalls = new TreeMap<>();

    static {
        mainThreadCalls.put("LoadSettings.SOURCE", (Call) (caller, stateModel, isInit) -> {
            ((HistoryState) stateModel).onSourceInfoChanged();
        });
    }

    private final static TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    private static Call initCall = (caller, stateModel, isInit) -> {
        final HistoryState object = (HistoryState) stateModel;
        if (caller.hasInitCall("LoadSettings.SOURCE")) {
            // Posted through runOnMainThread so that at initialization the handler runs on the
            // main thread, as its map entry demands, whatever thread initCall is invoked on.
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onSourceInfoChanged();
                }
            });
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
