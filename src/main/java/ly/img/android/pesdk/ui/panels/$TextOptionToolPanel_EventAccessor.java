/*
 * Routes named editor events to a TextOptionToolPanel through three static tables, synchronous,
 * main-thread and worker-thread, filled once in the static block; the worker table receives no
 * entries. A text config change calls updateUi synchronously, and history, layer-list, double-tap
 * and tool-stack events run on the main thread. The history save after a layer touch and the
 * quick-option visibility change are deferred through setTimeOut with a delay of 30. The init call
 * replays each relevant handler once, using hasInitCall to decide which ones apply.
 */
package ly.img.android.pesdk.ui.panels;

import java.util.Map;
import java.util.TreeMap;

import ly.img.android.pesdk.backend.model.EventAccessorInterface;
import ly.img.android.pesdk.backend.model.EventSetInterface;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;

public class $TextOptionToolPanel_EventAccessor implements EventAccessorInterface {

    @Override
    public Map<String, EventAccessorInterface.Call> getSynchronyCalls() {
        return $TextOptionToolPanel_EventAccessor.synchronyCalls;
    }

    @Override
    public Map<String, EventAccessorInterface.Call> getMainThreadCalls() {
        return $TextOptionToolPanel_EventAccessor.mainThreadCalls;
    }

    @Override
    public Map<String, EventAccessorInterface.Call> getWorkerThreadCalls() {
        return $TextOptionToolPanel_EventAccessor.workerThreadCalls;
    }

    @Override
    public EventAccessorInterface.Call getInitCall() {
        return $TextOptionToolPanel_EventAccessor.initCall;
    }

    /**
     * When the timeout fires, this casts the object back to the panel and passes it the
     * UiStateMenu model read from the event set at that moment.
     */
    private static final EventSetInterface.TimeOutCallback saveHistoryOnTouchEnd = new
            EventSetInterface.TimeOutCallback() {
        @Override
        public void onTimeOut(EventSetInterface eventSet, Object object) {
            ((TextOptionToolPanel) object).saveHistoryOnTouchEnd(eventSet.getStateModel
                    (UiStateMenu.class));
        }
    };

    /**
     * Used both by the live tool-stack handler and by its init replay.
     */
    private static final EventSetInterface.TimeOutCallback changeQuickOptionVisibility = new
            EventSetInterface.TimeOutCallback() {
        @Override
        public void onTimeOut(EventSetInterface eventSet, Object object) {
            ((TextOptionToolPanel) object).changeQuickOptionVisibility(eventSet
                    .getStateModel(UiStateMenu.class));
        }
    };

    private static final TreeMap<String, EventAccessorInterface.Call> synchronyCalls = new
            TreeMap<String, EventAccessorInterface.Call>();
    private static final TreeMap<String, EventAccessorInterface.Call> mainThreadCalls = new
            TreeMap<String, EventAccessorInterface.Call>();
    private static final TreeMap<String, EventAccessorInterface.Call> workerThreadCalls = new
            TreeMap<String, EventAccessorInterface.Call>();
    private static EventAccessorInterface.Call initCall;

    static {

        // Deferred with delay 30, so the save happens through the timeout and not during the
        // touch-end dispatch itself.
        synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextOptionToolPanel O = (TextOptionToolPanel) object;
                caller.setTimeOut(30, O, saveHistoryOnTouchEnd);
            }
        });

        // Runs updateUi on the delivering thread, with no main-thread hop.
        synchronyCalls.put("TextLayerSettings.CONFIG", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextOptionToolPanel O = (TextOptionToolPanel) object;
                O.updateUi();
            }
        });


        // The double tap is forwarded with no arguments on the main thread.
        mainThreadCalls.put("EditorShowState.LAYER_DOUBLE_TAPPED", new EventAccessorInterface
                .Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextOptionToolPanel O = (TextOptionToolPanel) object;
                O.onDoubleTapped();
            }
        });

        // Undo, redo and a new history entry all pass the current HistoryState model to the same
        // onHistoryChanged method.
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextOptionToolPanel O = (TextOptionToolPanel) object;
                O.onHistoryChanged(caller.getStateModel(HistoryState.class));
            }
        });

        mainThreadCalls.put("HistoryState.REDO", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextOptionToolPanel O = (TextOptionToolPanel) object;
                O.onHistoryChanged(caller.getStateModel(HistoryState.class));
            }
        });

        mainThreadCalls.put("HistoryState.UNDO", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextOptionToolPanel O = (TextOptionToolPanel) object;
                O.onHistoryChanged(caller.getStateModel(HistoryState.class));
            }
        });

        // Both the layer-list key and the selected-layer key call onLayerOrderChange.
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextOptionToolPanel O = (TextOptionToolPanel) object;
                O.onLayerOrderChange();
            }
        });

        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new EventAccessorInterface.Call
                () {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextOptionToolPanel O = (TextOptionToolPanel) object;
                O.onLayerOrderChange();
            }
        });

        // The canceled flag is ignored, so the timeout is scheduled whether or not the event was
        // canceled.
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextOptionToolPanel O = (TextOptionToolPanel) object;
                caller.setTimeOut(30, O, changeQuickOptionVisibility);
            }
        });


        // Replays the handlers once for keys the event set already reports. Synchronous entries
        // run inline and main-thread entries are posted through runOnMainThread; keys that share a
        // method are joined with || so that method runs only once.
        $TextOptionToolPanel_EventAccessor.initCall = new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final TextOptionToolPanel O = (TextOptionToolPanel) object;

                // Schedules the same delayed history save as the live touch-end handler, directly
                // on the calling thread.
                if (caller.hasInitCall("EditorShowState.LAYER_TOUCH_END")) {
                    caller.setTimeOut(30, O, saveHistoryOnTouchEnd);
                }

                // updateUi runs inline, matching its synchronous live handler.
                if (caller.hasInitCall("TextLayerSettings.CONFIG")) {
                    O.updateUi();
                }

                // Any of the three history keys yields one onHistoryChanged call. The state model
                // is fetched inside the runnable, at the moment it runs on the main thread.
                if (caller.hasInitCall("HistoryState.UNDO") || caller.hasInitCall("HistoryState.REDO") ||
                caller.hasInitCall("HistoryState.HISTORY_CREATED")) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            O.onHistoryChanged(caller.getStateModel(HistoryState.class));
                        }
                    });
                }

                if (caller.hasInitCall("LayerListSettings.LAYER_LIST") || caller.hasInitCall
                        ("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            O.onLayerOrderChange();
                        }
                    });
                }

                // The visibility timeout is scheduled from a main-thread runnable, like the live
                // handler in the main-thread table.
                if (caller.hasInitCall("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            caller.setTimeOut(30, O, changeQuickOptionVisibility);
                        }
                    });
                }
            }
        };
    }
}
