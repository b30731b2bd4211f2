/*
 * Drives a colour picker on top of a subclass's getColorList, getColor and setColor. On attach it
 * shows the list with a pipette cell in front and selects the cell whose colour equals the current
 * one. A colour click removes any pipette and hands the colour to setColor. The pipette click adds
 * and selects the ColorPipetteSettings layer, keeping the previously selected layer so
 * removePipette can give the selection back. setPipetteColor applies the colour read from
 * ColorPipetteState, and onDetached removes the pipette layer.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.config.ColorAsset;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.ColorPipetteSettings;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews;

/**
 * Base of the panels that pick a colour from a colour list (or with the colour pipette) for the selected
 * layer; a subclass names the list and reads and writes the colour.
 */
public abstract class ColorOptionToolPanel extends AbstractToolPanel implements DataSourceListAdapter.OnItemClickListener<ColorItem> {

  private static final int LAYOUT = R.layout.imgly_panel_tool_color;

  private HorizontalListView listView;
  private DataSourceListAdapter listAdapter;
  // The pipette cell; its colour is one that no list shows (transparent white), so it equals no colour cell.
  private final ColorItem pipetteItem = new ColorItem(R.string.pesdk_common_title_pipettableColor,
      new ColorAsset(0x00FFFFFF), R.layout.imgly_list_item_color_pipette, ColorViewHolder.class);
  /**
   * One pipette layer per panel; the same object is added and removed, so onItemClick and
   * removePipette can find it by identity.
   */
  private final ColorPipetteSettings pipette = new ColorPipetteSettings();
  /**
   * Null while no pipette is shown.
   */
  private AbsLayerSettings selectedBeforePipette;

  public ColorOptionToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
  }

  protected abstract ArrayList<ColorItem> getColorList();

  protected abstract void setColor(int color);

  protected abstract int getColor();

  @Override
  protected int getLayoutResource() {
    return LAYOUT;
  }

  @Override
  protected void onAttached(@NonNull Context context, @NonNull View panelView) {
    super.onAttached(context, panelView);
    listView = panelView.findViewById(R.id.optionList);

    ArrayList<ColorItem> colorList = getColorList();
    // A copy, so putting the pipette cell at index 0 leaves the subclass's list unchanged.
    ArrayList<ColorItem> items = new ArrayList<>(colorList);
    items.add(0, pipetteItem);
    listAdapter = new DataSourceListAdapter();
    listAdapter.setData(items);
    listAdapter.setOnItemClickListener(this);

    int color = getColor();
    // Searches the subclass's list, not items, so the pipette cell is never preselected. If no
    // colour is equal, nothing is selected; if several are, the first one wins.
    for (ColorItem item : colorList) {
      if (item.getData().getColor() == color) {
        listAdapter.setSelection(item);
        break;
      }
    }
    if (listView != null) {
      listView.setAdapter(listAdapter);
    }
  }

  @Override
  public void onItemClick(ColorItem item) {
    LayerListSettings layerList = getStateHandler().getStateModel(LayerListSettings.class);
    if (item == pipetteItem) {
      // A second pipette click keeps the layer stored earlier instead of storing the pipette
      // itself.
      if (layerList.getSelected() != pipette) {
        selectedBeforePipette = layerList.getSelected();
        layerList.addAndSelectLayer(pipette);
      }
      listAdapter.setSelection(item);
    } else if (item != null) {
      // The pipette is taken off before the colour is applied, so the previously selected layer
      // holds the selection again when setColor runs.
      removePipette(layerList);
      setColor(item.getData().getColor());
      listAdapter.setSelection(item);
    }
  }

  /**
   * Takes the pipette off the preview and gives the selection back to the layer that had it.
   */
  private void removePipette(LayerListSettings layerList) {
    // Hands the selection back only if the pipette still holds it; any other selection stays.
    if (layerList.getSelected() == pipette) {
      layerList.setSelected(selectedBeforePipette);
    }
    layerList.removeLayer(pipette);
    selectedBeforePipette = null;
  }

  /**
   * Applies the colour the colour pipette picked.
   */
  public void setPipetteColor() {
    // Does nothing once detached, so a pipette result that comes late writes no colour.
    if (isAttached()) {
      setColor(getStateHandler().getStateModel(ColorPipetteState.class).getColor());
      // Clears the list selection, since the picked colour need not equal any cell.
      listAdapter.setSelection(null);
    }
  }

  @Override
  protected Animator createShowAnimator(@NonNull View panelView) {
    AnimatorSet set = new AnimatorSet();
    View list = listView != null ? listView : panelView;
    set.playTogether(
        ObjectAnimator.ofFloat(list, "alpha", 0f, 1f),
        ObjectAnimator.ofFloat(list, "translationY", list.getHeight(), 0f)
    );
    set.addListener(new SetHardwareAnimatedViews(list));
    set.setDuration(300);
    return set;
  }

  @Override
  protected Animator createExitAnimator(@NonNull View panelView) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(
        ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
        ObjectAnimator.ofFloat(panelView, "translationY", 0f, listView != null ? listView.getHeight() : panelView.getHeight())
    );
    set.addListener(new SetHardwareAnimatedViews(panelView));
    set.setDuration(300);
    return set;
  }

  @Override
  protected void onDetached() {
    // Detaching always clears the pipette, so no pipette layer stays after the panel closes.
    removePipette(getStateHandler().getStateModel(LayerListSettings.class));
  }
}
