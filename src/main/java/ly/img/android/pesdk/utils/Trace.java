package ly.img.android.pesdk.utils;

import android.util.Log;

/**
 * Diagnostic output of the editor.
 */
public final class Trace {
    private Trace() {}

    public static void out(String tag, String message) {
        Log.i(tag, message);
    }
}
