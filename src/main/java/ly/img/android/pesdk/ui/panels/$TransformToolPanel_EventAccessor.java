/*
 * Maps three transform events (aspect, rotation and state revert) to TransformToolPanel.updateUi
 * on the main thread. The synchrony and worker maps stay empty. If the caller reports any of the
 * three through hasInitCall, the init call posts one updateUi call with
 * ThreadUtils.runOnMainThread.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * All state is static and shared by every instance.
 */
public class $TransformToolPanel_EventAccessor implements EventAccessorInterface {
    private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();

    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    static {
        // All three keys run the same body, which casts the object to TransformToolPanel and calls
        // updateUi without regard to which event fired.
        mainThreadCalls.put("TransformSettings.ASPECT", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final TransformToolPanel $this = (TransformToolPanel) object;
            $this.updateUi();
        });
        mainThreadCalls.put("TransformSettings.ROTATION", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final TransformToolPanel $this = (TransformToolPanel) object;
            $this.updateUi();
        });
        mainThreadCalls.put("TransformSettings.STATE_REVERTED", (Call) ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
            final TransformToolPanel $this = (TransformToolPanel) object;
            $this.updateUi();
        });
    }

    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

    private static Call initCall = ( EventSetInterface caller, final Object object, final boolean isRevert ) -> {
        final TransformToolPanel $this = (TransformToolPanel) object;
        // A single check across the three keys, so updateUi is posted at most once per init call,
        // even when all three events are reported.
        if (caller.hasInitCall("TransformSettings.ASPECT") || caller.hasInitCall("TransformSettings.ROTATION") || caller.hasInitCall("TransformSettings.STATE_REVERTED")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    $this.updateUi();
                }
            });
        }
    };

    /**
     * The getters return the shared static maps themselves, not copies.
     */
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
