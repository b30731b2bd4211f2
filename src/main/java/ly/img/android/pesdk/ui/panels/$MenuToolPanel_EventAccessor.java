/*
 * Connects background-removal, history, trim, video and tool-stack events to a MenuToolPanel. Most
 * of these events lead to the single onMenuChanged refresh. Background-removal support has its own
 * pair of handlers, and tool-stack changes are deferred through setTimeOut with a static callback
 * that reads UiStateMenu. All handlers sit in the main-thread map. The init call checks
 * hasInitCall and posts each matching handler with ThreadUtils.runOnMainThread.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $MenuToolPanel_EventAccessor implements EventAccessorInterface {
    /**
     * Run when the scheduled timeout fires. It casts the object to MenuToolPanel and passes the
     * current UiStateMenu to changeQuickOptionVisibility.
     */
    private static final EventSetInterface.TimeOutCallback changeQuickOptionVisibility = ( EventSetInterface eventSet, final Object object) -> ((MenuToolPanel) object).changeQuickOptionVisibility(eventSet.getStateModel(UiStateMenu.class));

    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();

    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    static {
        // Seven events map to onMenuChanged: REMOVE_BACKGROUND, the three history events,
        // MUTE_STATE, VIDEO_START and VIDEO_STOP. None of them passes a state model.
        mainThreadCalls.put("BackgroundRemovalSettings.REMOVE_BACKGROUND", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((MenuToolPanel) object).onMenuChanged());
        // Support and lack of support are separate events with separate handlers, so each is
        // replayed on its own during init.
        mainThreadCalls.put("BackgroundRemovalState.IS_SUPPORTED", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((MenuToolPanel) object).onBackgroundRemovalAvailable());
        mainThreadCalls.put("BackgroundRemovalState.IS_UNSUPPORTED", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((MenuToolPanel) object).onBackgroundRemovalUnavailable());
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((MenuToolPanel) object).onMenuChanged());
        mainThreadCalls.put("HistoryState.REDO", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((MenuToolPanel) object).onMenuChanged());
        mainThreadCalls.put("HistoryState.UNDO", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((MenuToolPanel) object).onMenuChanged());
        mainThreadCalls.put("TrimSettings.MUTE_STATE", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((MenuToolPanel) object).onMenuChanged());
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> {
            MenuToolPanel objectCasted = ((MenuToolPanel) object);
            // Returns without scheduling when needsMainThread is true. Only a call with false sets
            // the timeout of 30.
            if(needsMainThread){
                return;
            }
            eventSet.setTimeOut(30, objectCasted, changeQuickOptionVisibility);
        });
        mainThreadCalls.put("VideoState.VIDEO_START", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((MenuToolPanel) object).onMenuChanged());
        mainThreadCalls.put("VideoState.VIDEO_STOP", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((MenuToolPanel) object).onMenuChanged());
    }

    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    /**
     * The object must be a MenuToolPanel, or the cast throws ClassCastException. The branches are
     * checked in this order: support, lack of support, tool stack, then menu refresh.
     */
    private static Call initCall = ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> {
        final EventSetInterface caller = eventSet;
        final MenuToolPanel $this = (MenuToolPanel) object;
        // If both support events are reported, both handlers are posted, because the two checks
        // are independent.
        if(caller.hasInitCall("BackgroundRemovalState.IS_SUPPORTED")){
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.onBackgroundRemovalAvailable();
                }
            });
        }
        if(caller.hasInitCall("BackgroundRemovalState.IS_UNSUPPORTED")){
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.onBackgroundRemovalUnavailable();
                }
            });
        }
        // This path has no needsMainThread check. It sets the timeout from the main thread
        // whenever the event is reported.
        if(caller.hasInitCall("UiStateMenu.TOOL_STACK_CHANGED")){
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    caller.setTimeOut(30, $this, changeQuickOptionVisibility);
                }
            });
        }
        // The seven menu-refresh events are joined with OR. With UNDO and VIDEO_STOP both
        // reported, onMenuChanged is still posted only once.
        if(caller.hasInitCall("HistoryState.UNDO") || caller.hasInitCall("HistoryState.REDO") || caller.hasInitCall("HistoryState.HISTORY_CREATED") || caller.hasInitCall("TrimSettings.MUTE_STATE") || caller.hasInitCall("VideoState.VIDEO_START") || caller.hasInitCall("VideoState.VIDEO_STOP") || caller.hasInitCall("BackgroundRemovalSettings.REMOVE_BACKGROUND")){
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.onMenuChanged();
                }
            });
        }
    };

    /**
     * Returns the static, empty synchrony map, shared by every instance.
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
