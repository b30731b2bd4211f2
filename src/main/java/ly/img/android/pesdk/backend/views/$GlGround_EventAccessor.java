/*
 * Binds editor event names to methods of a GlGround target. Each Call stored here receives the
 * caller, the target and a revert flag. Every lambda in this class ignores the flag, casts the
 * target to GlGround and uses the caller only to fetch a state model it passes on. Handlers sit in
 * one of three static tables, and the worker-thread table stays empty.
 */
package ly.img.android.pesdk.backend.views;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $GlGround_EventAccessor implements EventAccessorInterface {

    /**
     * The tables are static, so every instance of this class hands out the same maps, and each
     * TreeMap keeps its event names sorted.
     */
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    static {
        // PREVIEW_DIRTY is the only entry in the synchrony table; it forces a preview render on
        // the target.
        synchronyCalls.put("EditorShowState.PREVIEW_DIRTY", (Call) (caller, target, isRevert) -> ((GlGround) target).previewForceRendering());

        mainThreadCalls.put("EditorShowState.PAUSE", (Call) (caller, target, isRevert) -> ((GlGround) target).onPauseEvent2());
        mainThreadCalls.put("EditorShowState.RESUME", (Call) (caller, target, isRevert) -> ((GlGround) target).onResumeEvent2());
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", (Call) (caller, target, isRevert) -> ((GlGround) target).onTransformationChanges(caller.getStateModel(EditorShowState.class)));
        mainThreadCalls.put("EditorShowState.PREVIEW_RENDERED", (Call) (caller, target, isRevert) -> ((GlGround) target).onPreviewRendered());
        // UI_OVERLAY_INVALID runs the same handler as PREVIEW_RENDERED.
        mainThreadCalls.put("EditorShowState.UI_OVERLAY_INVALID", (Call) (caller, target, isRevert) -> ((GlGround) target).onPreviewRendered());
        mainThreadCalls.put("EditorShowState.STAGE_OVERLAP", (Call) (caller, target, isRevert) -> ((GlGround) target).updateStageOverlap());
        mainThreadCalls.put("LoadState.SOURCE_INFO", (Call) (caller, target, isRevert) -> ((GlGround) target).onSourceLoaded(caller.getStateModel(LoadState.class)));
        mainThreadCalls.put("LayerListSettings.BACKGROUND_COLOR", (Call) (caller, target, isRevert) -> ((GlGround) target).onSetBackgroundColor(caller.getStateModel(LayerListSettings.class)));
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", (Call) (caller, target, isRevert) -> ((GlGround) target).onAttachLayer());
        // The export is started before the forced preview render, so that render runs after
        // startExport has returned.
        mainThreadCalls.put("EditorSaveState.EXPORT_START", (Call) (caller, target, isRevert) -> {
            GlGround object = (GlGround) target;
            object.startExport();
            object.previewForceRendering();
        });
    }

    /**
     * Replays state on the main thread. TRANSFORMATION, SOURCE_INFO and BACKGROUND_COLOR are
     * checked in that order, and each handler runs only if the caller reports an init call for
     * that name. It receives the same state model its event entry passes.
     */
    private static final Call initCall = (caller, target, isRevert) -> {
        final GlGround object = (GlGround) target;
        ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
            @Override
            public void run() {
                if (caller.hasInitCall("EditorShowState.TRANSFORMATION")) {
                    object.onTransformationChanges(caller.getStateModel(EditorShowState.class));
                }
                if (caller.hasInitCall("LoadState.SOURCE_INFO")) {
                    object.onSourceLoaded(caller.getStateModel(LoadState.class));
                }
                if (caller.hasInitCall("LayerListSettings.BACKGROUND_COLOR")) {
                    object.onSetBackgroundColor(caller.getStateModel(LayerListSettings.class));
                }
            }
        });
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
