package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// A media player that is prepared, with the prepared listener the player had before.
public final class PreparedEvent {
    public interface PreparedListener {
        void onPrepared(PreparedEvent event, MediaPlayer player);
    }

    private final MediaPlayer.OnPreparedListener original;

    PreparedEvent(MediaPlayer.OnPreparedListener original) {
        this.original = original;
    }

    public final void forward(MediaPlayer player) {
        if (original != null) {
            original.onPrepared(player);
        }
    }
}
