/*
 * Puts the selected text layer's text into the input field and shows the soft keyboard when the
 * panel attaches; any other selection starts the field empty. Any keyboard editor action goes back
 * one menu level, which leaves the panel. Before detaching, the keyboard is hidden and, unless
 * changes are reverted, the trimmed text is written back. It can update the remembered text layer,
 * create a new text layer, or remove the layer when the text is empty. The layer captured in
 * onAttached is the state that onTextChanged later reads.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ly.img.android.PESDK;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CanvasSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.text.R;
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews;

/**
 * Text input: types the text of a new text layer, or edits the text of the selected one. Leaving the
 * panel (not by cancel) applies the text; an empty text removes the selected text layer.
 */
public class TextToolPanel extends AbstractToolPanel implements TextView.OnEditorActionListener {

  public static final String TOOL_ID = "imgly_tool_text";
  private static final int LAYOUT = R.layout.imgly_panel_tool_text;

  /**
   * Layer list the panel reads the selection from, and the one it adds, selects or removes text
   * layers in.
   */
  private final LayerListSettings layerSettings;
  private final UiConfigText uiConfigText;
  private final UiStateText uiStateText;
  private EditText editText;
  /**
   * Null means the panel will create a new text layer. It is captured at attach time, so a
   * selection change while typing does not change which layer is written.
   */
  private TextLayerSettings currentTextSettings;

  public TextToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
    layerSettings = stateHandler.get(LayerListSettings.class);
    uiConfigText = stateHandler.get(UiConfigText.class);
    uiStateText = stateHandler.get(UiStateText.class);
  }

  @Override
  protected int getLayoutResource() {
    return LAYOUT;
  }

  @Override
  protected void onAttached(@NonNull Context context, @NonNull View panelView) {
    super.onAttached(context, panelView);
    editText = panelView.findViewById(R.id.textInputField);
    editText.setOnEditorActionListener(this);

    AbsLayerSettings selected = layerSettings.getSelected();
    // Any non-text layer, or no selection at all, counts as creating a new text.
    currentTextSettings = selected instanceof TextLayerSettings ? (TextLayerSettings) selected : null;
    editText.setText(currentTextSettings != null ? currentTextSettings.getStickerConfig().getText() : "");
    // Puts the cursor after the last character, so typing continues the existing text instead of
    // replacing it.
    editText.setSelection(editText.getText().length());
    editText.requestFocus();
    // SHOW_IMPLICIT asks for the keyboard without forcing it; the field already has focus from the
    // line before.
    inputMethodManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Every editor action leaves the panel through the menu state, whatever its actionId or key
    // event; returning true marks the action as consumed.
    getStateHandler().getStateModel(UiStateMenu.class).goBackwards(false);
    return true;
  }

  @Override
  protected int onBeforeDetach(@NonNull View panelView, boolean revertChanges) {
    int delay = super.onBeforeDetach(panelView, revertChanges);
    // Uses the field's window token to close the keyboard, whether or not the edit is kept.
    inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    if (!revertChanges) {
      // Trimming makes whitespace-only input count as empty, so "   " removes the edited layer
      // instead of leaving a blank one.
      onTextChanged(editText.getText().toString().trim());
    }
    return delay;
  }

  private InputMethodManager inputMethodManager() {
    return (InputMethodManager) PESDK.getAppSystemService(Context.INPUT_METHOD_SERVICE);
  }

  /**
   * Picks one of three cases from the text and the captured layer: remove, update, or create.
   */
  private void onTextChanged(String text) {
    if (text.isEmpty()) {
      // Empty text with no edited layer does nothing; no empty layer is ever created.
      if (currentTextSettings != null) {
        layerSettings.removeLayer(currentTextSettings);
      }
    } else if (currentTextSettings != null) {
      currentTextSettings.getStickerConfig().setText(text);
      // The config is changed in place, then refreshConfig is called so the layer takes up the new
      // text.
      currentTextSettings.refreshConfig();
      // Reselects the edited layer so it stays selected after the panel closes.
      layerSettings.setSelected(currentTextSettings);
    } else {
      StateHandler stateHandler = getStateHandler();
      // Uses the font last chosen in the text UI state; without one, the first entry of the
      // configured font list, which must then not be empty.
      String fontId = uiStateText.getFontId() != null ? uiStateText.getFontId() : uiConfigText.getFontList().get(0).getId();
      FontAsset font = stateHandler.get(AssetConfig.class).getAssetById(FontAsset.class, fontId);
      // An id with no matching asset falls back to FontAsset.SYSTEM_FONT; the new text is centred
      // and coloured with the first colour of the configured colour list.
      TextStickerConfig config = new TextStickerConfig(text, Paint.Align.CENTER, font != null ? font : FontAsset.SYSTEM_FONT,
          uiConfigText.getTextColorList().get(0).getData().getColor(), 0);
      TextLayerSettings newText = stateHandler.createLayerSettingsModel(TextLayerSettings.class, config);
      // With auto-select the new layer becomes the selection; otherwise it is only added, and
      // saveEndState is called on this path alone.
      if (stateHandler.getStateModel(CanvasSettings.class).getAutoSelectSprites()) {
        layerSettings.addAndSelectLayer(newText);
      } else {
        layerSettings.addLayer(newText);
        saveEndState();
      }
    }
  }

  @Override
  protected Animator createShowAnimator(@NonNull View panelView) {
    // Fades the panel in from alpha 0 to 1 over 300 ms; the exit animator below is the exact
    // reverse.
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(ObjectAnimator.ofFloat(panelView, "alpha", 0, 1));
    animatorSet.addListener(new SetHardwareAnimatedViews(panelView));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Override
  protected Animator createExitAnimator(@NonNull View panelView) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(ObjectAnimator.ofFloat(panelView, "alpha", 1, 0));
    animatorSet.addListener(new SetHardwareAnimatedViews(panelView));
    animatorSet.setDuration(300);
    return animatorSet;
  }

  @Override
  protected void onDetached() {
  }
}
