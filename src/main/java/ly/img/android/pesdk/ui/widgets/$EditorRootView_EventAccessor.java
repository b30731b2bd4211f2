/*
 * Routes progress state events to an EditorRootView. Export start and finish both call its export
 * state handler, and loading start and finish both call its loading handler, each with the
 * ProgressState model taken from the event set. All four are registered as main thread calls. The
 * init call pairs the keys the same way but merges each pair, so an event set that flags both
 * start and finish causes one call per handler, not two.
 */
package ly.img.android.pesdk.ui.widgets;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * In this class EventCalls for the EditorRootView are in a nicely collected form.<br>
 *
 * <ul>
 *     <li>Every method has a unique keys based on the {@code Class.FIELD} modes.<br></li>
 *     <li>Methods are definitions with there right thread class.</li>
 * </ul>
 */
public class $EditorRootView_EventAccessor implements EventAccessorInterface {

    /**
     * Left empty, as is the worker thread map; the class fills only the main thread map.
     */
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> /* Main thread */ mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    static {
        /** Main thread Calls **/
        mainThreadCalls.put("ProgressState.EXPORT_FINISH", (Call) (eventSet, obj, isInit) -> ((EditorRootView) obj).onExportStateChanged(eventSet.getStateModel(ProgressState.class)));

        // Start and finish share one method, which receives only the ProgressState model and not
        // the key that fired.
        mainThreadCalls.put("ProgressState.EXPORT_START", (Call) (eventSet, obj, isInit) -> ((EditorRootView) obj).onExportStateChanged(eventSet.getStateModel(ProgressState.class)));

        mainThreadCalls.put("ProgressState.LOADING_FINISH", (Call) (eventSet, obj, isInit) -> ((EditorRootView) obj).onLoadingDataStateChanged(eventSet.getStateModel(ProgressState.class)));

        mainThreadCalls.put("ProgressState.LOADING_START", (Call) (eventSet, obj, isInit) -> ((EditorRootView) obj).onLoadingDataStateChanged(eventSet.getStateModel(ProgressState.class)));

    }

    private static EventAccessorInterface.Call initCall = (eventSet, obj, isInit) -> {

        final EditorRootView object = ((EditorRootView) obj);

        // Example: if both EXPORT_START and EXPORT_FINISH are flagged, the condition holds once
        // and onExportStateChanged is requested a single time; if neither is flagged, nothing
        // runs.
        if (eventSet.hasInitCall("ProgressState.EXPORT_START")
                || eventSet.hasInitCall("ProgressState.EXPORT_FINISH")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onExportStateChanged(eventSet.getStateModel(ProgressState.class));
                }
            });
        }

        // This check is separate from the export check above, so one init can request both
        // handlers, export first.
        if (eventSet.hasInitCall("ProgressState.LOADING_START")
                || eventSet.hasInitCall("ProgressState.LOADING_FINISH")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onLoadingDataStateChanged(eventSet.getStateModel(ProgressState.class));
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
