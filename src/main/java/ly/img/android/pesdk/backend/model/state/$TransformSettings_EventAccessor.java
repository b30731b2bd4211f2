/*
 * Connects TransformSettings to the LoadState source-info event. The single handler runs on the
 * main thread and passes the LoadState model to onImageRectChanged, and the synchronous and worker
 * maps are empty.
 */
package ly.img.android.pesdk.backend.model.state;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $TransformSettings_EventAccessor implements EventAccessorInterface {

    private final static TreeMap<String, Call> synchronyCalls = new TreeMap<>();

    private final static TreeMap<String, Call> mainThreadCalls = new TreeMap<>();

    static {
        mainThreadCalls.put("LoadState.SOURCE_INFO", (Call) (caller, stateModel, isInit) -> {
            ((TransformSettings) stateModel).onImageRectChanged(caller.getStateModel(LoadState.class));
        });
    }

    private final static TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    private static Call initCall = (caller, stateModel, isInit) -> {
        final TransformSettings object = (TransformSettings) stateModel;
        if (caller.hasInitCall("LoadState.SOURCE_INFO")) {
            // At initialization the same onImageRectChanged call is posted to the main thread
            // rather than run inline, keeping it on the thread its map entry uses.
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onImageRectChanged(caller.getStateModel(LoadState.class));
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
