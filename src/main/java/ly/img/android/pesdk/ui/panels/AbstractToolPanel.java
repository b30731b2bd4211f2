package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.ImgLyActivity;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Base of every tool panel. The editor creates a panel through its (StateHandler) constructor when its
 * tool is put on the tool stack; the tool container attaches it (inflates {@link #getLayoutResource()},
 * runs {@link #preAttach} and {@link #onAttached}, registers it for its state events and plays the show
 * animation), and the menu state detaches it again.
 * <p>
 * History: a panel keeps its own undo steps on {@link #getHistoryLevel()} for the settings named by
 * {@link #getHistorySettings()}. A negative level means the panel has no level of its own and works on
 * the level of the panel below it. Accepting a panel records its result on level 0, the editor's level.
 */
public abstract class AbstractToolPanel {

  private static final int DEFAULT_ANIMATION_DURATION = 300;

  private final StateHandler stateHandler;
  private final HistoryState historyState;

  @Nullable
  private View toolView;
  private boolean attached = false;
  @Nullable
  private Animator currentAnimator;

  public AbstractToolPanel(@NonNull StateHandler stateHandler) {
    this.stateHandler = stateHandler;
    this.historyState = stateHandler.getStateModel(HistoryState.class);
  }

  @NonNull
  public StateHandler getStateHandler() {
    return stateHandler;
  }

  /**
   * @return the layout the panel inflates.
   */
  @LayoutRes
  protected abstract int getLayoutResource();

  /**
   * Called after the panel view has been removed.
   */
  protected abstract void onDetached();

  /**
   * @return the settings classes whose values make up the undo steps of this panel.
   */
  protected Class<?>[] getHistorySettings() {
    return new Class[]{LayerListSettings.class};
  }

  /**
   * @return the history level of the panel, negative for the level of the panel below.
   */
  protected int getHistoryLevel() {
    return 1;
  }

  /**
   * @return the licence feature the panel needs, or null if it needs none.
   */
  @Nullable
  public Feature feature() {
    return null;
  }

  public boolean canDetach() {
    return true;
  }

  public void onDetachPrevented(Boolean isCancel) {
  }

  public boolean isCancelable() {
    return true;
  }

  /**
   * Called when the tool is opened again while it is the current tool.
   */
  public void refresh() {
  }

  /**
   * Called by the menu state after the panel has left the tool stack.
   */
  public void onDetach() {
  }

  /**
   * First call on the inflated view, before {@link #onAttached}.
   */
  protected void preAttach(@Nullable Context context, @NonNull View view) {
  }

  protected void onAttached(@NonNull Context context, @NonNull View panelView) {
  }

  /**
   * @return the time in ms until the panel view is removed.
   */
  protected int onBeforeDetach(@NonNull View panelView, boolean revertChanges) {
    return DEFAULT_ANIMATION_DURATION;
  }

  protected Animator createShowAnimator(@NonNull View panelView) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f));
    set.setDuration(DEFAULT_ANIMATION_DURATION);
    return set;
  }

  protected Animator createExitAnimator(@NonNull View panelView) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f));
    set.setDuration(DEFAULT_ANIMATION_DURATION);
    return set;
  }

  public boolean isAttached() {
    return attached;
  }

  public View getToolView() {
    return toolView;
  }

  /**
   * Inflates the panel into the container and shows it; its onAttached and show animation run once the current main-thread call is done.
   */
  public void attach(@NonNull ViewGroup container) {
    Context context = container.getContext();
    View view = LayoutInflater.from(context).inflate(getLayoutResource(), container, false);
    toolView = view;
    attached = true;
    container.addView(view);

    int level = getHistoryLevel();
    if (level > 0) {
      historyState.removeLevel(level);
      saveLocalState();
    }

    preAttach(context, view);
    // onAttached may open another tool, which changes the tool stack that the container walks: it runs after this call.
    view.post(() -> {
      if (attached && toolView == view) {
        onAttached(context, view);
        stateHandler.registerSettingsEventListener(this);
        startAnimator(createShowAnimator(view));
      }
    });
  }

  /**
   * Hides the panel; the view is removed after the exit animation.
   *
   * @param revertChanges true if the panel is left by cancel.
   */
  public void detach(boolean revertChanges) {
    final View view = toolView;
    if (!attached || view == null) {
      return;
    }
    attached = false;
    stateHandler.unregisterSettingsEventListener(this);

    int delay = onBeforeDetach(view, revertChanges);
    if (!revertChanges && getHistoryLevel() >= 0) {
      saveEndState();
    }
    startAnimator(createExitAnimator(view));

    view.postDelayed(() -> {
      if (view.getParent() instanceof ViewGroup) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      if (toolView == view) {
        toolView = null;
      }
      onDetached();
    }, Math.max(delay, 0));
  }

  /**
   * Restores the settings the panel started with (the panel is left by cancel).
   */
  public void revertChanges() {
    int level = getHistoryLevel();
    if (level > 0) {
      historyState.revertToInitial(level);
      historyState.removeLevel(level);
    }
  }

  private void startAnimator(@Nullable Animator animator) {
    if (currentAnimator != null) {
      currentAnimator.cancel();
    }
    currentAnimator = animator;
    if (animator != null) {
      animator.start();
    }
  }

  private int effectiveHistoryLevel() {
    int level = getHistoryLevel();
    if (level < 0) {
      UiStateMenu.StackData parent = stateHandler.getStateModel(UiStateMenu.class).getParentStackData(this);
      return parent != null ? parent.toolPanel.effectiveHistoryLevel() : 0;
    }
    return level;
  }

  /**
   * Records the current values of the history settings as an undo step of this panel.
   */
  protected void saveLocalState() {
    Class<?>[] settings = getHistorySettings();
    if (settings.length > 0) {
      historyState.save(effectiveHistoryLevel(), settings);
    }
  }

  /**
   * Records the current values of the history settings as an undo step of the editor.
   */
  protected void saveEndState() {
    Class<?>[] settings = getHistorySettings();
    if (settings.length > 0) {
      historyState.save(0, settings);
    }
  }

  protected void undoLocalState() {
    historyState.undo(effectiveHistoryLevel());
  }

  protected void redoLocalState() {
    historyState.redo(effectiveHistoryLevel());
  }

  /**
   * Tells the editor that the panel covers the stage from the given screen y downwards, -1 for none.
   */
  protected void updateStageOverlapping(int y) {
    stateHandler.getStateModel(EditorShowState.class).setStageOverlapping(y);
  }

  /**
   * @return the activity the panel is shown in, or null.
   */
  @Nullable
  protected ImgLyActivity getActivity() {
    Context context = toolView != null ? toolView.getContext() : null;
    while (context instanceof ContextWrapper) {
      if (context instanceof ImgLyActivity) {
        return (ImgLyActivity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  @Nullable
  protected FragmentManager getSupportFragmentManager() {
    ImgLyActivity activity = getActivity();
    return activity != null ? activity.getSupportFragmentManager() : null;
  }
}
