/*
 * Routes editor events, keyed by strings such as "HistoryState.UNDO", to an
 * AudioOverlayOptionsToolPanel handed in as a plain Object. Three static maps sort the handlers by
 * thread: the synchrony and worker maps stay empty, and every handler is in the main-thread map.
 * Audio selection calls onOverlayAudioChange, a tool stack change calls onUpdateVisibility with
 * UiStateMenu, and the history and video events all call onMenuChanged with HistoryState. The init
 * call replays handlers for the events the caller reports through hasInitCall, posting them with
 * ThreadUtils.runOnMainThread; the tool stack event has no replay there.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * All state is static, so every instance hands out the same shared maps and init call.
 */
public class $AudioOverlayOptionsToolPanel_EventAccessor implements EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();

    /**
     * TreeMap iterates keys in sorted string order, not in the order they are put here.
     */
    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    static {
        // Each handler casts the object to the panel, so passing any other type throws
        // ClassCastException.
        mainThreadCalls.put("AudioOverlaySettings.AUDIO_OVERLAY_SELECTED", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final AudioOverlayOptionsToolPanel $this = (AudioOverlayOptionsToolPanel) object;
            $this.onOverlayAudioChange();
        });
        // The UiStateMenu model is fetched from the caller each time the event fires.
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final AudioOverlayOptionsToolPanel $this = (AudioOverlayOptionsToolPanel) object;
            $this.onUpdateVisibility(caller.getStateModel(UiStateMenu.class));
        });
        // History creation, redo, undo and video start and stop all run this same onMenuChanged
        // call.
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final AudioOverlayOptionsToolPanel $this = (AudioOverlayOptionsToolPanel) object;
            $this.onMenuChanged(caller.getStateModel(HistoryState.class));
        });
        mainThreadCalls.put("HistoryState.REDO", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final AudioOverlayOptionsToolPanel $this = (AudioOverlayOptionsToolPanel) object;
            $this.onMenuChanged(caller.getStateModel(HistoryState.class));
        });
        mainThreadCalls.put("HistoryState.UNDO", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final AudioOverlayOptionsToolPanel $this = (AudioOverlayOptionsToolPanel) object;
            $this.onMenuChanged(caller.getStateModel(HistoryState.class));
        });
        mainThreadCalls.put("VideoState.VIDEO_START", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final AudioOverlayOptionsToolPanel $this = (AudioOverlayOptionsToolPanel) object;
            $this.onMenuChanged(caller.getStateModel(HistoryState.class));
        });
        mainThreadCalls.put("VideoState.VIDEO_STOP", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final AudioOverlayOptionsToolPanel $this = (AudioOverlayOptionsToolPanel) object;
            $this.onMenuChanged(caller.getStateModel(HistoryState.class));
        });
    }

    /**
     * Kept empty, so getWorkerThreadCalls returns an empty map.
     */
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    /**
     * Each condition below posts at most one runnable per init call. For example, if undo and
     * video stop are both reported, onMenuChanged is posted once, not twice.
     */
    private static Call initCall = ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
        final AudioOverlayOptionsToolPanel $this = (AudioOverlayOptionsToolPanel) object;
        if (caller.hasInitCall("AudioOverlaySettings.AUDIO_OVERLAY_SELECTED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.onOverlayAudioChange();
                }
            });
        }
        if (caller.hasInitCall("HistoryState.HISTORY_CREATED") || caller.hasInitCall("HistoryState.REDO") || caller.hasInitCall("HistoryState.UNDO") || caller.hasInitCall("VideoState.VIDEO_START") || caller.hasInitCall("VideoState.VIDEO_STOP")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    // caller.getStateModel runs when the posted runnable executes, not when it is
                    // posted.
                    $this.onMenuChanged(caller.getStateModel(HistoryState.class));
                }
            });
        }
    };

    /**
     * The getters return the static maps themselves, not copies, so all callers share them.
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
