/*
 * Connects the TransformSettings.ASPECT event to a FrameToolPanel. The panel gets the current
 * TransformSettings model through onAspectChange, both when the event fires and, on the main
 * thread, when the init call finds the event reported by hasInitCall. The synchrony and
 * worker-thread maps stay empty.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $FrameToolPanel_EventAccessor implements EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();

    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    static {
        // The only registered event. The handler reads the TransformSettings model from the event
        // set at call time rather than holding it.
        mainThreadCalls.put("TransformSettings.ASPECT", (Call) ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> ((FrameToolPanel) object).onAspectChange(eventSet.getStateModel(TransformSettings.class)));
    }

    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    /**
     * Posts through ThreadUtils.runOnMainThread because ASPECT is listed among the main-thread
     * calls.
     */
    private static Call initCall = ( EventSetInterface eventSet, final Object object, final boolean needsMainThread ) -> {
        final EventSetInterface caller = eventSet;
        final FrameToolPanel $this = (FrameToolPanel) object;
        if(caller.hasInitCall("TransformSettings.ASPECT")){
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.onAspectChange(caller.getStateModel(TransformSettings.class));
                }
            });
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
