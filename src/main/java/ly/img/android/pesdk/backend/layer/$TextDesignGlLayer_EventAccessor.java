/*
 * Routes two events to a TextDesignGlLayer. TransformSettings.HORIZONTAL_FLIP calls onFlipImage
 * with the TransformSettings model from the synchrony table. EditorShowState.TRANSFORMATION calls
 * onWorldTransformationChanged with the EditorShowState model from the main-thread table. For each
 * name lto reports, the init call posts the transformation step with runOnMainThread and runs the
 * flip step inline.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $TextDesignGlLayer_EventAccessor implements EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> mainThreadCalls;
    private static final TreeMap<String, Call> workerThreadCalls;
    private static Call initCall;

    static {
        synchronyCalls.put("TransformSettings.HORIZONTAL_FLIP", (lto, target, ct) -> ((TextDesignGlLayer) target).onFlipImage(lto.getStateModel(TransformSettings.class)));

        mainThreadCalls = new TreeMap<>();
        mainThreadCalls.put("EditorShowState.TRANSFORMATION", (lto, target, ct) -> ((TextDesignGlLayer) target).onWorldTransformationChanged(lto.getStateModel(EditorShowState.class)));

        workerThreadCalls = new TreeMap<>();

        initCall = (lto, target, ec) -> {
            final TextDesignGlLayer object = ((TextDesignGlLayer) target);
            // This step is posted rather than called, so when it runs relative to onFlipImage
            // below depends on runOnMainThread and on the calling thread.
            if (lto.hasInitCall("EditorShowState.TRANSFORMATION"))
                ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                    @Override
                    public void run() {
                        object.onWorldTransformationChanged(lto.getStateModel(EditorShowState.class));
                    }
                });
            // Runs inline like its synchrony table entry, with a fresh TransformSettings lookup
            // from lto.
            if (lto.hasInitCall("TransformSettings.HORIZONTAL_FLIP"))
                object.onFlipImage(lto.getStateModel(TransformSettings.class));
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
