package ly.img.android.pesdk.backend.operator.preview;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

/**
 * The access class for Event and Methods for specific Types
 */
@SuppressWarnings("unused")
public class $GlFilterOperation_EventAccessor implements EventAccessorInterface {

    private final static TreeMap<String, EventAccessorInterface.Call> synchronyCalls = new TreeMap<>();
    private final static TreeMap<String, EventAccessorInterface.Call> mainThreadCalls = new TreeMap<>();
    private final static TreeMap<String, EventAccessorInterface.Call> workerThreadCalls = new TreeMap<>();
    private static Call initCall = null;


    static {
        synchronyCalls.put("FilterSettings.FILTER", (Call) (eventSetInterface, targetClass, isInitCall) -> {
            ((GlFilterOperation) targetClass).flagAsDirty();
        });
        synchronyCalls.put("FilterSettings.INTENSITY", (Call) (eventSetInterface, targetClass, isInitCall) -> {
            ((GlFilterOperation) targetClass).flagAsDirty();
        });
        initCall = (Call) (eventSetInterface, targetClass, isForceCall) -> {
            if (eventSetInterface.hasInitCall("FilterSettings.FILTER") ||
                    eventSetInterface.hasInitCall("FilterSettings.INTENSITY")) {
                ((GlFilterOperation) targetClass).flagAsDirty();
            }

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
