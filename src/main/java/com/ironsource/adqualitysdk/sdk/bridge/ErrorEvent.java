package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// An error of a media player, with the error listener the player had before.
public final class ErrorEvent {
    public interface ErrorListener {
        boolean onError(ErrorEvent event, MediaPlayer player, int what, int extra);
    }

    private final MediaPlayer.OnErrorListener original;

    ErrorEvent(MediaPlayer.OnErrorListener original) {
        this.original = original;
    }

    public final boolean forward(MediaPlayer player, int what, int extra) {
        return original != null && original.onError(player, what, extra);
    }
}
