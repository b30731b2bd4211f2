/*
 * Maps watermark setting change events to invalidation methods of RoxWatermarkOperation, all of
 * them in the synchronous map. Alignment and inset both invalidate the position, size invalidates
 * the image size, and image invalidates the image source. The main-thread and worker-thread maps
 * are empty.
 */
package ly.img.android.pesdk.backend.operator.rox;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

public class $RoxWatermarkOperation_EventAccessor implements EventAccessorInterface {
    @NonNull
    private static final TreeMap<String, Call> synchronyCalls;
    @NonNull
    private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
    @NonNull
    private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();
    static {
        {
            // A TreeMap keeps the event names in sorted order, and putting the same name twice
            // would replace the earlier Call.
            TreeMap<String, Call> call_list = new TreeMap<>();
            call_list.put("WatermarkSettings.ALIGNMENT", (eventSet, call_class, args) -> ((RoxWatermarkOperation) call_class).invalidatePosition());
            call_list.put("WatermarkSettings.IMAGE", (eventSet, call_class, args) -> ((RoxWatermarkOperation) call_class).invalidateImageSource());
            call_list.put("WatermarkSettings.INSET", (eventSet, call_class, args) -> ((RoxWatermarkOperation) call_class).invalidatePosition());
            call_list.put("WatermarkSettings.SIZE", (eventSet, call_class, args) -> ((RoxWatermarkOperation) call_class).invalidateImageSize());
            synchronyCalls = call_list;
        }
    }
    /**
     * Casts the received object, which throws ClassCastException for a non-null object of another
     * type, but otherwise does no work on init.
     */
    private static Call initCall = (eventSet, call_class, args) -> {
        RoxWatermarkOperation _call = (RoxWatermarkOperation) call_class;
    };

    public $RoxWatermarkOperation_EventAccessor() {

    }

    @NonNull
    @Override
    public Map<String, Call> getSynchronyCalls() {
        return synchronyCalls;
    }

    @NonNull
    @Override
    public Map<String, Call> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @NonNull
    @Override
    public Map<String, Call> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    @Override
    public Call getInitCall() {
        return initCall;
    }
}
