/*
 * Routes one state event, ColorPipetteState.COLOR, to setPipetteColor on a ColorOptionToolPanel,
 * always on the main thread. The synchronous and worker-thread maps stay empty. initCall posts the
 * same call to the main thread when the event set reports that event as an init call, which keeps
 * the panel's pipette color in line with the state on first use.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Event accessor for {@link ColorOptionToolPanel}
 */
@SuppressWarnings("squid:S1068")
public class $ColorOptionToolPanel_EventAccessor implements EventAccessorInterface {

  private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();

  private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
  static {
    mainThreadCalls.put("ColorPipetteState.COLOR", (eventSet, thisObject, classObject) -> {
      ((ColorOptionToolPanel) thisObject).setPipetteColor();
    });


  }

  private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

  /**
   * Checks only the single event that this accessor maps.
   */
  private static Call initCall = (eventSet, thisObject, classObject) -> {
    final ColorOptionToolPanel object = (ColorOptionToolPanel) thisObject;
    if (eventSet.hasInitCall("ColorPipetteState.COLOR")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          object.setPipetteColor();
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

  /**
   * Returns the one static lambda that every ColorOptionToolPanel shares. It holds no per-panel
   * state.
   */
  @Override
  public Call getInitCall() {
    return initCall;
  }
}
