/*
 * Maps three UiStateMenu events (entering a tool, leaving it, and leaving it with revert) to
 * AcceptTextButton.onMenuStateChanged. Each runs on the main thread with the UiStateMenu model
 * taken from the event set. The synchronous and worker maps stay empty. On first binding, the init
 * call posts one onMenuStateChanged to the main thread if any of the three events is flagged for
 * an initial call.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * In this class EventCalls for the AcceptTextButton are in a nicely collected form.<br>
 *
 * <ul>
 *     <li>Every method has a unique keys based on the {@code Class.FIELD} modes.<br></li>
 *     <li>Methods are definitions with there right thread class.</li>
 * </ul>
 */
public class $AcceptTextButton_EventAccessor implements EventAccessorInterface {

    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    /**
     * The only map that is filled; its three keys share one handler.
     */
    private static final TreeMap<String, Call> /* Main thread */ mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    static {
        /** Main thread Calls **/
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", (Call) (eventSet, obj, isInit) -> ((AcceptTextButton) obj).onMenuStateChanged(eventSet.getStateModel(UiStateMenu.class)));

        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", (Call) (eventSet, obj, isInit) -> ((AcceptTextButton) obj).onMenuStateChanged(eventSet.getStateModel(UiStateMenu.class)));

        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", (Call) (eventSet, obj, isInit) -> ((AcceptTextButton) obj).onMenuStateChanged(eventSet.getStateModel(UiStateMenu.class)));

    }

    /**
     * obj is cast to AcceptTextButton, so this accessor works only with that type; any other
     * object throws ClassCastException.
     */
    private static EventAccessorInterface.Call initCall = (eventSet, obj, isInit) -> {

        final AcceptTextButton object = ((AcceptTextButton) obj);

        // All three keys lead to the same method, so they are tested together and the call is
        // posted once, not once per flagged key.
        if (eventSet.hasInitCall("UiStateMenu.ENTER_TOOL")
                || eventSet.hasInitCall("UiStateMenu.LEAVE_TOOL")
                || eventSet.hasInitCall("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // The model is looked up inside the runnable at the time it runs, not when the
                    // init call is made.
                    object.onMenuStateChanged(eventSet.getStateModel(UiStateMenu.class));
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
