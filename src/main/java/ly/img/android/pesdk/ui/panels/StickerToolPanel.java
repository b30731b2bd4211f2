/*
 * Runs the sticker selection tool. On attach, the category strip is bound to the configured
 * sticker lists and the grid is bound to the stickers of the chosen category, and the stored
 * category is restored. Every item click goes through onItemClick. Sticker items reach
 * chooseSticker, which either swaps the asset on the selected image sticker layer or adds a new
 * layer through attachSticker. The add item opens the gallery picker, and category items switch
 * between the grid and a container of custom sticker fragments tagged by category id. Results from
 * gallery, custom fragments and metadata dialogs are switched to the main thread before
 * chooseSticker.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import ly.img.android.PESDK;
import ly.img.android.SourceType;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.AbstractAsset;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.CanvasSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.ImgLyActivity;
import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateSticker;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.panels.item.CustomStickerCategoryItem;
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem;
import ly.img.android.pesdk.ui.panels.item.MetadataImageStickerItem;
import ly.img.android.pesdk.ui.panels.item.PersonalStickerAddItem;
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem;
import ly.img.android.pesdk.ui.smart.MetadataProvider;
import ly.img.android.pesdk.ui.smart.StickerMetadataListener;
import ly.img.android.pesdk.ui.sticker.R;
import ly.img.android.pesdk.ui.sticker.custom.CustomStickerSelectedListener;
import ly.img.android.pesdk.ui.sticker.custom.CustomStickersFragment;
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList;
import ly.img.android.pesdk.ui.utils.IntentUtils;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * TOOL_PANEL: Sticker tool of the PhotoEditor<br>
 *
 */
public class StickerToolPanel extends AbstractToolPanel
    implements DataSourceListAdapter.OnItemClickListener<AbstractIdItem>,
    DataSourceArrayList.Callback, CustomStickerSelectedListener, StickerMetadataListener {

  /**
   * Used as a prefix: each custom sticker fragment is tagged with this plus its category id, and
   * the removal and hiding helpers match with contains(), so one string catches them all.
   */
  private static final String CUSTOM_STICKERS_FRAGMENT_TAG = "CUSTOM_STICKERS_FRAGMENT_TAG";
  /**
   * The single tag of the metadata dialog, looked up on attach to rewire its listener and after
   * setMetadata to dismiss it.
   */
  private static final String CUSTOM_METADATA_FRAGMENT_TAG = "CUSTOM_METADATA_FRAGMENT_TAG";
  public static final String TOOL_ID = "imgly_tool_sticker_selection";
  /**
   * Static and mutable, so it is shared by every panel instance; onAttached sets its data, type
   * and MIME extra on each attach, and the gallery action launches a copy of it.
   */
  @NonNull
  public static Intent STICKER_PICKER_INTENT = IntentUtils.getImagePickerIntent(false);
  private static final int LAYOUT = R.layout.imgly_panel_tool_sticker;

  private DataSourceListAdapter categoryListAdapter;
  private DataSourceListAdapter gridAdapter;
  private RecyclerView gridView;
  /**
   * Set when a sticker click starts a choice, and checked in onItemClick so a second sticker click
   * cannot start another. It is cleared when an existing layer gets a new asset, when the metadata
   * dialog is created, when the metadata dialog fails to open, and in onDetached.
   */
  private boolean clickedOnSticker = false;
  private HorizontalListView listView;
  private DraggableExpandView expandView;
  private FragmentContainerView customStickersContainer;
  private AssetConfig assetConfig;
  private LayerListSettings layerSettings;
  private UiConfigSticker uiConfigSticker;
  @Nullable
  private ImageStickerLayerSettings selectedSticker;
  @NonNull
  private UiStateSticker uiStateSticker;

  /**
   * Sticker tool of the PhotoEditor
   */
  public StickerToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);
    // All models are fetched once here and reused for the panel's lifetime.
    assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
    layerSettings = stateHandler.getSettingsModel(LayerListSettings.class);
    uiConfigSticker = stateHandler.getSettingsModel(UiConfigSticker.class);
    uiStateSticker = stateHandler.getStateModel(UiStateSticker.class);
  }

  @LayoutRes
  @Override
  protected int getLayoutResource() {
    return LAYOUT;
  }

  @NonNull
  @Override
  protected Animator createShowAnimator(@NonNull View toolPanelView) {
    AnimatorSet animationShown = new AnimatorSet();
    // List and expand view fade in together; the list slides up by its full height and the expand
    // view by half of its own, e.g. a 400 px expand view starts at translationY 200 and ends at 0.
    animationShown.playTogether(
        ObjectAnimator.ofFloat(listView, View.ALPHA, 0, 1),
        ObjectAnimator.ofFloat(expandView, View.ALPHA, 0, 1),
        ObjectAnimator.ofFloat(listView, View.TRANSLATION_Y, listView.getHeight(), 0),
        ObjectAnimator.ofFloat(expandView, View.TRANSLATION_Y, expandView.getHeight() / 2f, 0)
    );
    // Switches both views to hardware layers for the run of the animation.
    animationShown.addListener(new SetHardwareAnimatedViews(listView, expandView));
    animationShown.setDuration(300);
    return animationShown;
  }


  @NonNull
  @Override
  protected Animator createExitAnimator(@NonNull View toolPanelView) {
    AnimatorSet animationExit = new AnimatorSet();
    // The whole panel fades out and slides down by the list's height, not by the panel's own
    // height.
    animationExit.playTogether(
        ObjectAnimator.ofFloat(toolPanelView, View.ALPHA, 1, 0),
        ObjectAnimator.ofFloat(toolPanelView, View.TRANSLATION_Y, 0, listView.getHeight())
    );
    animationExit.addListener(new SetHardwareAnimatedViews(toolPanelView));
    animationExit.setDuration(300);
    return animationExit;
  }

  @Override
  protected void onAttached(@NonNull Context context, @NonNull View toolPanelView) {
    super.onAttached(context, toolPanelView);

    // Clean up fragments
    findAndRemoveAllCustomStickerFragments(CUSTOM_STICKERS_FRAGMENT_TAG);
    DialogFragment customMetadataFragment = findCustomMetadataFragment();
    if(customMetadataFragment != null) {
      ((MetadataProvider) customMetadataFragment).setStickerMetadataListener(this);
    }

    // Init GalleryIntent
    STICKER_PICKER_INTENT.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    STICKER_PICKER_INTENT.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});

    // Init current selected StickerLayer variable
    selectedSticker = getStickerLayerSettings();

    // Init views
    gridView = (RecyclerView) toolPanelView.findViewById(R.id.grid);
    listView = (HorizontalListView) toolPanelView.findViewById(ly.img.android.pesdk.ui.R.id.optionList);
    expandView = (DraggableExpandView) toolPanelView.findViewById(R.id.expandView);
    customStickersContainer = (FragmentContainerView) toolPanelView.findViewById(R.id.custom_stickers_container);

    // Init callbacks
    DataSourceIdItemList<AbstractIdItem> stickerLists = uiConfigSticker.getStickerLists();
    // Lets listItemRemoved and listItemsRemoved reselect a category when the selected one is
    // removed; onDetached removes this callback.
    stickerLists.addCallback(this);

    // Init adapters
    if (listView != null) {
      categoryListAdapter = new DataSourceListAdapter();
      categoryListAdapter.setData(stickerLists);
      categoryListAdapter.setOnItemClickListener(this);
      listView.setAdapter(categoryListAdapter);
    }

    if (gridView != null) {
      gridAdapter = new DataSourceListAdapter();
      gridAdapter.setOnItemClickListener(this);
      gridView.setAdapter(gridAdapter);
    }

    // select the stored category, or else the first category item
    DataSourceInterface item = categoryListAdapter.getEntityAt(uiStateSticker.getSelectedCategory());
    for (int i = 0; item != null && !(item instanceof StickerCategoryItem || item instanceof CustomStickerCategoryItem)
        && i < categoryListAdapter.getItemCount(); i++
    ) {
      item = categoryListAdapter.getEntityAt(i);
    }
    if (item != null) {
      // The dispatched click fills the grid or shows the fragment, and setSelection highlights the
      // item in the strip.
      categoryListAdapter.dispatchOnItemClick(item);
      categoryListAdapter.setSelection(item);
    }
  }

  /**
   * Starts the gallery picker and adds a picked image as a personal sticker.
   */
  protected void useGalleryUploadAction() {
    ImgLyActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    // A copy is launched so the static intent is not touched by this request.
    Intent intent = new Intent(STICKER_PICKER_INTENT);
    try {
      // Runs when the picker returns; any result other than RESULT_OK is ignored.
      activity.getActivityResult(intent, (resultCode, resultIntent) -> {
        if (resultCode == Activity.RESULT_OK) {
          // Only sources detected as images become stickers; anything else shows a toast.
          SourceType type = SourceType.detectTypeSafe(resultIntent.getData());
          if (type == SourceType.IMAGE) {
            // The temporary asset is registered in the asset config and added to the personal
            // list, then chosen on the main thread, because chooseSticker touches views.
            ImageStickerAsset galleryAsset = ImageStickerAsset.createTemporaryStickerAsset(resultIntent.getData());
            final StateHandler stateHandler = getStateHandler();
            stateHandler.get(AssetConfig.class).addAsset(galleryAsset);
            UiConfigSticker uiConfigSticker = stateHandler.get(UiConfigSticker.class);
            uiConfigSticker.addToPersonalStickerList(ImageStickerItem.createFromAsset(galleryAsset));
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
              @Override
              public void run() {
                chooseSticker(galleryAsset);
              }
            });
          } else {
            Toast.makeText(PESDK.getAppContext(), ly.img.android.R.string.imgly_unknown_source_from_gallery, Toast.LENGTH_LONG).show();
          }
        }
      });
    } catch (ActivityNotFoundException e) {
      // Raised when no activity can handle the picker intent.
      Toast.makeText(PESDK.getAppContext(), ly.img.android.R.string.imgly_no_gallery_found, Toast.LENGTH_LONG).show();
    }
  }

  @NonNull
  @Override
  protected Class<? extends Settings>[] getHistorySettings() {
    return new Class[]{LayerListSettings.class};
  }

  @Override
  protected int onBeforeDetach(@NonNull View toolPanelView, boolean forceDetach) {
    // A forced detach also clears the layer selection.
    if (forceDetach) {
      layerSettings.setSelected(null);
    }
    return super.onBeforeDetach(toolPanelView, forceDetach);
  }

  @Override
  protected void onDetached() {
    // Pairs with addCallback in onAttached; the flag reset lets the next attach accept sticker
    // clicks again.
    uiConfigSticker.getStickerLists().removeCallback(this);
    clickedOnSticker = false;
  }

  @Override
  public void onDetach() {
    // Custom fragments are told the panel closed before they and the metadata dialog are removed.
    dispatchPanelClosedToCustomStickerFragments();
    findAndRemoveAllCustomStickerFragments(CUSTOM_STICKERS_FRAGMENT_TAG);
    findAndRemoveAllCustomStickerFragments(CUSTOM_METADATA_FRAGMENT_TAG);
  }

  private void dispatchPanelClosedToCustomStickerFragments() {
    FragmentManager fm = getSupportFragmentManager();
    if (fm == null) {
      return;
    }

    List<Fragment> fragments = fm.getFragments();
    for (Fragment fragment : fragments) {
      if (fragment instanceof CustomStickersFragment) {
        ((CustomStickersFragment) fragment).onStickerPanelClosed();
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void findAndRemoveAllCustomStickerFragments(String fragmentTag) {
    FragmentManager fm = getSupportFragmentManager();
    if (fm == null) {
      return;
    }

    FragmentTransaction ft = null;
    List<Fragment> fragments = fm.getFragments();
    for (Fragment f : fragments) {
      if (f.getTag() != null && f.getTag().contains(fragmentTag)) {
        if (ft == null) {
          ft = fm.beginTransaction();
        }
        ft.remove(f);
      }
    }
    if (ft != null) {
      ft.commitNow();
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void findAndHideAllCustomStickerFragments(Fragment except) {
    FragmentManager fm = getSupportFragmentManager();
    if (fm == null) {
      return;
    }

    FragmentTransaction ft = null;
    List<Fragment> fragments = fm.getFragments();
    for (Fragment f : fragments) {
      if (f != except && f.getTag() != null && f.getTag().contains(CUSTOM_STICKERS_FRAGMENT_TAG)) {
        if (ft == null) {
          ft = fm.beginTransaction();
        }
        ft.hide(f);
      }
    }
    if (ft != null) {
      ft.commit();
    }
  }

  private CustomStickersFragment findCustomStickersFragment(String fragmentTagSuffix) {
    FragmentManager fm = getSupportFragmentManager();
    if (fm == null) {
      return null;
    }

    // Same prefix-plus-id tag that onItemClick uses when adding the fragment.
    String fragmentTag = CUSTOM_STICKERS_FRAGMENT_TAG + fragmentTagSuffix;
    Fragment customStickerFragment = fm.findFragmentByTag(fragmentTag);
    return customStickerFragment != null ? (CustomStickersFragment) customStickerFragment : null;
  }

  private DialogFragment findCustomMetadataFragment() {
    FragmentManager fm = getSupportFragmentManager();
    if (fm == null) {
      return null;
    }

    Fragment dialogFragment = fm.findFragmentByTag(CUSTOM_METADATA_FRAGMENT_TAG);
    return dialogFragment != null ? (DialogFragment) dialogFragment : null;
  }

  /**
   * This method return the currently selected {@link ImageStickerLayerSettings} if one is selected
   *
   * @return the selected {@link ImageStickerLayerSettings} or null.
   */
  private ImageStickerLayerSettings getStickerLayerSettings() {
    // Any other layer type, or no selection, gives null.
    AbsLayerSettings selected = layerSettings.getSelected();
    if (selected instanceof ImageStickerLayerSettings) {
      return (ImageStickerLayerSettings) selected;
    }
    return null;
  }

  /**
   * Choose the given {@link ImageStickerAsset}
   * If no {@link ImageStickerLayerSettings} is selected a new one will be created, otherwise the
   * selected one gets the new asset. Afterwards the DraggableExpandView is closed.
   *
   * @param stickerConfig the Sticker that you want to select @NonNull
   */
  public void chooseSticker(ImageStickerAsset stickerConfig) {
    // Without a selected layer a new one is created. Otherwise the existing layer gets the asset,
    // and the flag is released here.
    if (selectedSticker == null) {
      attachSticker(stickerConfig);
    } else {
      selectedSticker.setStickerConfig(stickerConfig);
      // For assets with no options, the solid and colorize colors are reset to transparent on the
      // reused layer.
      if (ImageStickerAsset.OPTION_MODE.NO_OPTIONS.equals(stickerConfig.getOptionMode())) {
        selectedSticker.setStickerSolidColor(Color.TRANSPARENT);
        selectedSticker.setStickerColorizeColor(Color.TRANSPARENT);
      }
      clickedOnSticker = false;
    }

    if (expandView != null) {
      expandView.close();
    }
  }

  private void chooseSticker(ImageStickerItem stickerItem) {
    // Resolves the item to its asset through the config's map of image sticker assets.
    ImageStickerAsset stickerConfig = stickerItem.getData(assetConfig.getAssetMap(ImageStickerAsset.class));
    if (stickerItem instanceof MetadataImageStickerItem) {
      // Metadata items open a dialog built from their class through the no-arg constructor. The
      // asset is parked in uiStateSticker until setMetadata consumes it.
      Class<? extends DialogFragment> fragmentClass = ((MetadataImageStickerItem) stickerItem).getFragmentClass();
      try {
        DialogFragment dialogFragment = fragmentClass.newInstance();
        ((MetadataProvider) dialogFragment).setStickerMetadataListener(this);

        uiStateSticker.setSelectedMetadataImageStickerAsset(stickerConfig);

        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
          return;
        }
        // Shown under the fixed tag so findCustomMetadataFragment can find it later.
        dialogFragment.show(fm, CUSTOM_METADATA_FRAGMENT_TAG);
        // The click guard is released once the dialog is created.
        dialogFragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
          @Override
          public void onCreate(@NonNull LifecycleOwner owner) {
            clickedOnSticker = false;
          }
        });
      } catch (Exception e) {
        // A failure to create or show the dialog is only logged, and the guard is released so
        // clicks work again.
        e.printStackTrace();
        clickedOnSticker = false;
      }
    } else {
      chooseSticker(stickerConfig);
    }
  }

  @Override
  public void onItemClick(AbstractIdItem item) {
      // Sticker clicks are taken only while no earlier choice is pending.
      if (!clickedOnSticker && item instanceof ImageStickerItem) {
      clickedOnSticker = true;
      ImageStickerItem stickerItem = (ImageStickerItem) item;
      chooseSticker(stickerItem);
    } else if (item instanceof PersonalStickerAddItem) {
      useGalleryUploadAction();
    } else if (item instanceof StickerCategoryItem) {
      // A standard category shows the grid and hides the custom container and all of its
      // fragments.
      gridView.setVisibility(View.VISIBLE);
      customStickersContainer.setVisibility(View.GONE);
      findAndHideAllCustomStickerFragments(null);

      // The index is stored so onAttached and the removal callbacks can restore it.
      int newCategoryIndex = categoryListAdapter.getPosition(item);
      uiStateSticker.setSelectedCategory(newCategoryIndex);

      // Scrolls back to the top before the new category's stickers replace the grid data.
      gridView.scrollToPosition(0);
      gridAdapter.setData(((StickerCategoryItem) item).getStickerList());
      if (expandView != null) {
        // Opened in a posted runnable so it runs after the current layout pass.
        expandView.post(() -> expandView.open());
      }
    } else if (item instanceof CustomStickerCategoryItem) {
      CustomStickerCategoryItem customStickerItem = (CustomStickerCategoryItem) item;
      // Looks up the fragment for this category id. If it is missing, a new one is built, wired to
      // this listener and added under the prefix-plus-id tag. If it is found, it is shown again.
      CustomStickersFragment customStickersFragment = findCustomStickersFragment(customStickerItem.getId());
      gridView.setVisibility(View.GONE);
      customStickersContainer.setVisibility(View.VISIBLE);

      int newCategoryIndex = categoryListAdapter.getPosition(customStickerItem);
      uiStateSticker.setSelectedCategory(newCategoryIndex);

      FragmentManager fm = getSupportFragmentManager();
      if (customStickersFragment == null) {
        Class<? extends CustomStickersFragment> fragmentClass = customStickerItem.getFragmentClass();
        try {
          CustomStickersFragment dialogFragment = fragmentClass.newInstance();
          customStickersFragment = dialogFragment;
          dialogFragment.setStickerSelectedListener(this);
          if (fm != null) {
            fm.beginTransaction()
                .add(R.id.custom_stickers_container, dialogFragment, CUSTOM_STICKERS_FRAGMENT_TAG + customStickerItem.getId())
                .commitAllowingStateLoss();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        if (fm != null) {
          fm.beginTransaction().show(customStickersFragment).commitAllowingStateLoss();
        }
      }
      // All other custom fragments are hidden, so only this category's fragment stays visible.
      findAndHideAllCustomStickerFragments(customStickersFragment);

      if (expandView != null) {
        expandView.post(() -> expandView.open());
      }
    }
  }

  public void attachSticker(ImageStickerAsset stickerConfig) {
    StateHandler stateHandler = getStateHandler();
    // Builds a new image sticker layer model from the asset.
    SpriteLayerSettings spriteSettings = stateHandler.createLayerSettingsModel(ImageStickerLayerSettings.class, stickerConfig);
    CanvasSettings canvasSettings = stateHandler.getStateModel(CanvasSettings.class);

    // With auto-select on, the layer is added and selected. Otherwise it is only added and the
    // menu steps back with goBackwards(false).
    if (canvasSettings.getAutoSelectSprites()) {
      layerSettings.addAndSelectLayer(spriteSettings);
    } else {
      layerSettings.addLayer(spriteSettings);
      stateHandler.getStateModel(UiStateMenu.class).goBackwards(false);
    }
  }

  @Override
  public void beforeListItemRemoved(List list, int index) {
    //Don't care on this event
  }

  @Override
  public void beforeListItemsRemoved(List list, int indexStart, int indexEnd) {
    //Don't care on this event
  }

  @Override
  public void listItemRemoved(List list, final int index) {
    // After 100 ms, if the removed index was the selected category, that same index is clicked
    // again. For example, removing category 3 while it is selected moves the old item 4 into slot
    // 3, and that item gets dispatched.
    listView.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (uiStateSticker.getSelectedCategory() == index) {
          categoryListAdapter.dispatchOnItemClick(index);
          categoryListAdapter.setSelection(index);
        }
      }
    }, 100);
  }

  @Override
  public void listInvalid(List list) {
    //Don't care on this event
  }

  @Override
  public void listItemAdded(List list, int index) {
    //Don't care on this event
  }

  @Override
  public void listItemChanged(List list, int index) {
    //Don't care on this event
  }

  @Override
  public void listItemsAdded(List list, int fromIndex, int toIndex) {
    //Don't care on this event
  }

  @Override
  public void listItemsRemoved(List list, final int indexStart, final int indexEnd) {
    // indexStart is inclusive and indexEnd exclusive; e.g. removing 2 to 5 while category 4 is
    // selected re-dispatches index 4, whatever now sits there.
    listView.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (uiStateSticker.getSelectedCategory() >= indexStart &&
            uiStateSticker.getSelectedCategory() < indexEnd) {
          categoryListAdapter.dispatchOnItemClick(uiStateSticker.getSelectedCategory());
          categoryListAdapter.setSelection(uiStateSticker.getSelectedCategory());
        }
      }
    }, 100);
  }

  @Override
  public void onStickerSelected(final ImageSource imageSource) {
    // The image from a custom fragment becomes a temporary asset, which is registered before being
    // chosen on the main thread.
    final ImageStickerAsset stickerConfig = ImageStickerAsset.createTemporaryStickerAsset(imageSource);
    getStateHandler().get(AssetConfig.class).addAsset(stickerConfig);

    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
      @Override
      public void run() {
        chooseSticker(stickerConfig);
      }
    });
  }

  @Override
  public void setMetadata(Map<String, String> metadata) {
    // The parked asset is read and cleared, so each metadata result consumes it only once.
    ImageStickerAsset stickerConfig = uiStateSticker.getSelectedMetadataImageStickerAsset();
    uiStateSticker.setSelectedMetadataImageStickerAsset(null);

    // The new asset combines the parked asset with the metadata from the dialog.
    ImageStickerAsset imageStickerAsset = ImageStickerAsset.createWithMetadata(stickerConfig, metadata);

    ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
      @Override
      public void run() {
        chooseSticker(imageStickerAsset);
        // After choosing, the dialog is found again by its tag and dismissed.
        DialogFragment dialogFragment = findCustomMetadataFragment();
        if (dialogFragment != null) {
          dialogFragment.dismiss();
        }
      }
    });
  }

}
