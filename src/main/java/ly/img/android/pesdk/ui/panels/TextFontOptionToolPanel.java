/*
 * Lets the user choose the font of the selected text layer from two lists fed by the same UI
 * config: a horizontal list and a vertical preview list inside an expandable view. On attach both
 * lists mark the selected layer's current font, the static preview text takes that layer's text,
 * and the horizontal list scrolls to the font. A click in either list closes the expandable view,
 * syncs the selection in both, records the font id in the text UI state and applies the font to
 * whichever text layer is selected at that moment. Layer list settings are declared as the history
 * settings this panel works with.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.panels.item.FontItem;
import ly.img.android.pesdk.ui.text.R;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.VerticalListView;
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews;

public class TextFontOptionToolPanel extends AbstractToolPanel implements DataSourceListAdapter.OnItemClickListener<FontItem> {
    public static final String TOOL_ID = "imgly_tool_text_font";
    private static final int LAYOUT = R.layout.imgly_panel_tool_font;
    /**
     * Adapter for the horizontal list; bigListAdapter holds the preview list, and the two are kept
     * on the same selection.
     */
    private DataSourceListAdapter listAdapter;
    private VerticalListView bigListView;
    private DataSourceListAdapter bigListAdapter;
    private HorizontalListView listView;
    private DraggableExpandView expandView;
    private UiStateText uiStateText;
    private AssetConfig assetConfig;
    private UiConfigText uiConfigText;
    private LayerListSettings layerListSettings;


    /**
     * Create a new TextFontOptionToolPanel
     */
    public TextFontOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        uiStateText = stateHandler.getStateModel(UiStateText.class);
        assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
        uiConfigText = stateHandler.getSettingsModel(UiConfigText.class);
        layerListSettings = stateHandler.getSettingsModel(LayerListSettings.class);
    }

    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        // Declares the layer list as the settings this panel changes, since font changes are
        // written into a selected layer.
        return new Class[]{LayerListSettings.class};
    }

    @Override
    protected int getLayoutResource() {
        return LAYOUT;
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        listView = panelView.findViewById(ly.img.android.pesdk.ui.R.id.optionList);
        expandView = panelView.findViewById(R.id.expandView);
        bigListView = panelView.findViewById(R.id.bigFontList);

        TextLayerSettings textLayerSettings = getTextLayerSettings();
        FontItem selectedFont = null;

        bigListAdapter = new DataSourceListAdapter();
        listAdapter = new DataSourceListAdapter();

        // The compact list and the preview list take separate data sources, but the selection for
        // both is found by id in the compact font list.
        listAdapter.setData(uiConfigText.getFontList());
        bigListAdapter.setData(uiConfigText.getFontPreviewList());

        if (textLayerSettings != null) {
            String fontId = textLayerSettings.getStickerConfig().getFont().getId();
            FontItem findById = uiConfigText.getFontList().findById(fontId);
            listAdapter.setSelection(findById);
            bigListAdapter.setSelection(findById);
            selectedFont = findById;

            String text = textLayerSettings.getStickerConfig().getText();
            // A static field on FontAsset, so every font preview shows the selected layer's text
            // rather than its own.
            FontAsset.currentPreviewText = text;
        }

        listAdapter.setOnItemClickListener(this);
        bigListAdapter.setOnItemClickListener(this);
        listAdapter.setUseVerticalLayout(false);
        bigListAdapter.setUseVerticalLayout(true);
        listView.setAdapter(listAdapter);
        bigListView.setAdapter(bigListAdapter);

        // Scrolls only when the layer's font id was found in the font list, so an unknown font
        // leaves the list at its start.
        if (selectedFont != null) {
            int pos = uiConfigText.getFontList().indexOf(selectedFont);
            listView.scrollToPosition(pos);
        }
    }

    /**
     * Returns the selected layer only when it is a TextLayerSettings, otherwise null; it is read
     * again on each click so it follows selection changes.
     */
    private TextLayerSettings getTextLayerSettings() {
        AbsLayerSettings currentStickerLayer = this.layerListSettings.getSelected();
        TextLayerSettings textLayerSettings = null;

        if (currentStickerLayer instanceof TextLayerSettings) {
            textLayerSettings = (TextLayerSettings) currentStickerLayer;
        }
        return textLayerSettings;
    }

    @Override
    protected Animator createShowAnimator(View panelView) {
        AnimatorSet animatorSet = new AnimatorSet();

        // The expand view rises from half its height while the compact list rises by its full
        // height, and both lists fade in.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(listView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(bigListView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(listView, "translationY", listView.getHeight(), 0),
                ObjectAnimator.ofFloat(expandView, "alpha", 0, 1),
                ObjectAnimator.ofFloat(expandView, "translationY", expandView.getHeight() / 2.0f, 0)
        );

        animatorSet.addListener(new SetHardwareAnimatedViews(listView, bigListView));
        animatorSet.setDuration(300);
        return animatorSet;
    }

    @Override
    protected Animator createExitAnimator(View startView) {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(startView, "alpha", 1, 0),
                ObjectAnimator.ofFloat(startView, "translationY", 0, listView.getHeight())
        );

        animatorSet.addListener(new SetHardwareAnimatedViews(startView));
        animatorSet.setDuration(300);

        return animatorSet;
    }

    @Override
    protected int onBeforeDetach(View panelView, boolean cancel) {
        int animationDuration = super.onBeforeDetach(panelView, cancel);
        // Closes the preview list on leaving but keeps the duration from the super call.
        expandView.close();

        return animationDuration;
    }

    @Override
    public void onItemClick(FontItem item) {
        expandView.close();
        listAdapter.setSelection(item);
        bigListAdapter.setSelection(item);
        listView.scrollItemToVisibleArea(item);

        // The font id is recorded even when no text layer is selected, whereas the layer itself is
        // changed only when one is.
        uiStateText.setFontId(item.getId());

        TextLayerSettings textLayerSettings = getTextLayerSettings();

        if (textLayerSettings != null) {
            // The FontItem is resolved to a font through the FontAsset map, then refreshConfig is
            // called to apply the new sticker config to the layer.
            textLayerSettings.getStickerConfig().setFont(item.getData(assetConfig.getAssetMap(FontAsset.class)));
            textLayerSettings.refreshConfig();
        }
    }

    @Override
    protected int getHistoryLevel() {
        return 2;
    }

    @Override
    protected void onDetached() {

    }
}
