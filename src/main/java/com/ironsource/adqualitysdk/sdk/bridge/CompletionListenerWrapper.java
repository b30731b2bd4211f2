package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// Runs the script listener, then hands the event on to the listener the player had before.
final class CompletionListenerWrapper implements CompletionEvent.CompletionListener {
    private final CompletionEvent.CompletionListener listener;

    CompletionListenerWrapper(CompletionEvent.CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCompletion(CompletionEvent event, MediaPlayer player) {
        listener.onCompletion(event, player);
        event.forward(player);
    }
}
