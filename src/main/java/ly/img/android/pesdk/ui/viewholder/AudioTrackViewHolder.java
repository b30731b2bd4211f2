/*
 * Binds one audio gallery cell. It looks up the track's AudioTrackAsset in the AssetConfig by item
 * id to build the label, and sets the cover from the item's thumbnail. Selection marks the content
 * holder and shows the play/pause icon only on the selected cell. A click dispatches selection
 * first, then the item click. Every view except the content holder may be missing from the layout,
 * so each one is null-checked before use.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.audio_composition.R;
import ly.img.android.pesdk.ui.panels.item.AudioTrackItem;

/**
 * A track in the audio gallery: its cover and the title and artist of its asset; the chosen track shows the play/pause sign.
 */
public class AudioTrackViewHolder extends DataSourceListAdapter.DataSourceViewHolder<AudioTrackItem, Void> implements View.OnClickListener {

    private final View contentHolder;
    private final TextView titleView;
    private final ImageView imageView;
    private final View playPauseView;
    private final AssetConfig assetConfig;

    public AudioTrackViewHolder(View itemView) {
        super(itemView);
        View holder = itemView.findViewById(R.id.contentHolder);
        // A layout without a contentHolder uses the whole cell as the clickable and selectable
        // view.
        contentHolder = holder != null ? holder : itemView;
        contentHolder.setOnClickListener(this);
        titleView = itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(R.id.image);
        playPauseView = itemView.findViewById(R.id.play_pause_icon);
        // This reads stateHandler inside the constructor, so it must already be set once
        // super(itemView) returns. The config is then reused for every later bind.
        assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
    }

    @Override
    protected void bindData(AudioTrackItem item) {
        if (titleView != null) {
            // As the audio options show the overlay: empty counts as missing, both as "title – artist".
            AudioTrackAsset asset = assetConfig.getAssetById(AudioTrackAsset.class, item.getId());
            // When no asset matches the id, both title and artist are null, so the label ends up
            // empty.
            String title = asset != null ? asset.fetchTitle() : null;
            String artist = asset != null ? asset.fetchArtist() : null;
            // Example: title "Intro" and artist "Band" fill the two-argument format string. Title
            // "" with artist "Band" shows just "Band". A null title shows the artist, which may
            // itself be empty.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(artist)) {
                titleView.setText(titleView.getResources().getString(R.string.vesdk_audio_composition_title, title, artist));
            } else {
                titleView.setText(TextUtils.isEmpty(title) ? artist : title);
            }
        }
        if (imageView != null) {
            ImageSource source = item.getThumbnailSource();
            // A missing thumbnail clears the image, so a recycled cell does not keep the previous
            // cover.
            imageView.setImageDrawable(source != null ? source.getDrawable() : null);
        }
    }

    @Override
    public void setSelectedState(boolean selected) {
        contentHolder.setSelected(selected);
        if (playPauseView != null) {
            // GONE rather than INVISIBLE, so unselected cells give up the icon's space.
            playPauseView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Selection is dispatched before the click, so click handlers run after the selection
        // change.
        dispatchSelection();
        dispatchOnItemClick();
    }
}
