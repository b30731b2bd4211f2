/*
 * Maps event names to the EditorActivity handlers that run for them, grouped by the thread they
 * run on. Only the main-thread table is filled, once, in the static block; the synchronous and
 * worker tables stay empty. Each Call casts the object it gets to EditorActivity, so the tables
 * only suit that activity. A separate init call shows the loading error dialog when the event set
 * reports an init call for a broken source.
 */
package ly.img.android.pesdk.ui.activity;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * In this class EventCalls for the EditorActivity are in a nicely collected form.<br>
 *
 * <ul>
 *     <li>Every method has a unique keys based on the {@code Class.FIELD} modes.<br></li>
 *     <li>Methods are definitions with there right thread class.</li>
 * </ul>
 */
public class $EditorActivity_EventAccessor implements EventAccessorInterface {

    /**
     * Stays empty, so getSynchronyCalls hands out an empty map; the worker table below is empty
     * too.
     */
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> /* Main thread */ mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    static {
        /** Main thread Calls **/
        mainThreadCalls.put("UiStateMenu.ACCEPT_CLICKED", (Call) (eventSet, obj, isInit) -> ((EditorActivity) obj).onAcceptClicked());

        mainThreadCalls.put("UiStateMenu.CANCEL_CLICKED", (Call) (eventSet, obj, isInit) -> ((EditorActivity) obj).onCancelClicked());

        mainThreadCalls.put("UiStateMenu.CLOSE_CLICKED", (Call) (eventSet, obj, isInit) -> ((EditorActivity) obj).onCloseClicked());

        mainThreadCalls.put("UiStateMenu.SAVE_CLICKED", (Call) (eventSet, obj, isInit) -> ((EditorActivity) obj).onSaveClicked());

        // Calls openForceTool after the main-menu handler, as the source-info handler below does,
        // so either event can open that tool.
        mainThreadCalls.put("UiStateMenu.ENTER_GROUND", (Call) (eventSet, obj, isInit) -> {
            final EditorActivity object = ((EditorActivity) obj);
            object.onEnterMainMenu(eventSet.getStateModel(LayerListSettings.class));
            object.openForceTool();
        });

        mainThreadCalls.put("LoadState.SOURCE_INFO", (Call) (eventSet, obj, isInit) -> {
            final EditorActivity object = ((EditorActivity) obj);
            object.onSourceInfoReady();
            object.openForceTool();
        });

        mainThreadCalls.put("LoadState.SOURCE_IS_BROKEN", (Call) (eventSet, obj, isInit) -> ((EditorActivity) obj).showLoadingErrorDialogIfNecessary());

        // Only an export rendered by the headless service (the result is broadcast) lets the editor go.
        mainThreadCalls.put("EditorSaveState.EXPORT_START", (Call) (eventSet, obj, isInit) -> {
            final EditorActivity object = ((EditorActivity) obj);
            if (object.getResultBroadcastAction() != null) {
                object.onExportRenderingStarts();
            }
        });

    }

    private static EventAccessorInterface.Call initCall = (eventSet, obj, isInit) -> {

        final EditorActivity object = ((EditorActivity) obj);

        // Of the init events only a broken source is acted on; the dialog is posted to the main
        // thread whatever thread runs this call.
        if (eventSet.hasInitCall("LoadState.SOURCE_IS_BROKEN")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    object.showLoadingErrorDialogIfNecessary();
                }
            });
        }

    };

    /**
     * The getters return the static maps themselves, so every instance serves the same tables.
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
