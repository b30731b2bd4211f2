package ly.img.android.pesdk.ui.viewholder;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * In this class EventCalls for the ImageFilterViewHolder are in a nicely collected form.<br>
 *
 * <ul>
 *     <li>Every method has a unique keys based on the {@code Class.FIELD} modes.<br></li>
 *     <li>Methods are definitions with there right thread class.</li>
 * </ul>
 */
public class $ImageFilterViewHolder_EventAccessor implements EventAccessorInterface {

    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> /* Main thread */ mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    static {
        /** Main thread Calls **/
        mainThreadCalls.put("FilterSettings.INTENSITY", (Call) (eventSet, obj, isInit) -> ((ImageFilterViewHolder) obj).onValueChanged(eventSet.getStateModel(FilterSettings.class)));

    }

    private static EventAccessorInterface.Call initCall = (eventSet, obj, isInit) -> {

        final ImageFilterViewHolder object = ((ImageFilterViewHolder) obj);

        if (eventSet.hasInitCall("FilterSettings.INTENSITY")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onValueChanged(eventSet.getStateModel(FilterSettings.class));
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
