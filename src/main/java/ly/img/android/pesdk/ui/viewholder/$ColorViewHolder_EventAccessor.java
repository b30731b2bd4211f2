/*
 * Maps state event keys of the form Class.FIELD to callbacks on a ColorViewHolder, so an event
 * dispatcher can look up which method to run for each event and on which thread. Both known
 * events, a pipette position change and a smoothed color change, are registered as main thread
 * calls in the static block. The init call runs the same two methods through
 * ThreadUtils.runOnMainThread for each key the event set flags for init. The getters return the
 * shared static maps and init call, so every instance of this accessor serves the same data.
 */
package ly.img.android.pesdk.ui.viewholder;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * In this class EventCalls for the ColorViewHolder are in a nicely collected form.<br>
 *
 * <ul>
 *     <li>Every method has a unique keys based on the {@code Class.FIELD} modes.<br></li>
 *     <li>Methods are definitions with there right thread class.</li>
 * </ul>
 */
public class $ColorViewHolder_EventAccessor implements EventAccessorInterface {

    /**
     * Nothing in this class adds to this map or to the worker thread map, so both stay empty.
     */
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> /* Main thread */ mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    static {
        /** Main thread Calls **/
        mainThreadCalls.put("ColorPipetteState.POSITION", (Call) (eventSet, obj, isInit) -> ((ColorViewHolder) obj).onPositionChanged());

        mainThreadCalls.put("ColorPipetteState.SMOOTH_COLOR", (Call) (eventSet, obj, isInit) -> ((ColorViewHolder) obj).onColorValueChanged());

    }

    private static EventAccessorInterface.Call initCall = (eventSet, obj, isInit) -> {

        final ColorViewHolder object = ((ColorViewHolder) obj);

        if (eventSet.hasInitCall("ColorPipetteState.POSITION")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onPositionChanged();
                }
            });
        }

        if (eventSet.hasInitCall("ColorPipetteState.SMOOTH_COLOR")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onColorValueChanged();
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
