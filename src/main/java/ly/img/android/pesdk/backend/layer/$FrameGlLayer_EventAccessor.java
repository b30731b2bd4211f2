/*
 * Maps frame, crop and export events to two FrameGlLayer handlers, onLayerDirty and
 * onSettingsChangeEvent, all held in the synchrony table, while the main-thread and worker-thread
 * tables stay empty. The init call groups the event names by handler. Whatever mix of names lto
 * reports, each handler runs at most once, with onLayerDirty first.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

public class $FrameGlLayer_EventAccessor implements EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> mainThreadCalls;
    private static final TreeMap<String, Call> workerThreadCalls;
    private static Call initCall;

    static {
        synchronyCalls.put("EditorSaveState.EXPORT_DONE", (lto, target, ct) -> ((FrameGlLayer) target).onSettingsChangeEvent());
        synchronyCalls.put("FrameSettings.FRAME_CONFIG", (lto, target, ct) -> ((FrameGlLayer) target).onSettingsChangeEvent());
        synchronyCalls.put("FrameSettings.FRAME_OPACITY", (lto, target, ct) -> ((FrameGlLayer) target).onLayerDirty());
        synchronyCalls.put("FrameSettings.FRAME_SCALE", (lto, target, ct) -> ((FrameGlLayer) target).onSettingsChangeEvent());
        synchronyCalls.put("TransformSettings.ASPECT", (lto, target, ct) -> ((FrameGlLayer) target).onLayerDirty());
        // CROP_RECT is the only key that triggers both handlers, and it marks the layer dirty
        // before the settings change handler runs.
        synchronyCalls.put("TransformSettings.CROP_RECT", (lto, target, ct) -> {
            final FrameGlLayer object = (FrameGlLayer) target;
            object.onLayerDirty();
            object.onSettingsChangeEvent();
        });
        synchronyCalls.put("TransformSettings.CROP_RECT_TRANSLATE", (lto, target, ct) -> ((FrameGlLayer) target).onLayerDirty());

        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();

        initCall = (lto, target, ec) -> {
            final FrameGlLayer object = ((FrameGlLayer) target);
            // Any of the four names that map to onLayerDirty triggers it once; with ASPECT,
            // CROP_RECT and FRAME_OPACITY all reported, onLayerDirty still runs a single time.
            if (lto.hasInitCall("TransformSettings.ASPECT") || lto.hasInitCall("TransformSettings.CROP_RECT") || lto.hasInitCall("TransformSettings.CROP_RECT_TRANSLATE") || lto.hasInitCall("FrameSettings.FRAME_OPACITY"))
                object.onLayerDirty();
            // CROP_RECT appears in both conditions, matching its table entry, so reporting it
            // alone still calls both handlers in the same order.
            if (lto.hasInitCall("FrameSettings.FRAME_SCALE") || lto.hasInitCall("FrameSettings.FRAME_CONFIG") || lto.hasInitCall("TransformSettings.CROP_RECT") || lto.hasInitCall("EditorSaveState.EXPORT_DONE"))
                object.onSettingsChangeEvent();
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
