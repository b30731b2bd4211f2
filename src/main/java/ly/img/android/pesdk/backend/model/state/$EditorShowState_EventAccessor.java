/*
 * Routes events from other state models to EditorShowState handlers, keyed by event name and
 * grouped by where they run: synchronously, on the main thread, or on a worker thread. Rotation
 * and flip changes call onImageRotationChanged. Size or source-info changes call
 * invalidateImageRect. A transform revert schedules invalidateCrop through a timeout. initCall
 * replays these handlers for whichever events the caller reports through hasInitCall.
 */
package ly.img.android.pesdk.backend.model.state;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $EditorShowState_EventAccessor implements EventAccessorInterface {

    /**
     * Shared by the synchronous handler and initCall, so both schedule the same crop invalidation
     * on the EditorShowState.
     */
    private static final EventSetInterface.TimeOutCallback invalidateCrop = (caller, stateModel) -> ((EditorShowState) stateModel)
            .invalidateCrop();
    private final static TreeMap<String, Call> synchronyCalls = new TreeMap<>();

    static {
        synchronyCalls.put("TransformSettings.STATE_REVERTED", (Call) (caller, stateModel, isInit) -> {
            // Defers invalidateCrop through the caller's timeout with the value 30 instead of
            // running it here.
            caller.setTimeOut(30, (EditorShowState) stateModel, invalidateCrop);
        });
    }

    private final static TreeMap<String, Call> mainThreadCalls = new TreeMap<>();

    static {
        mainThreadCalls.put("TransformSettings.HORIZONTAL_FLIP", (Call) (caller, stateModel, isInit) -> {
            ((EditorShowState) stateModel).onImageRotationChanged(caller.getStateModel(TransformSettings.class));
        });
        mainThreadCalls.put("TransformSettings.ROTATION", (Call) (caller, stateModel, isInit) -> {
            ((EditorShowState) stateModel).onImageRotationChanged(caller.getStateModel(TransformSettings.class));
        });
    }

    private final static TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    static {
        workerThreadCalls.put("EditorShowState.CHANGE_SIZE", (Call) (caller, stateModel, isInit) -> {
            ((EditorShowState) stateModel).invalidateImageRect(caller.getStateModel(LoadState.class));
        });
        workerThreadCalls.put("LoadState.SOURCE_INFO", (Call) (caller, stateModel, isInit) -> {
            ((EditorShowState) stateModel).invalidateImageRect(caller.getStateModel(LoadState.class));
        });
    }

    /**
     * Each check mirrors one map entry. The rotation handler is posted to the main thread, while
     * invalidateImageRect runs directly in the calling thread rather than on a worker. Either
     * event of a pair triggers its handler once.
     */
    private static Call initCall = (caller, stateModel, isInit) -> {
        final EditorShowState object = (EditorShowState) stateModel;
        if (caller.hasInitCall("TransformSettings.ROTATION") || caller.hasInitCall("TransformSettings.HORIZONTAL_FLIP")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onImageRotationChanged(caller.getStateModel(TransformSettings.class));
                }
            });
        }
        if (caller.hasInitCall("EditorShowState.CHANGE_SIZE") || caller.hasInitCall("LoadState.SOURCE_INFO")) {
            object.invalidateImageRect(caller.getStateModel(LoadState.class));
        }
        if (caller.hasInitCall("TransformSettings.STATE_REVERTED")) {
            caller.setTimeOut(30, object, invalidateCrop);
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
