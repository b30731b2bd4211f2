/*
 * Links menu state events to an ImgLyTitleBar. Entering a tool calls onMenuStateEnter, while
 * leaving a tool, with or without reverting it, calls onMenuStateLeave, and all three keys are
 * main thread calls. During init the accessor requests the enter handler when ENTER_TOOL is
 * flagged, and requests the leave handler once when either leave key is flagged, with enter first.
 */
package ly.img.android.pesdk.ui.widgets;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * In this class EventCalls for the ImgLyTitleBar are in a nicely collected form.<br>
 *
 * <ul>
 *     <li>Every method has a unique keys based on the {@code Class.FIELD} modes.<br></li>
 *     <li>Methods are definitions with there right thread class.</li>
 * </ul>
 */
public class $ImgLyTitleBar_EventAccessor implements EventAccessorInterface {

    /**
     * Nothing in this class adds to this map or to the worker thread map.
     */
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> /* Main thread */ mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    static {
        /** Main thread Calls **/
        mainThreadCalls.put("UiStateMenu.ENTER_TOOL", (Call) (eventSet, obj, isInit) -> ((ImgLyTitleBar) obj).onMenuStateEnter());

        // Reverting and plain leaving share one handler, so the title bar cannot tell them apart
        // from the call alone.
        mainThreadCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", (Call) (eventSet, obj, isInit) -> ((ImgLyTitleBar) obj).onMenuStateLeave());

        mainThreadCalls.put("UiStateMenu.LEAVE_TOOL", (Call) (eventSet, obj, isInit) -> ((ImgLyTitleBar) obj).onMenuStateLeave());

    }

    private static EventAccessorInterface.Call initCall = (eventSet, obj, isInit) -> {

        final ImgLyTitleBar object = ((ImgLyTitleBar) obj);

        if (eventSet.hasInitCall("UiStateMenu.ENTER_TOOL")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onMenuStateEnter();
                }
            });
        }

        // Example: with both LEAVE_TOOL and LEAVE_AND_REVERT_TOOL flagged, onMenuStateLeave is
        // requested once; if ENTER_TOOL is also flagged, both handlers are requested.
        if (eventSet.hasInitCall("UiStateMenu.LEAVE_TOOL")
                || eventSet.hasInitCall("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.onMenuStateLeave();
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
