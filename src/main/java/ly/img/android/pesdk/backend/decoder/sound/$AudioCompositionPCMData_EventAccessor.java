/*
 * Event table for AudioCompositionPCMData that routes VideoCompositionSettings.VIDEO_REMOVED to
 * clearUnusedPcmCache, run synchronously with the event. The init call runs the same handler at
 * attach time when esi.hasInitCall reports that event. No main-thread or worker-thread handlers
 * are registered.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

public class $AudioCompositionPCMData_EventAccessor implements EventAccessorInterface {

    private final static TreeMap<String, Call> synchronyCalls;

    static {
        synchronyCalls = new TreeMap<>();

        // Keys have the form "Class.EVENT"; the handler ignores esi and isCausing.
        synchronyCalls.put("VideoCompositionSettings.VIDEO_REMOVED", (Call) (esi, audioCompositionPCMData, isCausing) -> ((AudioCompositionPCMData) audioCompositionPCMData).clearUnusedPcmCache());
    }

    private final static TreeMap<String, Call> mainThreadCalls;

    static {
        mainThreadCalls = new TreeMap<>();

    }

    private final static TreeMap<String, Call> workerThreadCalls;

    static {
        workerThreadCalls = new TreeMap<>();

    }

    /**
     * Replays only the synchronous event that esi flags through hasInitCall, here VIDEO_REMOVED
     * alone.
     */
    private static Call initCall = (Call) (esi, audioCompositionPCMData, isCausing) -> {
        if (esi.hasInitCall("VideoCompositionSettings.VIDEO_REMOVED")) {
            ((AudioCompositionPCMData) audioCompositionPCMData).clearUnusedPcmCache();
        }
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
