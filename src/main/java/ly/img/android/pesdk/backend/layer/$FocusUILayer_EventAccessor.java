/*
 * Binds named settings and state events to a FocusUILayer through three static lookup tables and
 * one init call. EditorShowState.TRANSFORMATION sits in the synchrony table and is handled with
 * the current EditorShowState model, while the four FocusSettings events go in the main-thread
 * table. For each name lto reports, the init call replays the matching handler. It runs the
 * main-thread handlers through ThreadUtils.runOnMainThread and the synchrony one directly.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $FocusUILayer_EventAccessor implements EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> mainThreadCalls;
    private static final TreeMap<String, Call> workerThreadCalls;
    private static Call initCall;

    static {
        synchronyCalls.put("EditorShowState.TRANSFORMATION", (lto, target, ct) -> ((FocusUILayer) target).onTransformationUpdated(lto.getStateModel(EditorShowState.class)));

        mainThreadCalls = new TreeMap<>();
        // GRADIENT_RADIUS and POSITION share onFocusAdjust, so a radius change and a position
        // change lead to the same handler.
        mainThreadCalls.put("FocusSettings.GRADIENT_RADIUS", (lto, target, ct) -> ((FocusUILayer) target).onFocusAdjust());
        mainThreadCalls.put("FocusSettings.INTENSITY", (lto, target, ct) -> ((FocusUILayer) target).onFocusIntensityChanged());
        mainThreadCalls.put("FocusSettings.MODE", (lto, target, ct) -> ((FocusUILayer) target).onFocusModeChanged());
        mainThreadCalls.put("FocusSettings.POSITION", (lto, target, ct) -> ((FocusUILayer) target).onFocusAdjust());

        workerThreadCalls = new TreeMap<>();

        initCall = (lto, target, ec) -> {
            final FocusUILayer object = ((FocusUILayer) target);
            // Called inline because its table entry is a synchrony call, while the three blocks
            // below are posted with runOnMainThread to match their main-thread table entries.
            if (lto.hasInitCall("EditorShowState.TRANSFORMATION"))
                object.onTransformationUpdated(lto.getStateModel(EditorShowState
                        .class));
            if (lto.hasInitCall("FocusSettings.MODE"))
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        object.onFocusModeChanged();
                    }
                });
            // The two keys are combined so onFocusAdjust is posted once even when both names have
            // init calls: with radius and position both reported, there is one call, not two.
            if (lto.hasInitCall("FocusSettings.GRADIENT_RADIUS") || lto.hasInitCall("FocusSettings.POSITION"))
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        object.onFocusAdjust();
                    }
                });
            if (lto.hasInitCall("FocusSettings.INTENSITY"))
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        object.onFocusIntensityChanged();
                    }
                });
        };
    }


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
