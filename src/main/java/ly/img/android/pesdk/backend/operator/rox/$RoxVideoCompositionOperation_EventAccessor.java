/*
 * Routes named editor events to methods of RoxVideoCompositionOperation, grouped by how they are
 * to be run. Each map key is an event name such as "VideoState.SEEK_START", and each value is a
 * Call lambda that casts the received object to the operation and invokes it. The maps are built
 * once in static blocks and shared by every instance. The main-thread map stays empty, and the
 * init call replays a source change only when the event set reports one for LoadSettings.SOURCE.
 */
package ly.img.android.pesdk.backend.operator.rox;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;

public class $RoxVideoCompositionOperation_EventAccessor implements EventAccessorInterface {
    @NonNull
    private static final TreeMap<String, Call> synchronyCalls;
    @NonNull
    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    @NonNull
    private static final TreeMap<String, Call> workerThreadCalls;
    private static final EventSetInterface.TimeOutCallback onVideoExportDone =
            (eventSet, call) -> ((RoxVideoCompositionOperation) call).onVideoExportDone();
    static {
        {
            TreeMap<String, Call> call_list = new TreeMap<>();
            // EXPORT_DONE is registered both here and in the worker map, so one export-done event
            // updates audio state synchronously and also schedules the delayed export-done
            // handler.
            call_list.put("EditorSaveState.EXPORT_DONE", (eventSet, call_class, args) -> ((RoxVideoCompositionOperation) call_class).onAudioStateShouldChange());
            // Audio state is updated before the export-start handler runs.
            call_list.put("EditorSaveState.EXPORT_START", (eventSet, call_class, args) -> {
                RoxVideoCompositionOperation _call = (RoxVideoCompositionOperation) call_class;
                _call.onAudioStateShouldChange();
                _call.onVideoExportStarts();
            });
            call_list.put("LoadSettings.SOURCE", (eventSet, call_class, args) -> ((RoxVideoCompositionOperation) call_class).sourceChanged());
            call_list.put("VideoState.REQUEST_NEXT_FRAME", (eventSet, call_class, args) -> ((RoxVideoCompositionOperation) call_class).onVideoExportRequestNextFrame());
            // Seek and play/stop events all share onAudioStateShouldChange, which takes no
            // argument and so cannot tell which of these events fired.
            call_list.put("VideoState.SEEK_START", (eventSet, call_class, args) -> ((RoxVideoCompositionOperation) call_class).onAudioStateShouldChange());
            call_list.put("VideoState.SEEK_STOP", (eventSet, call_class, args) -> ((RoxVideoCompositionOperation) call_class).onAudioStateShouldChange());
            call_list.put("VideoState.VIDEO_START", (eventSet, call_class, args) -> ((RoxVideoCompositionOperation) call_class).onAudioStateShouldChange());
            call_list.put("VideoState.VIDEO_STOP", (eventSet, call_class, args) -> ((RoxVideoCompositionOperation) call_class).onAudioStateShouldChange());
            synchronyCalls = call_list;
        }
    }
    static {
        {
            TreeMap<String, Call> call_list = new TreeMap<>();
            // Rather than calling the handler directly, this passes the operation and the
            // onVideoExportDone callback to setTimeOut with 1000, so the finish handler runs later
            // through the event set.
            call_list.put("EditorSaveState.EXPORT_DONE", (eventSet, call_class, args) -> eventSet.setTimeOut(1000, (RoxVideoCompositionOperation) call_class, onVideoExportDone));
            call_list.put("EditorShowState.RESUME", (eventSet, call_class, args) -> ((RoxVideoCompositionOperation) call_class).onResumeEditor());
            call_list.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", (eventSet, call_class, args) -> ((RoxVideoCompositionOperation) call_class).onVideoReorder());
            workerThreadCalls = call_list;
        }
    }
    /**
     * Calls sourceChanged only if the event set has an init call recorded for LoadSettings.SOURCE;
     * otherwise it does nothing.
     */
    private static Call initCall = (eventSet, call_class, args) -> {
        RoxVideoCompositionOperation _call = (RoxVideoCompositionOperation) call_class;
        if (eventSet.hasInitCall("LoadSettings.SOURCE")) {
            _call.sourceChanged();
        }
    };

    public $RoxVideoCompositionOperation_EventAccessor() {
    }

    @NonNull
    public Map<String, Call> getSynchronyCalls() {
        return synchronyCalls;
    }

    @NonNull
    public Map<String, Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @NonNull
    public Map<String, Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    public Call getInitCall() {
        return initCall;
    }
}
