/*
 * Routes named state events to a BrushToolPanel. One event runs synchronously: a layer touch end
 * schedules a history save through the event set's timeout instead of saving at once. On the main
 * thread, a brush color change updates the color item, the three history events refresh the
 * history buttons, and either layer-list event calls onLayerOrderChange. initCall runs the same
 * handlers for the events the event set reports as init calls, posting the main-thread ones
 * through ThreadUtils.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Event accessor for {@link BrushToolPanel}
 */
@SuppressWarnings("squid:S1068")
public class $BrushToolPanel_EventAccessor implements EventAccessorInterface {

  /**
   * Called when the timeout expires. It passes the current UiStateMenu, fetched from the event
   * set, to saveHistoryOnTouchEnd.
   */
  private static final EventSetInterface.TimeOutCallback saveHistoryOnTouchEnd = (eventSet, thisObject) -> {
    ((BrushToolPanel) thisObject).saveHistoryOnTouchEnd(eventSet.getStateModel(UiStateMenu.class));
  };

  private static final TreeMap<String, Call> synchronyCalls = new TreeMap<>();
  static {
    synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", (eventSet, thisObject, classObject) -> {
      // Runs on the dispatching thread and only schedules the save, passing 30, this panel and
      // saveHistoryOnTouchEnd to setTimeOut. The save itself happens when the timeout fires.
      eventSet.setTimeOut(30, (BrushToolPanel) thisObject, saveHistoryOnTouchEnd);
    });


  }

  private static final TreeMap<String, Call> mainThreadCalls = new TreeMap<>();
  static {
    mainThreadCalls.put("BrushSettings.COLOR", (eventSet, thisObject, classObject) -> {
      ((BrushToolPanel) thisObject).updateColorItem();
    });
    mainThreadCalls.put("HistoryState.HISTORY_CREATED", (eventSet, thisObject, classObject) -> {
      ((BrushToolPanel) thisObject).onHistoryButtonStateChanged(eventSet.getStateModel(HistoryState.class));
    });
    mainThreadCalls.put("HistoryState.REDO", (eventSet, thisObject, classObject) -> {
      ((BrushToolPanel) thisObject).onHistoryButtonStateChanged(eventSet.getStateModel(HistoryState.class));
    });
    mainThreadCalls.put("HistoryState.UNDO", (eventSet, thisObject, classObject) -> {
      ((BrushToolPanel) thisObject).onHistoryButtonStateChanged(eventSet.getStateModel(HistoryState.class));
    });
    // LAYER_LIST and SELECTED_LAYER share onLayerOrderChange, so a reorder and a selection change
    // are handled the same way.
    mainThreadCalls.put("LayerListSettings.LAYER_LIST", (eventSet, thisObject, classObject) -> {
      ((BrushToolPanel) thisObject).onLayerOrderChange();
    });
    mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", (eventSet, thisObject, classObject) -> {
      ((BrushToolPanel) thisObject).onLayerOrderChange();
    });


  }

  /**
   * Empty, so no event is handled on a worker thread.
   */
  private static final TreeMap<String, Call> workerThreadCalls = new TreeMap<>();

  private static Call initCall = (eventSet, thisObject, classObject) -> {
    final BrushToolPanel object = (BrushToolPanel) thisObject;
    // Both layer names are joined with OR, so onLayerOrderChange is posted at most once even when
    // both are flagged.
    if (eventSet.hasInitCall("LayerListSettings.LAYER_LIST") ||
        eventSet.hasInitCall("LayerListSettings.SELECTED_LAYER")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          object.onLayerOrderChange();
        }
      });
    }
    if (eventSet.hasInitCall("HistoryState.UNDO") ||
        eventSet.hasInitCall("HistoryState.REDO") || eventSet
        .hasInitCall
            ("HistoryState.HISTORY_CREATED")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          object.onHistoryButtonStateChanged(eventSet.getStateModel(HistoryState.class));
        }
      });
    }
    // Unlike the other branches, this is not posted to the main thread. It sets the same timeout
    // that the synchronous mapping sets.
    if (eventSet.hasInitCall("EditorShowState.LAYER_TOUCH_END")) {
      eventSet.setTimeOut(30, object, saveHistoryOnTouchEnd);
    }
    if (eventSet.hasInitCall("BrushSettings.COLOR")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          object.updateColorItem();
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
