/*
 * Routes the tool-stack-changed event of UiStateMenu to UiState.setToolState, passing the current
 * UiStateMenu model. The handler sits in the synchronous map, and the main-thread and worker maps
 * stay empty.
 */
package ly.img.android.pesdk.ui.model.state;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;

public class $UiState_EventAccessor implements EventAccessorInterface {
  private static final TreeMap<String, Call> synchronyCalls;
  private static final TreeMap<String, Call> mainThreadCalls;
  private static final TreeMap<String, Call> workerThreadCalls;
  private static Call initCall;

  static {
    synchronyCalls = new TreeMap<>();
    synchronyCalls.put("UiStateMenu.TOOL_STACK_CHANGED", (eventSet, map, isInit) -> {
      final UiState target = (UiState) map;

      // Skipped on init, since initCall below makes the same call.
      if (isInit) {
        return;
      }

      target.setToolState(eventSet.getStateModel(UiStateMenu.class));
    });


    mainThreadCalls = new TreeMap<>();


    workerThreadCalls = new TreeMap<>();


    initCall = (eventSet, map, isInit) -> {
      final UiState target = (UiState) map;

      // Unlike the menu accessor, this calls setToolState directly inside the init call instead of
      // posting it to the main thread.
      if (eventSet.hasInitCall("UiStateMenu.TOOL_STACK_CHANGED")) {
        target.setToolState(eventSet.getStateModel(UiStateMenu.class));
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
