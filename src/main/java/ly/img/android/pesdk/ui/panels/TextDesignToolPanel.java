/*
 * Edits the text of a text-design layer in a full-screen input that keeps itself above the soft
 * keyboard. On attach it binds to the selected layer if it is a TextDesignLayerSettings, otherwise
 * to none, and fills the edit text from that layer or from text kept since the last detach. The
 * show animation slides the blur view in and then raises the keyboard, while a global-layout
 * listener resizes the content, shifts the action bar and adjusts the line count as the keyboard
 * changes the visible frame. On detach the keyboard is hidden and the trimmed text is committed:
 * it creates a new layer, updates the bound one, or removes the bound one when the text is empty.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.chunk.RectRecycler;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CanvasSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text.TextInBoundsDrawer;
import ly.img.android.pesdk.backend.text_design.layout.TextDesign;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign;
import ly.img.android.pesdk.ui.text_design.R;
import ly.img.android.pesdk.ui.utils.ViewUtils;
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews;
import ly.img.android.pesdk.utils.VectorUtils;

public class TextDesignToolPanel extends AbstractToolPanel implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {

    public static final String TOOL_ID = "imgly_tool_text_design";
    private static final int LAYOUT = R.layout.imgly_panel_tool_text_design;

    private EditText editText;
    private View actionBar = null;
    private View contentView = null;
    private View panelView;
    private View blurView;
    /**
     * Raw text from the last detach, kept on this panel instance so an unfinished entry for a new
     * layer reappears on the next attach.
     */
    private String currentText = "";
    private UiConfigTextDesign uiConfig;
    private UiStateTextDesign uiStateConfig;
    private LayerListSettings layerSettings;
    /**
     * Layer being edited, or null when the text should become a new layer; onTextChanged branches
     * on this.
     */
    private TextDesignLayerSettings currentDesignSettings;
    /**
     * Paint mirror of the edit text's typeface and size, used only to get a line height for the
     * max-lines calculation.
     */
    private TextInBoundsDrawer textMeasure;

    /**
     * Create a new TextDesignToolPanel
     */
    public TextDesignToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        uiConfig = stateHandler.get(UiConfigTextDesign.class);
        uiStateConfig = stateHandler.get(UiStateTextDesign.class);
        layerSettings = stateHandler.get(LayerListSettings.class);
    }

    @Override
    protected int getLayoutResource() {
        return LAYOUT;
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);

        this.panelView = panelView;
        // Looked up from the root view because the action bar lies outside this panel's layout; it
        // may be null, which the layout code checks.
        actionBar = panelView.getRootView().findViewById(ly.img.android.pesdk.ui.R.id.imglyActionBar);

        editText = panelView.findViewById(R.id.textInputField);
        blurView = panelView.findViewById(R.id.rootView);
        contentView = panelView.findViewById(R.id.contentView);

        editText.setSingleLine(false);
        editText.setLines(5);

        InputFilter[] filters = new InputFilter[]{TextInBoundsDrawer.getEditTextFilterEmoji()};
        editText.setFilters(filters);
        editText.setOnEditorActionListener(this);

        String txt = "";
        AbsLayerSettings selectedLayerSettings = layerSettings.getSelected();

        if (selectedLayerSettings instanceof TextDesignLayerSettings) {
            currentDesignSettings = (TextDesignLayerSettings) selectedLayerSettings;
            txt = currentDesignSettings.getText();
        } else {
            currentDesignSettings = null;
        }

        // Kept text wins only when no design layer is selected and something was kept; for
        // example, kept "Hi" with no layer selected shows "Hi", but with a layer selected its own
        // text is shown.
        txt = currentText.isEmpty() || currentDesignSettings != null ? txt : currentText;

        editText.setText(txt);
        // Places the cursor after the last character.
        editText.setSelection(editText.getText().toString().length());

        // Starts listening to layout passes so keyboard changes in the visible frame are tracked
        // until detach.
        checkKeyboardHeight(true);

        // Typeface and size are copied from the edit text so the measured line height matches the
        // lines actually shown.
        textMeasure = new TextInBoundsDrawer();
        TextPaint textPaint = textMeasure.getPaint();
        textPaint.setTypeface(editText.getTypeface());
        textPaint.setTextSize(editText.getTextSize());
    }

    @Override
    protected Animator createShowAnimator(View panelView) {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(blurView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(blurView, "translationY", blurView.getHeight(), 0)
        );

        animatorSet.addListener(new SetHardwareAnimatedViews(blurView));
        animatorSet.setDuration(300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            // onAnimationEnd also fires after a cancel, so this flag keeps the keyboard from
            // opening when the show animation was interrupted.
            boolean isCanceled = false;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                switchKeyboardVisibility(!isCanceled);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isCanceled = true;
            }
        });

        return animatorSet;
    }

    @Override
    protected Animator createExitAnimator(View startView) {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(startView, "alpha", 1, 0),
                ObjectAnimator.ofFloat(startView, "translationY", 0, startView.getHeight())
        );

        animatorSet.addListener(new SetHardwareAnimatedViews(startView));
        animatorSet.setDuration(300);

        return animatorSet;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Consumes every editor action, such as Done or Enter, and steps the menu state back
        // instead of inserting anything.
        UiStateMenu menuState = getStateHandler().getStateModel(UiStateMenu.class);
        menuState.goBackwards(false);
        return true;
    }

    /**
     * Passing true (re)registers the layout listener; passing false stops it and resets the
     * translations it applied.
     */
    public void checkKeyboardHeight(boolean listen) {
        if (panelView != null) {
            // Removed first so repeated calls never register the listener twice.
            panelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (listen) {
                panelView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            } else {
                editText.setTranslationY(0);

                if (actionBar != null) {
                    actionBar.setTranslationY(0);
                }
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if (panelView != null) {
            // The frame rect comes from a recycler and is handed back at the end of this method,
            // so it must not be kept.
            Rect visibleFrame = ViewUtils.obtainScreenVisibleDisplayFrame(panelView.getRootView());
            final float yPositionActionBar;

            int[] xyLocation = new int[2];
            panelView.getLocationOnScreen(xyLocation);
            if (xyLocation[1] < visibleFrame.top) {
                xyLocation[1] += visibleFrame.top;
            }

            if (editText != null && actionBar != null && contentView != null) {

                // The contentView should have the same height like the visible frame.
                contentView.getLayoutParams().height = visibleFrame.height() - actionBar.getHeight();
                contentView.invalidate();

                yPositionActionBar = ViewUtils.getOriginScreenViewY(actionBar);
                final float yPositionActionBarBottom = yPositionActionBar + actionBar.getHeight();

                // Positive when the bar's bottom lies below the visible frame, for example a bar
                // bottom of 1800 against a frame bottom of 1200 gives 600 and the bar moves up by
                // 600; a negative distance is clamped to 0, so the bar is never pushed down.
                float distanceToBottom = (yPositionActionBarBottom - visibleFrame.bottom);
                float actionBarTranslation = Math.max(0, distanceToBottom);

                actionBar.setTranslationY(-actionBarTranslation);
                VectorUtils.cutVerticalIntersection(
                        visibleFrame,
                        yPositionActionBar + actionBar.getTranslationY(),
                        yPositionActionBarBottom + actionBar.getTranslationY());
                float contentOriginY = ViewUtils.getOriginScreenViewY(contentView);

                // The bar's untranslated top in the upper half of the frame means it sits above
                // the content, so the content is pushed down just below the bar's bottom and never
                // up.
                if (yPositionActionBar < visibleFrame.centerY()) {
                    contentView.setTranslationY(Math.max(0, yPositionActionBarBottom - contentOriginY));
                }

                // Set the max editText lines count.
                int maxLines = (int) ((visibleFrame.height() - actionBar.getHeight()) / textMeasure.getUnsafeLineHeight());
                maxLines = Math.max(1, maxLines);
                // setMinLines and setMaxLines request a new layout, so skipping unchanged values
                // stops each layout pass from triggering another.
                if (maxLines != editText.getMaxLines()) {
                    editText.setMinLines(maxLines);
                    editText.setMaxLines(maxLines);
                }

            }
            RectRecycler.recycle(visibleFrame);
        }
    }

    /**
     * Colour given to new or edited layers: the latest text colour recorded in the text-design UI
     * state.
     */
    protected int getColor() {
        return uiStateConfig.getLatestUsedTextColor();
    }

    @Override
    protected int onBeforeDetach(View panelView, boolean cancel) {
        // The super result is ignored; the fixed 300 returned below matches this slide-out's
        // duration.
        super.onBeforeDetach(panelView, cancel);

        if (blurView != null) {
            AnimatorSet animatorSet = new AnimatorSet();

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(blurView, "translationY", blurView.getTranslationY(), blurView.getMeasuredHeight())
            );

            animatorSet.addListener(new SetHardwareAnimatedViews(panelView));
            animatorSet.setDuration(300);
            animatorSet.start();
        }

        // The listener is removed before the keyboard hides so the closing keyboard does not shift
        // the views again.
        checkKeyboardHeight(false);
        switchKeyboardVisibility(false);

        // Cancelling leaves the layers untouched; otherwise the trimmed text is committed.
        if (!cancel && editText != null) {
            onTextChanged(editText.getText().toString().trim());
        }

        return 300;
    }

    @Override
    protected void onDetached() {

        // The untrimmed text is kept for the next attach, which reuses it only when no design
        // layer is selected.
        currentText = editText != null ? editText.getText().toString() : "";
        View viewRoot = panelView != null ? panelView.getRootView() : null;
        // Found again through the root view and reset, so the bar does not stay lifted after the
        // panel goes.
        View actionBar = viewRoot != null ? viewRoot.findViewById(ly.img.android.pesdk.ui.R.id.imglyActionBar) : null;

        if (actionBar != null) {
            actionBar.setTranslationY(0);
        }
    }

    private void switchKeyboardVisibility(final boolean show) {
        if (editText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    PESDK.getAppSystemService(Context.INPUT_METHOD_SERVICE);

            if (show) {
                // Focus is taken first because the input method shows only for a focused view.
                editText.requestFocusFromTouch();
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            } else {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * Empty text never creates a layer and removes a bound one; non-empty text creates a layer
     * with the latest used layout and colour, or updates and reselects the bound layer.
     */
    private void onTextChanged(String text) {
        if (!text.trim().isEmpty()) {
            if (currentDesignSettings == null) {
                StateHandler stateHandler = getStateHandler();
                UiStateTextDesign uiState = stateHandler.getStateModel(UiStateTextDesign.class);
                AssetConfig assetConfig = stateHandler.getStateModel(AssetConfig.class);
                TextDesign textDesign = assetConfig.requireAssetById(TextDesign.class, uiState.getLatestUsedLayoutId());
                TextDesignLayerSettings newDesignSettings = stateHandler.createLayerSettingsModel(TextDesignLayerSettings.class, textDesign);
                newDesignSettings.setText(text);
                newDesignSettings.setColor(getColor());
                CanvasSettings canvasSettings = stateHandler.getStateModel(CanvasSettings.class);

                // With auto-select the new layer becomes selected; otherwise it is only added and
                // saveEndState is called.
                if (canvasSettings.getAutoSelectSprites()) {
                    layerSettings.addAndSelectLayer(newDesignSettings);
                } else {
                    layerSettings.addLayer(newDesignSettings);
                    saveEndState();
                }
            } else {
                currentDesignSettings.setText(text);
                currentDesignSettings.setColor(getColor());
                layerSettings.setSelected(currentDesignSettings);
            }
        } else if (currentDesignSettings != null) {
            layerSettings.removeLayer(currentDesignSettings);
        }
    }
}
