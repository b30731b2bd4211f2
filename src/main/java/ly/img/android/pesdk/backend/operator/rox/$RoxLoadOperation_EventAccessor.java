package ly.img.android.pesdk.backend.operator.rox;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

/**
 * The access class for Event and Methods for specific Types
 */
@SuppressWarnings("unused")
public class $RoxLoadOperation_EventAccessor implements EventAccessorInterface {

    private final static TreeMap<String, EventAccessorInterface.Call> synchronyCalls = new TreeMap<>();
    private final static TreeMap<String, EventAccessorInterface.Call> mainThreadCalls = new TreeMap<>();
    private final static TreeMap<String, EventAccessorInterface.Call> workerThreadCalls = new TreeMap<>();
    private static Call initCall = null;


    static {
        workerThreadCalls.put("EditorShowState.IMAGE_RECT", (Call) (eventSetInterface, targetClass, isInitCall) -> {
            if (isInitCall) {
                return;
            }
            ((RoxLoadOperation) targetClass).uploadImageToTexture();
        });
        // No init-time handling for this operation.
        initCall = (Call) (eventSetInterface, targetClass, isForceCall) -> {
        };
    }


    // ---------------------------------------------------------------------------------------------

    /**
     * A access methods to interacting with the Event synchronyCalls, attached on this Class Type.
     *
     * @return a TreeMap of synchrony calls for the current class
     */
    @Override
    public Map<String, Call> getSynchronyCalls() {
        return synchronyCalls;
    }

    /**
     * A access methods to interacting with the Event mainThreadCalls, attached on this Class Type.
     *
     * @return a TreeMap of mainThreadCalls calls for the current class
     */
    @Override
    public Map<String, Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    /**
     * A access methods to interacting with the Event workerThreadCalls, attached on this Class Type.
     *
     * @return a TreeMap of workerThreadCalls calls for the current class
     */
    @Override
    public Map<String, Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    /**
     * A access methods to interacting with the Event initCall, attached on this Class Type.
     *
     * @return the initCall for the current class
     */
    @Override
    public Call getInitCall() {
        return initCall;
    }

}
