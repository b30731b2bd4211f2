package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// Runs the script listener, then hands the event on to the listener the player had before.
final class PreparedListenerWrapper implements PreparedEvent.PreparedListener {
    private final PreparedEvent.PreparedListener listener;

    PreparedListenerWrapper(PreparedEvent.PreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPrepared(PreparedEvent event, MediaPlayer player) {
        listener.onPrepared(event, player);
        event.forward(player);
    }
}
