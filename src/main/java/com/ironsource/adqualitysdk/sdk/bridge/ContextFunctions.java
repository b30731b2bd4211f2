package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Pair;
import android.widget.VideoView;

import java.util.List;

public final class ContextFunctions extends BaseFunction {

    public static Object getContextInfo(List<Object> args) {
        Context context = getArg(args, 0, Context.class);

        return ReceiverUtils.wrap(context);
    }

    public static Object registerReceiver(List<Object> args) {
        Context context = getArg(args, 0, Context.class);
        BroadcastReceiver receiver = getArg(args, 1, BroadcastReceiver.class);
        IntentFilter filter = getArg(args, 2, IntentFilter.class);

        ReceiverUtils.register(ReceiverUtils.wrap(context), receiver, filter);

        return null;
    }

    public static Object unregisterReceiver(List<Object> args) {
        Context context = getArg(args, 0, Context.class);
        BroadcastReceiver receiver = getArg(args, 1, BroadcastReceiver.class);

        ReceiverUtils.unregister(ReceiverUtils.wrap(context), receiver);

        return null;
    }

    public static Object getPairFirst(List<Object> args) {

        return getArg(args, 0, Pair.class).first;
    }

    public static Object getPairSecond(List<Object> args) {

        return getArg(args, 0, Pair.class).second;
    }

    public static Object getVideoViewInfo(List<Object> args) {
        VideoView videoView = getArg(args, 0, VideoView.class);

        return VideoHelper.getInfo(videoView);
    }

    public static long getTimeValue() {

        return Clock.uptime();
    }
}
