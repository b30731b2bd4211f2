/*
 * Routes named events to handler methods on a VideoCompositionSettings target, through static maps
 * that every accessor instance shares. The maps are grouped by dispatch mode: a synchronous map, a
 * main-thread map and a worker-thread map. The four getters return these maps and an init call.
 * The init call replays each handler whose event the calling EventSetInterface reports as flagged
 * for initialisation.
 */
package ly.img.android.pesdk.backend.model.state;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $VideoCompositionSettings_EventAccessor implements EventAccessorInterface {
    /**
     * Keys are "Class.EVENT" strings; calls in this map are meant to run inline on the dispatching
     * thread, with the target cast to VideoCompositionSettings.
     */
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
    private static final TreeMap<String, Call> mainThreadCalls;
    private static final TreeMap<String, Call> workerThreadCalls;
    private static Call initCall;

    static {
        synchronyCalls.put("LoadSettings.SOURCE", new Call() {
            @Override
            public void call(EventSetInterface calledVia, Object target, boolean flag) {
                ((VideoCompositionSettings) target).onSourceChanged();
            }
        });

        mainThreadCalls = new TreeMap<>();

        // Registered in the main-thread map rather than the synchronous one, so
        // onSourceInfoAvailable is meant to run on the main thread.
        mainThreadCalls.put("LoadState.SOURCE_INFO", new Call() {
            @Override
            public void call(EventSetInterface calledVia, Object target, boolean flag) {
                ((VideoCompositionSettings) target).onSourceInfoAvailable();
            }
        });

        // Left empty; no handler of this class is bound to worker-thread dispatch.
        workerThreadCalls = new TreeMap<>();

        initCall = new Call() {
            @Override
            public void call(EventSetInterface calledVia, Object target, boolean flag) {
                final VideoCompositionSettings object = (VideoCompositionSettings) target;

                if (calledVia.hasInitCall("LoadSettings.SOURCE")) {
                    object.onSourceChanged();
                }
                // Posted through runOnMainThread instead of called directly, matching the
                // main-thread registration above, while the SOURCE handler runs inline on the
                // current thread.
                if (calledVia.hasInitCall("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            object.onSourceInfoAvailable();
                        }
                    });
                }
            }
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
