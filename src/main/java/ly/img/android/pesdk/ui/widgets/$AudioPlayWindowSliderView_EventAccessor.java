/*
 * Maps state event keys to the AudioPlayWindowSliderView methods that react to them, and hands the
 * maps out through the EventAccessorInterface getters. Selecting an audio overlay reloads the
 * slider's source. A change of the overlay's start time or of the video's presentation time
 * redraws it. The init call handles the first binding by posting each method once to the main
 * thread if the event set flags any of its events for an initial call.
 */
package ly.img.android.pesdk.ui.widgets;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * In this class EventCalls for the AudioPlayWindowSliderView are in a nicely collected form.<br>
 *
 * <ul>
 *     <li>Every method has a unique keys based on the {@code Class.FIELD} modes.<br></li>
 *     <li>Methods are definitions with there right thread class.</li>
 * </ul>
 */
public class $AudioPlayWindowSliderView_EventAccessor implements EventAccessorInterface {

    /**
     * Only the main-thread map is filled; the synchronous and worker-thread maps stay empty.
     */
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> /* Main thread */ mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    static {
        /** Main thread Calls **/
        mainThreadCalls.put("AudioOverlaySettings.AUDIO_OVERLAY_SELECTED", (Call) (eventSet, obj, isInit) -> ((AudioPlayWindowSliderView) obj).updateSource());

        mainThreadCalls.put("AudioOverlaySettings.START_TIME", (Call) (eventSet, obj, isInit) -> ((AudioPlayWindowSliderView) obj).updateView());

        mainThreadCalls.put("VideoState.PRESENTATION_TIME", (Call) (eventSet, obj, isInit) -> ((AudioPlayWindowSliderView) obj).updateView());

    }

    /**
     * Takes the same (eventSet, obj, isInit) arguments as the per-event calls. obj must be an
     * AudioPlayWindowSliderView or the cast throws ClassCastException.
     */
    private static EventAccessorInterface.Call initCall = (eventSet, obj, isInit) -> {

        final AudioPlayWindowSliderView object = ((AudioPlayWindowSliderView) obj);

        // Each group posts its own runnable. With all three events flagged, updateSource is handed
        // to runOnMainThread before updateView.
        if (eventSet.hasInitCall("AudioOverlaySettings.AUDIO_OVERLAY_SELECTED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.updateSource();
                }
            });
        }

        // Both time events lead to updateView, so they are tested together and updateView is
        // posted once even when both are flagged.
        if (eventSet.hasInitCall("AudioOverlaySettings.START_TIME")
                || eventSet.hasInitCall("VideoState.PRESENTATION_TIME")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.updateView();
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
