package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.audio_composition.R;
import ly.img.android.pesdk.ui.panels.item.AudioTrackItem;

/**
 * A track in the audio gallery: its cover and title; the chosen track shows the play/pause sign.
 */
public class AudioTrackViewHolder extends DataSourceListAdapter.DataSourceViewHolder<AudioTrackItem, Void> implements View.OnClickListener {

    private final View contentHolder;
    private final TextView titleView;
    private final ImageView imageView;
    private final View playPauseView;

    public AudioTrackViewHolder(View itemView) {
        super(itemView);
        View holder = itemView.findViewById(R.id.contentHolder);
        contentHolder = holder != null ? holder : itemView;
        contentHolder.setOnClickListener(this);
        titleView = itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(R.id.image);
        playPauseView = itemView.findViewById(R.id.play_pause_icon);
    }

    @Override
    protected void bindData(AudioTrackItem item) {
        if (titleView != null) {
            titleView.setText(item.getName());
        }
        if (imageView != null) {
            ImageSource source = item.getThumbnailSource();
            imageView.setImageDrawable(source != null ? source.getDrawable() : null);
        }
    }

    @Override
    public void setSelectedState(boolean selected) {
        contentHolder.setSelected(selected);
        if (playPauseView != null) {
            playPauseView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }
}
