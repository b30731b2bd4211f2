/*
 * Each setter reads the listener already installed on a view or MediaPlayer, through reflection on
 * private platform fields, and wraps it in an event object. It then installs a lambda that calls
 * the script listener with that event. The field helper turns any reflection failure into null, so
 * where a field is missing or inaccessible the event simply holds no earlier listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import java.lang.reflect.Field;

// Installs listeners on views and media players in place of the ones they have (each event keeps the
// old one, to hand on to), and reads the listeners a view has.
final class VideoHelper {
    private VideoHelper() {
    }

    static void setListener(View view, ViewEventSource.ViewClickListener listener) {
        // Each call wraps whatever is installed, so calling twice makes the first lambda the
        // original of the second. setOnClickListener also makes the view clickable.
        final ViewEventSource source = new ViewEventSource(getClickListener(view));
        view.setOnClickListener(clicked -> listener.onViewClick(source, clicked));
    }

    static void setListener(View view, TouchEventSource.TouchListener listener) {
        final TouchEventSource source = new TouchEventSource(getTouchListener(view));
        view.setOnTouchListener((touched, event) -> listener.onTouch(source, touched, event));
    }

    static void setListener(MediaPlayer player, MediaEvent.MediaListener listener) {
        // The old listener is read before the new one is set, because afterwards the field would
        // hold the lambda itself.
        final MediaEvent event = new MediaEvent((MediaPlayer.OnSeekCompleteListener) field(player, MediaPlayer.class, "mOnSeekCompleteListener"));
        player.setOnSeekCompleteListener(p -> listener.onMediaEvent(event, p));
    }

    static void setListener(MediaPlayer player, ErrorEvent.ErrorListener listener) {
        final ErrorEvent event = new ErrorEvent((MediaPlayer.OnErrorListener) field(player, MediaPlayer.class, "mOnErrorListener"));
        player.setOnErrorListener((p, what, extra) -> listener.onError(event, p, what, extra));
    }

    static void setPreparedListener(MediaPlayer player, PreparedEvent.PreparedListener listener) {
        final PreparedEvent event = new PreparedEvent((MediaPlayer.OnPreparedListener) field(player, MediaPlayer.class, "mOnPreparedListener"));
        player.setOnPreparedListener(p -> listener.onPrepared(event, p));
    }

    static void setCompletionListener(MediaPlayer player, CompletionEvent.CompletionListener listener) {
        final CompletionEvent event = new CompletionEvent((MediaPlayer.OnCompletionListener) field(player, MediaPlayer.class, "mOnCompletionListener"));
        player.setOnCompletionListener(p -> listener.onCompletion(event, p));
    }

    static View.OnClickListener getClickListener(View view) {
        // View keeps its listeners in a holder object that stays null until some listener is set,
        // so a view that was never given one returns null here.
        Object info = field(view, View.class, "mListenerInfo");
        return info != null ? (View.OnClickListener) field(info, info.getClass(), "mOnClickListener") : null;
    }

    static View.OnTouchListener getTouchListener(View view) {
        Object info = field(view, View.class, "mListenerInfo");
        return info != null ? (View.OnTouchListener) field(info, info.getClass(), "mOnTouchListener") : null;
    }

    // The media player of a video view (null before it opens a video).
    static Object getInfo(VideoView videoView) {
        return field(videoView, VideoView.class, "mMediaPlayer");
    }

    /**
     * Looks the field up on the given owner class rather than target.getClass(), so a subclass
     * such as a custom VideoView still finds the field the platform class declares.
     */
    private static Object field(Object target, Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
