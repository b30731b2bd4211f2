/*
 * Routes named state events to an AdjustmentToolPanel. Nothing runs synchronously or on a worker
 * thread. On the main thread, ColorAdjustmentSettings.STATE_REVERTED refreshes the seek bar, and
 * each of three history events refreshes the history buttons from the current HistoryState.
 * initCall runs the same handlers on the main thread for the events that the event set reports as
 * init calls.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Event accessor for {@link AdjustmentToolPanel}
 */
@SuppressWarnings("squid:S1068")
public class $AdjustmentToolPanel_EventAccessor implements EventAccessorInterface {

  /**
   * Empty, so no event is handled on the dispatching thread.
   */
  private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();

  private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
  static {
    mainThreadCalls.put("ColorAdjustmentSettings.STATE_REVERTED", (eventSet, thisObject, classObject) -> {
      ((AdjustmentToolPanel) thisObject).updateSeekBar();
    });
    // HISTORY_CREATED, REDO and UNDO share one handler, which fetches the HistoryState from the
    // event set rather than from the panel.
    mainThreadCalls.put("HistoryState.HISTORY_CREATED", (eventSet, thisObject, classObject) -> {
      ((AdjustmentToolPanel) thisObject).onHistoryButtonStateChanged(eventSet.getStateModel(HistoryState.class));
    });
    mainThreadCalls.put("HistoryState.REDO", (eventSet, thisObject, classObject) -> {
      ((AdjustmentToolPanel) thisObject).onHistoryButtonStateChanged(eventSet.getStateModel(HistoryState.class));
    });
    mainThreadCalls.put("HistoryState.UNDO", (eventSet, thisObject, classObject) -> {
      ((AdjustmentToolPanel) thisObject).onHistoryButtonStateChanged(eventSet.getStateModel(HistoryState.class));
    });


  }

  private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

  /**
   * The three history names are joined with OR, so onHistoryButtonStateChanged is posted at most
   * once even when all three are flagged.
   */
  private static Call initCall = (eventSet, thisObject, classObject) -> {
    final AdjustmentToolPanel object = (AdjustmentToolPanel) thisObject;
    if (eventSet.hasInitCall("HistoryState.UNDO") ||
        eventSet.hasInitCall("HistoryState.REDO") || eventSet
        .hasInitCall
            ("HistoryState.HISTORY_CREATED")) {
      // Posted to the main thread, the same thread these handlers get through mainThreadCalls.
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          object.onHistoryButtonStateChanged(eventSet.getStateModel(HistoryState.class));
        }
      });
    }
    if (eventSet.hasInitCall("ColorAdjustmentSettings.STATE_REVERTED")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          object.updateSeekBar();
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
