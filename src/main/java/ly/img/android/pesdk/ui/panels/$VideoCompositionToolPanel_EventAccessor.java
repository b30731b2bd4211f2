/*
 * Dispatches named state events to methods of VideoCompositionToolPanel, keyed by "Class.EVENT"
 * strings in static maps shared by every panel instance. A change to the video list or to a
 * video's start time schedules a createHistoryEntry call through the caller's setTimeOut. Other
 * events refresh the panel's visibility, menu and time views. The worker-thread map stays empty.
 * When the panel is registered, initCall replays the main-thread refreshes for events the caller
 * already reports, posting each one to the main thread.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $VideoCompositionToolPanel_EventAccessor implements EventAccessorInterface {
    /**
     * Single shared callback for the timeout: it casts the object it receives back to the panel
     * and calls createHistoryEntry on it, so both synchrony handlers below schedule the same work.
     */
    private static final EventSetInterface.TimeOutCallback createHistoryEntry = ( EventSetInterface caller, final Object object) -> {
        final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
        $this.createHistoryEntry();
    };

    /**
     * Handlers keyed by event name; the two entries return early when isRevert is true, so a
     * change flagged as a revert never schedules a history entry.
     */
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    static {
        // VIDEO_LIST_CHANGED is also in mainThreadCalls, so one event both schedules a history
        // entry here and refreshes the time views there.
        synchronyCalls.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            if (isRevert) {
                return;
            }
            // The delay is 300, and the panel and callback are the same ones the start-time
            // handler passes.
            caller.setTimeOut(300, $this, createHistoryEntry);
        });
        synchronyCalls.put("VideoCompositionSettings.VIDEO_START_TIME", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            if (isRevert) {
                return;
            }
            caller.setTimeOut(300, $this, createHistoryEntry);
        });
    }

    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    static {
        // Hands the UiStateMenu model to onUpdateVisibility; this event has no replay in initCall.
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            $this.onUpdateVisibility(caller.getStateModel(UiStateMenu.class));
        });
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            $this.onMenuChanged(caller.getStateModel(HistoryState.class));
        });
        mainThreadCalls.put("HistoryState.REDO", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            $this.onMenuChanged(caller.getStateModel(HistoryState.class));
        });
        mainThreadCalls.put("HistoryState.UNDO", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            $this.onMenuChanged(caller.getStateModel(HistoryState.class));
        });
        // Starting or stopping playback refreshes the menu in the same way as a history change,
        // with the HistoryState model.
        mainThreadCalls.put("VideoState.VIDEO_START", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            $this.onMenuChanged(caller.getStateModel(HistoryState.class));
        });
        mainThreadCalls.put("VideoState.VIDEO_STOP", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            $this.onMenuChanged(caller.getStateModel(HistoryState.class));
        });
        // The four time-related events all lead to the same updateTimeViews refresh.
        mainThreadCalls.put("TrimSettings.END_TIME", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            $this.updateTimeViews();
        });
        mainThreadCalls.put("TrimSettings.START_TIME", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            $this.updateTimeViews();
        });
        mainThreadCalls.put("VideoState.PRESENTATION_TIME", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            $this.updateTimeViews();
        });
        mainThreadCalls.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
            $this.updateTimeViews();
        });
    }

    /**
     * No handler is kept for this map, so it stays empty.
     */
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    /**
     * Replays the main-thread handlers at registration. Each group runs its method at most once,
     * even if several of its events are present; for example, UNDO and VIDEO_STOP together still
     * post a single onMenuChanged. TOOL_STACK_CHANGED and the synchrony events are not replayed,
     * and isRevert is not read.
     */
    private static Call initCall = ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
        final VideoCompositionToolPanel $this = (VideoCompositionToolPanel) object;
        if (caller.hasInitCall("HistoryState.HISTORY_CREATED") || caller.hasInitCall("HistoryState.REDO") || caller.hasInitCall("HistoryState.UNDO") || caller.hasInitCall("VideoState.VIDEO_START") || caller.hasInitCall("VideoState.VIDEO_STOP")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.onMenuChanged(caller.getStateModel(HistoryState.class));
                }
            });
        }
        if (caller.hasInitCall("TrimSettings.END_TIME") || caller.hasInitCall("TrimSettings.START_TIME") || caller.hasInitCall("VideoState.PRESENTATION_TIME") || caller.hasInitCall("VideoCompositionSettings.VIDEO_LIST_CHANGED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.updateTimeViews();
                }
            });
        }
    };

    /**
     * Each getter returns the static map itself, so all instances share the same handlers.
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
