package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// Runs the script listener, then hands the event on to the listener the player had before.
final class ErrorListenerWrapper implements ErrorEvent.ErrorListener {
    private final ErrorEvent.ErrorListener listener;

    ErrorListenerWrapper(ErrorEvent.ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onError(ErrorEvent event, MediaPlayer player, int what, int extra) {
        listener.onError(event, player, what, extra);
        return event.forward(player, what, extra);
    }
}
