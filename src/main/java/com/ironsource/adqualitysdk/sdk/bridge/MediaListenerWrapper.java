package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;

// Runs the script listener, then hands the event on to the listener the player had before.
final class MediaListenerWrapper implements MediaEvent.MediaListener {
    private final MediaEvent.MediaListener listener;

    MediaListenerWrapper(MediaEvent.MediaListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onMediaEvent(MediaEvent event, MediaPlayer player) {
        listener.onMediaEvent(event, player);
        event.forward(player);
    }
}
