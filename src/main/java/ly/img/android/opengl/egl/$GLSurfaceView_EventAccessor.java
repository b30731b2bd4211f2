/*
 * Returns the call tables that the event system reads for GLSurfaceView: three string-keyed maps,
 * held in static fields and shared by every instance, are left empty, and the init call ignores
 * its caller, target and revert flag.
 */
package ly.img.android.opengl.egl;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

/**
 * GLSurfaceView itself listens to no event; its subclasses (ImgLyUISurfaceView, GlGround) have their own accessors.
 */
public class $GLSurfaceView_EventAccessor implements EventAccessorInterface {

    /**
     * TreeMap keeps the entries sorted by key; the getters hand out these same instances, not
     * copies.
     */
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();
    private static final Call initCall = (caller, target, isRevert) -> {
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
