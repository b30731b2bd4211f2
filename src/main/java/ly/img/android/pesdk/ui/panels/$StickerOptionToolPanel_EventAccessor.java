/*
 * Routes named editor events to a StickerOptionToolPanel. Each entry maps an event key, such as
 * "HistoryState.UNDO", to a Call that casts the target object to the panel and invokes one of its
 * update methods. The handlers sit in three static tables (synchronous, main-thread and
 * worker-thread) that the static block fills once and that every instance of the accessor shares;
 * the worker table gets no entries. The init call reruns the handlers whose keys the event set
 * reports through hasInitCall, posting the main-thread ones through ThreadUtils. Touch-end,
 * reselection and tool-stack events are not applied directly but scheduled with setTimeOut and a
 * delay of 30.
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
 * Each getter returns the static table itself, so every accessor instance hands out the same map
 * objects that the static block filled.
 */
public class $StickerOptionToolPanel_EventAccessor implements EventAccessorInterface {

    @Override
    public Map<String, EventAccessorInterface.Call> getSynchronyCalls() {
        return $StickerOptionToolPanel_EventAccessor.synchronyCalls;
    }

    @Override
    public Map<String, EventAccessorInterface.Call> getMainThreadCalls() {
        return $StickerOptionToolPanel_EventAccessor.mainThreadCalls;
    }

    @Override
    public Map<String, EventAccessorInterface.Call> getWorkerThreadCalls() {
        return $StickerOptionToolPanel_EventAccessor.workerThreadCalls;
    }

    @Override
    public EventAccessorInterface.Call getInitCall() {
        return $StickerOptionToolPanel_EventAccessor.initCall;
    }

    /**
     * A timeout callback, not a Call. When the event set fires it, it casts the object back to the
     * panel and passes the panel the UiStateMenu state model, which it fetches from the event set
     * at that moment rather than when the timeout was scheduled.
     */
    private static final EventSetInterface.TimeOutCallback changeQuickOptionVisibility = new
            EventSetInterface.TimeOutCallback() {
        @Override
        public void onTimeOut(EventSetInterface eventSet, Object object) {
            ((StickerOptionToolPanel) object).changeQuickOptionVisibility(eventSet
                    .getStateModel(UiStateMenu.class));
        }
    };

    /**
     * Shared by the two synchronous handlers and by the init call. All three schedule this same
     * callback instance, so any of those paths ends in one saveHistoryOnTouchEnd call that
     * receives the UiStateMenu model.
     */
    private static final EventSetInterface.TimeOutCallback saveHistoryOnTouchEnd = new
            EventSetInterface.TimeOutCallback() {
        @Override
        public void onTimeOut(EventSetInterface eventSet, Object object) {
            ((StickerOptionToolPanel) object).saveHistoryOnTouchEnd(eventSet.getStateModel
                    (UiStateMenu.class));
        }
    };

    /**
     * Keyed by "StateClass.EVENT" strings. These handlers run on whatever thread delivers the
     * event, with no main-thread hop.
     */
    private static final TreeMap<String, EventAccessorInterface.Call> synchronyCalls = new
            TreeMap<String, EventAccessorInterface.Call>();
    /**
     * Handlers meant to run on the main thread. The init call keeps that rule by wrapping each
     * replayed main-thread handler in ThreadUtils.runOnMainThread.
     */
    private static final TreeMap<String, EventAccessorInterface.Call> mainThreadCalls = new
            TreeMap<String, EventAccessorInterface.Call>();
    /**
     * Nothing is put into this table, so getWorkerThreadCalls returns an empty map for this panel.
     */
    private static final TreeMap<String, EventAccessorInterface.Call> workerThreadCalls = new
            TreeMap<String, EventAccessorInterface.Call>();
    /**
     * Not final because the static block assigns it, after both filled tables are built.
     */
    private static EventAccessorInterface.Call initCall;

    static {

        // The handler does not save history itself; it asks the caller to fire
        // saveHistoryOnTouchEnd after a delay of 30, passing the panel as the timeout's object.
        synchronyCalls.put("EditorShowState.LAYER_TOUCH_END", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                caller.setTimeOut(30, O, saveHistoryOnTouchEnd);
            }
        });

        // Reselecting a layer takes the same delayed save path as a touch end, with the same delay
        // and callback.
        synchronyCalls.put("LayerListSettings.RESELECTED_LAYER", new EventAccessorInterface.Call
                () {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                caller.setTimeOut(30, O, saveHistoryOnTouchEnd);
            }
        });


        // A new history entry only refreshes the panel from the HistoryState model. Unlike undo
        // and redo, it does not refresh the seek bar.
        mainThreadCalls.put("HistoryState.HISTORY_CREATED", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                O.onHistoryChanged(caller.getStateModel(HistoryState.class));
            }
        });

        // Redo, and undo below, first pass the HistoryState model to the panel, then call
        // updateSeekBarView so the seek bar shows the restored value.
        mainThreadCalls.put("HistoryState.REDO", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                O.onHistoryChanged(caller.getStateModel(HistoryState.class));
                O.updateSeekBarView();
            }
        });

        mainThreadCalls.put("HistoryState.UNDO", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                O.onHistoryChanged(caller.getStateModel(HistoryState.class));
                O.updateSeekBarView();
            }
        });

        // Both background-removal status events, supported and unsupported, call the same method
        // with no argument, so the panel must read the current status itself.
        mainThreadCalls.put("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED", new
                EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                O.onBackgroundRemovalStatusChanged();
            }
        });

        mainThreadCalls.put("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED", new
                EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                O.onBackgroundRemovalStatusChanged();
            }
        });

        mainThreadCalls.put("ImageStickerLayerSettings.CONFIG", new EventAccessorInterface.Call
                () {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                O.onConfigChange();
            }
        });

        // Called when the remove-background setting changes, separately from the supported or
        // unsupported status events above.
        mainThreadCalls.put("ImageStickerLayerSettings.REMOVE_BACKGROUND", new
                EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                O.onBackgroundRemovalToggle();
            }
        });

        // Both colour keys, colorize and solid, lead to the same updateColor call.
        mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR", new
                EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                O.updateColor();
            }
        });

        mainThreadCalls.put("ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR", new
                EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                O.updateColor();
            }
        });

        // A change to the layer list and a change of the selected layer both call
        // onLayerOrderChange.
        mainThreadCalls.put("LayerListSettings.LAYER_LIST", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                O.onLayerOrderChange();
            }
        });

        mainThreadCalls.put("LayerListSettings.SELECTED_LAYER", new EventAccessorInterface.Call
                () {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                O.onLayerOrderChange();
            }
        });

        // The visibility change is deferred through a timeout with delay 30, the same way as the
        // touch-end save. The canceled flag is not checked here.
        mainThreadCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;
                caller.setTimeOut(30, O, changeQuickOptionVisibility);
            }
        });


        // Replays the registered handlers once for keys the event set already holds. Keys that
        // share a panel method are tested together with ||, so, for example, when both UNDO and
        // REDO are present, onHistoryChanged still runs only once.
        $StickerOptionToolPanel_EventAccessor.initCall = new EventAccessorInterface.Call() {
            @Override
            public void call(final EventSetInterface caller, Object object, boolean canceled) {
                final StickerOptionToolPanel O = (StickerOptionToolPanel) object;

                // The main-thread table handlers are replayed through runOnMainThread, so the
                // panel's UI methods stay on the main thread even when the init call comes from
                // elsewhere.
                if (caller.hasInitCall("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED") || caller
                        .hasInitCall("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            O.onBackgroundRemovalStatusChanged();
                        }
                    });
                }

                if (caller.hasInitCall("ImageStickerLayerSettings.REMOVE_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            O.onBackgroundRemovalToggle();
                        }
                    });
                }

                // Any of the three history keys triggers a single onHistoryChanged. The seek-bar
                // refresh is handled by its own later block, because HISTORY_CREATED alone does
                // not need it.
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

                // Even the replayed timeout is scheduled from inside a main-thread runnable,
                // matching the live handler, which sits in the main-thread table.
                if (caller.hasInitCall("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            caller.setTimeOut(30, O, changeQuickOptionVisibility);
                        }
                    });
                }

                // Only undo or redo trigger the seek-bar refresh, which mirrors the two live
                // handlers that call updateSeekBarView after onHistoryChanged.
                if (caller.hasInitCall("HistoryState.REDO") || caller.hasInitCall("HistoryState.UNDO")) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            O.updateSeekBarView();
                        }
                    });
                }

                if (caller.hasInitCall("ImageStickerLayerSettings.CONFIG")) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            O.onConfigChange();
                        }
                    });
                }

                if (caller.hasInitCall("ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR") || caller
                        .hasInitCall("ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR")) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                        @Override
                        public void run() {
                            O.updateColor();
                        }
                    });
                }

                // These two keys come from the synchronous table, so the timeout is scheduled
                // directly on the calling thread with no runOnMainThread wrapper.
                if (caller.hasInitCall("EditorShowState.LAYER_TOUCH_END") || caller.hasInitCall
                        ("LayerListSettings.RESELECTED_LAYER")) {
                    caller.setTimeOut(30, O, saveHistoryOnTouchEnd);
                }
            }
        };
    }
}
