/*
 * Event table for AudioSourcePlayer that maps the editor lifecycle events PAUSE, RESUME and
 * SHUTDOWN, together with the trim mute-state event, to onAppPause, onAppResume, onAppStop and
 * onMuteChange. All four run synchronously with the event. No main-thread or worker-thread
 * handlers are registered, and the init call does nothing, so no event is replayed when the player
 * is attached.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

public class $AudioSourcePlayer_EventAccessor implements EventAccessorInterface {

    private final static TreeMap<String, Call> synchronyCalls;

    static {
        synchronyCalls = new TreeMap<>();

        // Each handler ignores esi and isCausing and just forwards to the player; the TreeMap
        // keeps the keys sorted as strings.
        synchronyCalls.put("EditorShowState.PAUSE", (Call) (esi, audioSourcePlayer, isCausing) -> ((AudioSourcePlayer) audioSourcePlayer).onAppPause());
        synchronyCalls.put("EditorShowState.RESUME", (Call) (esi, audioSourcePlayer, isCausing) -> ((AudioSourcePlayer) audioSourcePlayer).onAppResume());
        synchronyCalls.put("EditorShowState.SHUTDOWN", (Call) (esi, audioSourcePlayer, isCausing) -> ((AudioSourcePlayer) audioSourcePlayer).onAppStop());
        synchronyCalls.put("TrimSettings.MUTE_STATE", (Call) (esi, audioSourcePlayer, isCausing) -> ((AudioSourcePlayer) audioSourcePlayer).onMuteChange());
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
     * Empty, unlike the PCM data accessor: nothing is replayed through esi.hasInitCall here.
     */
    private static Call initCall = (Call) (esi, audioSourcePlayer, isCausing) -> {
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
