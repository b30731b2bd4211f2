/*
 * Registers TrimSlider's reactions to state events for an EventAccessorInterface reader, all on
 * the main thread. The four time events (playback position, seek request, trim start and trim end)
 * call onUpdateCurrentTime. The six video-list and load events call updateVideoList. The two key
 * arrays are shared by the static block and the init call. On first binding only the video-list
 * group is replayed; time events get no initial call.
 */
package ly.img.android.pesdk.ui.widgets;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * In this class EventCalls for the TrimSlider are in a nicely collected form.<br>
 *
 * <ul>
 *     <li>Every method has a unique keys based on the {@code Class.FIELD} modes.<br></li>
 *     <li>Methods are definitions with there right thread class.</li>
 * </ul>
 */
public class $TrimSlider_EventAccessor implements EventAccessorInterface {

    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> /* Main thread */ mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    /**
     * Every key here is put with the same call, so adding a key to this array is enough to make it
     * trigger onUpdateCurrentTime.
     */
    private static final String[] TIME_EVENTS = {
            "VideoState.PRESENTATION_TIME",
            "VideoState.REQUEST_SEEK",
            "TrimSettings.START_TIME",
            "TrimSettings.END_TIME",
    };

    /**
     * Also read by the init call, so a key added here both triggers updateVideoList and counts
     * toward its initial call.
     */
    private static final String[] VIDEO_LIST_EVENTS = {
            "VideoCompositionSettings.VIDEO_LIST_CHANGED",
            "VideoCompositionSettings.VIDEO_ADDED",
            "VideoCompositionSettings.VIDEO_REMOVED",
            "VideoCompositionSettings.VIDEO_START_TIME",
            "VideoCompositionSettings.STATE_REVERTED",
            "LoadState.IS_READY",
    };

    static {
        /** Main thread Calls **/
        for (String event : TIME_EVENTS) {
            mainThreadCalls.put(event, (Call) (eventSet, obj, isInit) -> ((TrimSlider) obj).onUpdateCurrentTime());
        }
        for (String event : VIDEO_LIST_EVENTS) {
            // This loop runs second, so a key listed in both arrays would end up mapped to
            // updateVideoList, because TreeMap.put replaces the earlier entry.
            mainThreadCalls.put(event, (Call) (eventSet, obj, isInit) -> ((TrimSlider) obj).updateVideoList());
        }
    }

    /**
     * Only VIDEO_LIST_EVENTS are checked, so a flagged time event on its own posts nothing.
     */
    private static EventAccessorInterface.Call initCall = (eventSet, obj, isInit) -> {

        final TrimSlider object = ((TrimSlider) obj);

        boolean listChanged = false;
        // Uses |= without stopping early: every key is queried and any one flagged key is enough.
        // Example: with only LoadState.IS_READY flagged the result is true.
        for (String event : VIDEO_LIST_EVENTS) {
            listChanged |= eventSet.hasInitCall(event);
        }
        // updateVideoList is posted once, however many list events are flagged.
        if (listChanged) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.updateVideoList();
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
