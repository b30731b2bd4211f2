/*
 * Connects a TextDesignLayoutToolPanel to the "TextDesignLayerSettings.CONFIG" event. The
 * synchronous table maps that key to setSelection, and the init call runs setSelection once when
 * the event set reports the key. The main-thread and worker-thread tables get no entries, so their
 * getters return empty maps.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;

public class $TextDesignLayoutToolPanel_EventAccessor implements EventAccessorInterface {

    @Override
    public Map<String, EventAccessorInterface.Call> getSynchronyCalls() {
        return $TextDesignLayoutToolPanel_EventAccessor.synchronyCalls;
    }

    @Override
    public Map<String, EventAccessorInterface.Call> getMainThreadCalls() {
        return $TextDesignLayoutToolPanel_EventAccessor.mainThreadCalls;
    }

    @Override
    public Map<String, EventAccessorInterface.Call> getWorkerThreadCalls() {
        return $TextDesignLayoutToolPanel_EventAccessor.workerThreadCalls;
    }

    @Override
    public EventAccessorInterface.Call getInitCall() {
        return $TextDesignLayoutToolPanel_EventAccessor.initCall;
    }

    private static final TreeMap<String, EventAccessorInterface.Call> synchronyCalls = new
            TreeMap<String, EventAccessorInterface.Call>();
    private static final TreeMap<String, EventAccessorInterface.Call> mainThreadCalls = new
            TreeMap<String, EventAccessorInterface.Call>();
    private static final TreeMap<String, EventAccessorInterface.Call> workerThreadCalls = new
            TreeMap<String, EventAccessorInterface.Call>();
    private static EventAccessorInterface.Call initCall;

    static {

        // Runs synchronously on the thread that delivers the event, so setSelection is not moved
        // to the main thread here.
        synchronyCalls.put("TextDesignLayerSettings.CONFIG", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextDesignLayoutToolPanel O = (TextDesignLayoutToolPanel) object;
                O.setSelection();
            }
        });


        // Because the only handler is synchronous, the replay calls setSelection directly instead
        // of going through ThreadUtils.
        $TextDesignLayoutToolPanel_EventAccessor.initCall = new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextDesignLayoutToolPanel O = (TextDesignLayoutToolPanel) object;

                if (caller.hasInitCall("TextDesignLayerSettings.CONFIG")) {
                    O.setSelection();
                }
            }
        };
    }
}
