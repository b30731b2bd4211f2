/*
 * Routes named editor events to a FrameOptionToolPanel. Each map key is an event name, and each
 * value is a Call that casts the target object to the panel and invokes one of its handlers. Every
 * handler here sits in the main-thread map, so the synchrony and worker maps stay empty. The init
 * call asks the event set which of these events hasInitCall reports, and replays the matching
 * handlers through ThreadUtils.runOnMainThread.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $FrameOptionToolPanel_EventAccessor implements EventAccessorInterface {
    /**
     * Shared by the tool-stack handler and the init call. When the timeout fires, it casts the
     * object back to FrameOptionToolPanel and passes the current UiStateMenu model to
     * changeQuickOptionVisibility.
     */
    private static final EventSetInterface.TimeOutCallback changeQuickOptionVisibility = ( EventSetInterface eventSet, final Object object) -> ((FrameOptionToolPanel) object).changeQuickOptionVisibility(eventSet.getStateModel(UiStateMenu.class));

    /**
     * Static, like the other maps, so every instance of this accessor shares it.
     */
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();

    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    static {
        mainThreadCalls.put("FrameSettings.FRAME_CONFIG", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((FrameOptionToolPanel) object).refresh());
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((FrameOptionToolPanel) object).onHistoryChanged(eventSet.getStateModel(HistoryState.class)));
        // Undo and redo also call updateSeekBarView after the history update; HISTORY_CREATED does
        // only the history update.
        mainThreadCalls.put("HistoryState.REDO", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> {
            FrameOptionToolPanel objectCasted = ((FrameOptionToolPanel) object);
            objectCasted.onHistoryChanged(eventSet.getStateModel(HistoryState.class));
            objectCasted.updateSeekBarView();
        });
        mainThreadCalls.put("HistoryState.UNDO", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> {
            FrameOptionToolPanel objectCasted = ((FrameOptionToolPanel) object);
            objectCasted.onHistoryChanged(eventSet.getStateModel(HistoryState.class));
            objectCasted.updateSeekBarView();
        });
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((FrameOptionToolPanel) object).onLayerOrderChange());
        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((FrameOptionToolPanel) object).onLayerOrderChange());
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> {
            FrameOptionToolPanel objectCasted = ((FrameOptionToolPanel) object);
            // When needsMainThread is true, the handler returns without scheduling anything. The
            // timeout is set only on a call made with false.
            if(needsMainThread){
                return;
            }
            // The panel is not called directly here. The visibility change runs later, when the
            // event set fires the timeout with changeQuickOptionVisibility.
            eventSet.setTimeOut(30, objectCasted, changeQuickOptionVisibility);
        });
    }

    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    /**
     * The object must be a FrameOptionToolPanel, or the cast throws ClassCastException. Each
     * branch posts its work to the main thread, matching the map these events sit in.
     */
    private static Call initCall = ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> {
        final EventSetInterface caller = eventSet;
        final FrameOptionToolPanel $this = (FrameOptionToolPanel) object;
        // The three history events share one branch. If both UNDO and REDO are reported,
        // onHistoryChanged is posted once, not twice.
        if(caller.hasInitCall("HistoryState.UNDO") || caller.hasInitCall("HistoryState.REDO") || caller.hasInitCall("HistoryState.HISTORY_CREATED")){
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.onHistoryChanged(caller.getStateModel(HistoryState.class));
                }
            });
        }
        if(caller.hasInitCall("LayerListSettings.LAYER_LIST") || caller.hasInitCall("LayerListSettings.SELECTED_LAYER")){
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.onLayerOrderChange();
                }
            });
        }
        if(caller.hasInitCall("FrameSettings.FRAME_CONFIG")){
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.refresh();
                }
            });
        }
        // This path has no needsMainThread check. It schedules the timeout whenever the event is
        // reported.
        if(caller.hasInitCall("UiStateMenu.TOOL_STACK_CHANGED")){
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    caller.setTimeOut(30, $this, changeQuickOptionVisibility);
                }
            });
        }
    };

    /**
     * Each getter returns the static map itself, so every accessor instance hands out the same
     * map.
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
