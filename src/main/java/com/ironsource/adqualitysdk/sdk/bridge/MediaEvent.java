package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// A finished seek of a media player, with the seek listener the player had before.
public final class MediaEvent {
    public interface MediaListener {
        void onMediaEvent(MediaEvent event, MediaPlayer player);
    }

    private final MediaPlayer.OnSeekCompleteListener original;

    MediaEvent(MediaPlayer.OnSeekCompleteListener original) {
        this.original = original;
    }

    public final void forward(MediaPlayer player) {
        if (original != null) {
            original.onSeekComplete(player);
        }
    }
}
