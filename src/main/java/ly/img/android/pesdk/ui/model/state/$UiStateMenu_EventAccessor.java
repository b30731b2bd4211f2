/*
 * Binds state events to UiStateMenu handlers: when the layer selection changes, the menu gets the
 * current LayerListSettings, and when the load source changes, it returns to the main menu. Both
 * handlers are registered for the main thread, and the synchronous and worker maps stay empty. The
 * init call replays either handler, posted to the main thread, when the event set has an init call
 * for that event.
 */
package ly.img.android.pesdk.ui.model.state;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $UiStateMenu_EventAccessor implements EventAccessorInterface {
  /**
   * Keyed by event name, and the TreeMap keeps the keys sorted.
   */
  private static final TreeMap<String, Call> synchronyCalls;
  private static final TreeMap<String, Call> mainThreadCalls;
  private static final TreeMap<String, Call> workerThreadCalls;
  private static Call initCall;

  static {
    synchronyCalls = new TreeMap<>();


    mainThreadCalls = new TreeMap<>();
    mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", (eventSet, map, isInit) -> {
      final UiStateMenu target = (UiStateMenu) map;

      // Initial delivery is skipped here because initCall below performs it.
      if (isInit) {
        return;
      }

      target.onLayerListSettingsChanged(eventSet.getStateModel(LayerListSettings.class));
    });

    mainThreadCalls.put("LoadSettings.SOURCE", (eventSet, map, isInit) -> {
      final UiStateMenu target = (UiStateMenu) map;

      if (isInit) {
        return;
      }

      target.openMainMenu();
    });

    workerThreadCalls = new TreeMap<>();


    initCall = (eventSet, map, isInit) -> {
      final UiStateMenu target = (UiStateMenu) map;
      // Posting keeps init handling on the main thread like the mapped calls, and the main-menu
      // post is issued before the layer post.
      if (eventSet.hasInitCall("LoadSettings.SOURCE")) {
        ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
          @Override
          public void run() {
            target.openMainMenu();
          }
        });
      }

      if (eventSet.hasInitCall("LayerListSettings.SELECTED_LAYER")) {
        ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
          @Override
          public void run() {
          target.onLayerListSettingsChanged(eventSet.getStateModel(LayerListSettings.class));
          }
        });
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
