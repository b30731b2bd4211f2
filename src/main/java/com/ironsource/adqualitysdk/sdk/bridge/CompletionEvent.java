package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// The end of playback of a media player, with the completion listener the player had before.
public final class CompletionEvent {
    public interface CompletionListener {
        void onCompletion(CompletionEvent event, MediaPlayer player);
    }

    private final MediaPlayer.OnCompletionListener original;

    CompletionEvent(MediaPlayer.OnCompletionListener original) {
        this.original = original;
    }

    public final void forward(MediaPlayer player) {
        if (original != null) {
            original.onCompletion(player);
        }
    }
}
