/*
 * Connects overlay settings and export events to an OverlayGlLayer. INTENSITY and BLEND_MODE go to
 * onRenderNeededEvent, while BACKDROP, STATE_REVERTED and EditorSaveState.EXPORT_DONE go to
 * onCacheInvalidEvent. All entries sit in the synchrony table. The init call replays the handlers
 * directly, grouped so that each runs at most once.
 */
package ly.img.android.pesdk.backend.layer;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

public class $OverlayGlLayer_EventAccessor implements EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> mainThreadCalls;
    private static final TreeMap<String, Call> workerThreadCalls;
    private static Call initCall;

    static {
        // EXPORT_DONE is treated like a backdrop change, so it invalidates the cache rather than
        // only requesting a render.
        synchronyCalls.put("EditorSaveState.EXPORT_DONE", (lto, target, ct) -> ((OverlayGlLayer) target).onCacheInvalidEvent());
        synchronyCalls.put("OverlaySettings.BACKDROP", (lto, target, ct) -> ((OverlayGlLayer) target).onCacheInvalidEvent());
        synchronyCalls.put("OverlaySettings.BLEND_MODE", (lto, target, ct) -> ((OverlayGlLayer) target).onRenderNeededEvent());
        synchronyCalls.put("OverlaySettings.INTENSITY", (lto, target, ct) -> ((OverlayGlLayer) target).onRenderNeededEvent());
        synchronyCalls.put("OverlaySettings.STATE_REVERTED", (lto, target, ct) -> ((OverlayGlLayer) target).onCacheInvalidEvent());

        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();

        initCall = (lto, target, ec) -> {
            final OverlayGlLayer object = ((OverlayGlLayer) target);
            // With both INTENSITY and BLEND_MODE reported, onRenderNeededEvent still runs once,
            // and the render request is handled before any cache invalidation.
            if (lto.hasInitCall("OverlaySettings.INTENSITY") || lto.hasInitCall("OverlaySettings.BLEND_MODE"))
                object.onRenderNeededEvent();
            if (lto.hasInitCall("OverlaySettings.STATE_REVERTED") || lto.hasInitCall("OverlaySettings.BACKDROP") || lto.hasInitCall("EditorSaveState.EXPORT_DONE"))
                object.onCacheInvalidEvent();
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
