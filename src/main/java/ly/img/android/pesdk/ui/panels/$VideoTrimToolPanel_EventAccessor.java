/*
 * Dispatches named state events to methods of VideoTrimToolPanel through static maps keyed by
 * "Class.EVENT" strings, all run on the main thread. Playback start or stop updates the play state
 * and then the time views. Trim and presentation-time changes update only the time views, and
 * arrival of source info calls onSourceInfoAvailable. At registration, initCall replays these
 * updates for events the caller already reports. The synchrony and worker maps are empty.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $VideoTrimToolPanel_EventAccessor implements EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();

    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    static {
        // The play state is updated before the time views, in the same order for both start and
        // stop.
        mainThreadCalls.put("VideoState.VIDEO_START", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoTrimToolPanel $this = (VideoTrimToolPanel) object;
            $this.updatePlayState();
            $this.updateTimeViews();
        });
        mainThreadCalls.put("VideoState.VIDEO_STOP", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoTrimToolPanel $this = (VideoTrimToolPanel) object;
            $this.updatePlayState();
            $this.updateTimeViews();
        });
        // Source info from LoadState triggers onSourceInfoAvailable, with no time-view refresh.
        mainThreadCalls.put("LoadState.SOURCE_INFO", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoTrimToolPanel $this = (VideoTrimToolPanel) object;
            $this.onSourceInfoAvailable();
        });
        mainThreadCalls.put("TrimSettings.END_TIME", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoTrimToolPanel $this = (VideoTrimToolPanel) object;
            $this.updateTimeViews();
        });
        mainThreadCalls.put("TrimSettings.START_TIME", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoTrimToolPanel $this = (VideoTrimToolPanel) object;
            $this.updateTimeViews();
        });
        mainThreadCalls.put("VideoState.PRESENTATION_TIME", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoTrimToolPanel $this = (VideoTrimToolPanel) object;
            $this.updateTimeViews();
        });
    }

    /**
     * Empty, so no handler runs on a worker thread.
     */
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    /**
     * Posts up to three separate main-thread runnables, in this order: play state, time views,
     * source info. VIDEO_START or VIDEO_STOP posts both of the first two, as the live handlers do.
     * Each runnable runs once, however many of its events are present.
     */
    private static Call initCall = ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
        final VideoTrimToolPanel $this = (VideoTrimToolPanel) object;
        if (caller.hasInitCall("VideoState.VIDEO_START") || caller.hasInitCall("VideoState.VIDEO_STOP")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.updatePlayState();
                }
            });
        }
        if (caller.hasInitCall("VideoState.VIDEO_START") || caller.hasInitCall("VideoState.VIDEO_STOP") || caller.hasInitCall("TrimSettings.END_TIME") || caller.hasInitCall("TrimSettings.START_TIME") || caller.hasInitCall("VideoState.PRESENTATION_TIME")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.updateTimeViews();
                }
            });
        }
        if (caller.hasInitCall("LoadState.SOURCE_INFO")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.onSourceInfoAvailable();
                }
            });
        }
    };

    /**
     * Each getter returns the shared static map itself.
     */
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
