/*
 * Binds the PAUSE and RESUME events of EditorShowState to onPauseEvent and onResumeEvent of an
 * ImgLyUITextureView target, both in the main-thread table. The synchrony and worker-thread tables
 * stay empty. The init call does nothing, so no state is replayed. The static maps are shared by
 * every instance.
 */
package ly.img.android.pesdk.backend.views.abstracts;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

public class $ImgLyUITextureView_EventAccessor implements EventAccessorInterface {

    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    static {
        mainThreadCalls.put("EditorShowState.PAUSE", (Call) (caller, target, isRevert) -> ((ImgLyUITextureView) target).onPauseEvent());
        mainThreadCalls.put("EditorShowState.RESUME", (Call) (caller, target, isRevert) -> ((ImgLyUITextureView) target).onResumeEvent());
    }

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
